/*
 * Implements the approval call by handing its arguments straight to the MeterApi Retrofit service,
 * which it gets from the repository manager passed to the constructor. The Observable it returns
 * is neither subscribed nor given a scheduler here, so the caller picks the threads and owns the
 * subscription. Gson and Application are field-injected after construction.
 */
package com.zenvevel.meter.mvp.model

import android.app.Application

import com.zenvevel.common.view.entity.PayApplyE
import com.zenvevel.meter.MeterApi
import com.zenvevel.meter.mvp.contract.ApproveDealContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ApproveDealModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ApproveDealContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun getPayApply(
        loginName: String,
        tokenId: String,
        periodId: String,
        opinion: String,
        decision: String,
        taskId: String
    ): Observable<List<PayApplyE>> {
        // The service is looked up on each call, and the six arguments reach MeterApi in the same
        // order they arrive.
        return mRepositoryManager.obtainRetrofitService(MeterApi::class.java)
            .getPayApply(loginName, tokenId, periodId, opinion, decision, taskId)
    }

    /**
     * Adds nothing to the BaseModel cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
