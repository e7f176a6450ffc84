/*
 * Supplies the journal screen's data by forwarding each query to the BeamApi Retrofit service.
 * Each call adds the user id, read from stored preferences, as the first argument. Both methods
 * build the request the same way and hand back the Observable untouched, so parsing, threading and
 * error handling fall to whoever subscribes.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application
import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamLogEntity
import com.zenvevel.beam.entity.BeamPlanEntity
import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.beam.request.QueryPlan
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
class BeamJournalModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), BeamJournalContract.Model {
    @Inject lateinit var mGson: Gson
    /**
     * Filled by field injection after construction. Both query methods read the stored "UserId"
     * through it, so calling either one before injection throws.
     */
    @Inject lateinit var mApplication: Application

    override fun queryYardLogMonth(pidReport: QueryPlan): Observable<NetResponse<NetListExt<BeamPlanEntity>>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .queryYardLogMonth(DataHelper.getStringSF(mApplication, "UserId"), pidReport)

    override fun queryYardLog(pidReport: QueryPlan): Observable<NetResponse<NetListExt<BeamLogEntity>>> =
            mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
                    .queryYardLog(DataHelper.getStringSF(mApplication, "UserId"), pidReport)

    override fun onDestroy() {
        super.onDestroy()
    }

}
