/*
 * Sends a recheck reply for a daily quality inspection from an activity-scoped screen, submitting
 * the request to the QualityApi update endpoint through the inherited repository manager.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.QualityReplyRecheckContract
import com.zenvevel.quality.request.RQualityDailyInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class QualityReplyRecheckModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityReplyRecheckContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // The payload is typed as Any, so callers can rely only on the NetResponse wrapper, not on a
    // typed body. The update goes out only when the Observable is subscribed.
    override fun updateQualityDailyInspection(r: RQualityDailyInspection): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).updateQualityDailyInspection(r)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
