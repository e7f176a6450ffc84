/*
 * Backs the pending payment list screen with two calls on the Retrofit MsgApi service: one fetches
 * the list and the other sends a read-state change for a set of tasks. Both forward their
 * arguments and return the service's Observable without subscribing.
 */
package com.zenvevel.msgcenter.mvp.model

import android.app.Application

import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.msgcenter.MsgApi
import com.zenvevel.msgcenter.mvp.contract.MsgPayListContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class MsgPayListModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MsgPayListContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>> {
        return mRepositoryManager.obtainRetrofitService(MsgApi::class.java).getPayWait(loginName, tokenId, 1)
    }

    override fun getPayDelete(loginName: String, tokenId: String, taskIds: String, appReadState: Int): Observable<List<PayWaitE>> {
        // taskIds and appReadState pass through unchanged; the presenter treats appReadState 1 as
        // read and any other value as delete.
        return mRepositoryManager.obtainRetrofitService(MsgApi::class.java).getPayDelete(loginName, tokenId, taskIds, appReadState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
