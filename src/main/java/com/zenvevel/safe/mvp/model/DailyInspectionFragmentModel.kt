/*
 * Implements the daily-inspection list Model for a fragment. It forwards the RInspection query to
 * SafeApi through the repository manager and returns the observable as is, with no caching,
 * mapping or scheduling added here.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.DailyInspectionFragmentContract
import com.zenvevel.safe.request.RInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * The fragment scope gives one instance per component that carries this scope, not per activity.
 */
@FragmentScope
class DailyInspectionFragmentModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DailyInspectionFragmentContract.Model {

    // These fields are injected after construction, and no method here reads them.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    // A new request goes out only when the returned observable is subscribed, so each subscription
    // repeats the query.
    override fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeDailyInspection(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
