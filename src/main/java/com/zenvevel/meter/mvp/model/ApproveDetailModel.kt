/*
 * Fetches payment detail by forwarding login name, token and period id to the MeterApi Retrofit
 * service, which it gets from the repository manager. The returned Observable is handed back
 * unsubscribed and without a scheduler, so the presenter decides threading.
 */
package com.zenvevel.meter.mvp.model

import android.app.Application

import com.zenvevel.common.view.entity.PayDetailE
import com.zenvevel.meter.MeterApi
import com.zenvevel.meter.mvp.contract.ApproveDetailContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ApproveDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ApproveDetailContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun getPayDetail(
        loginName: String,
        tokenId: String,
        periodId: String
    ): Observable<List<PayDetailE>> {
        // Arguments are forwarded unchanged, and the service is obtained again on every call.
        return mRepositoryManager.obtainRetrofitService(MeterApi::class.java)
            .getPayDetail(loginName, tokenId, periodId)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
