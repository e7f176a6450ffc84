/*
 * Serves the pay list's two queries by forwarding them to the MeterApi Retrofit service, which it
 * gets from the repository manager. getPayWait sends only credentials, while getPayDeal also sends
 * a state string. Both return the service's Observable unsubscribed, so the caller picks threads
 * and disposes of it.
 */
package com.zenvevel.meter.mvp.model

import android.app.Application

import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.meter.MeterApi
import com.zenvevel.meter.mvp.contract.PayDealContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class PayDealModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PayDealContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>> {
        // A new service lookup is made for each request, and the credentials pass through
        // unchanged.
        return mRepositoryManager.obtainRetrofitService(MeterApi::class.java)
            .getPayWait(loginName, tokenId)
    }

    override fun getPayDeal(
        loginName: String,
        tokenId: String,
        state: String
    ): Observable<List<PayWaitE>> {
        // The state string is forwarded as given.
        return mRepositoryManager.obtainRetrofitService(MeterApi::class.java)
            .getPayDeal(loginName, tokenId, state)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
