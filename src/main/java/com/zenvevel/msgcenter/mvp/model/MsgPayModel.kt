/*
 * Supplies the pending payment list by asking the Retrofit MsgApi service, obtained from the
 * repository manager on each call, with a fixed third argument of 1.
 */
package com.zenvevel.msgcenter.mvp.model

import android.app.Application

import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.msgcenter.MsgApi
import com.zenvevel.msgcenter.mvp.contract.MsgPayContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class MsgPayModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MsgPayContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>> {
        // No schedulers are applied here, so the caller's Rx chain picks the threads.
        return mRepositoryManager.obtainRetrofitService(MsgApi::class.java).getPayWait(loginName, tokenId, 1)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
