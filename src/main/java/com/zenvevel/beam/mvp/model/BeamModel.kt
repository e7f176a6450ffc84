/*
 * Fetches slice data for the beam screen. Each method gets the BeamApi service from the repository
 * manager and passes the stored "UserId" string plus the caller's request body. The two calls
 * differ only in request type and result entity. Neither one subscribes to, transforms or caches
 * the returned Observable.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application
import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamEntity
import com.zenvevel.beam.entity.SliceNumberEntity
import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.beam.request.PidReport
import com.zenvevel.beam.request.QueryBeam
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class BeamModel@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BeamContract.Model {
    @Inject lateinit var mGson: Gson
    /**
     * Must be injected before either query runs, because both read the user id from preferences
     * through this context.
     */
    @Inject lateinit var mApplication: Application


    override fun queryYardSliceByGroup(report: PidReport): Observable<NetResponse<NetListExt<SliceNumberEntity>>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .queryYardSliceByGroup(DataHelper.getStringSF(mApplication, "UserId"), report)

    override fun queryYardSliceNumber(report: QueryBeam): Observable<NetResponse<NetListExt<BeamEntity>>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .queryYardSliceNumber(DataHelper.getStringSF(mApplication, "UserId"), report)

    override fun onDestroy() {
        super.onDestroy()
    }

}
