/*
 * Serves a fragment-scoped screen with process inspections, organ lists and procedure-inspect
 * reports. Each call goes to the QualityApi Retrofit service obtained from the inherited
 * repository manager, and the service's Observable is returned untouched, so nothing is sent until
 * the caller subscribes. Only queryProcedureInspect reads state of its own: the stored user id,
 * through the injected Application.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.mvp.contract.ProcessContract
import com.zenvevel.quality.request.QueryProcedureInspectReport
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcess
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class ProcessModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    ProcessContract.Model {
    @Inject
    lateinit var mGson: Gson
    // Both fields are set by Dagger field injection after the constructor runs, so neither may be
    // read from the constructor; queryProcedureInspect needs this one to reach shared preferences.
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityProcessInspection(r: RProcess): Observable<NetResponse<NetListExt<ProcessE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
            .queryQualityProcessInspection(r)
    }

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryOrgan(r)
    }

    // The "UserId" preference is read again on every call. The request takes its arguments in a
    // different order from this method: end_date, group_id, status, project_id, start_date, page.
    // With group_id 3 and project_id 7, they fill its second and fourth slots.
    override fun queryProcedureInspect(start_date: String, end_date: String, procedure_inspect_status: Int, group_id: Int, project_id: Int, page: Int): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryProcedureInspect(DataHelper.getStringSF(mApplication, "UserId"), QueryProcedureInspectReport(end_date, group_id, procedure_inspect_status, project_id, start_date, page))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
