/*
 * Fetches girder-yard progress for the girder dialog as one Retrofit call through BimApi. The
 * query builds its report only from its own arguments and reads no stored permission node. The
 * injected Application and Gson are held but are not read by this code.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.mvp.contract.BimGirderDialogContract
import com.zenvevel.bim.mvp.model.api.BimApi
import com.zenvevel.bim.mvp.model.entity.YardProgressEntity
import com.zenvevel.bim.mvp.model.report.QueryYardProgressReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BimGirderDialogModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BimGirderDialogContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson





    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * pid goes first in QueryYardProgressReport, followed by projectId, projectUnitStageId, and
     * then the end time before the start time. Positional order must match the report constructor.
     */
    override fun queryYardProgress(
        projectId: Int,
        projectUnitStageId: Int,
        pid: Int,
        log_time_start: String,
        log_time_end: String
    ): Observable<NetResponse<NetListExt<YardProgressEntity>>> {
        return mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryYardProgress(
                QueryYardProgressReport(
                    pid, projectId,
                    projectUnitStageId, log_time_end, log_time_start
                )
            )
    }
}
