/*
 * Sends procedure-inspection edits, approval decisions and list queries to the quality Retrofit
 * service. Each method fetches the service and reads the current user id stored under "UserId"
 * through the injected Application. It then passes that id as the first argument beside a request
 * object. Update and check build their request objects from loose parameters, while the query
 * forwards one built by the caller.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.mvp.contract.ProcessApproval2Contract
import com.zenvevel.quality.request.CheckProcedureInspectReport
import com.zenvevel.quality.request.QueryProcedureInspectReport
import com.zenvevel.quality.request.UpdateProcedureInspectReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessApproval2Model @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProcessApproval2Contract.Model {

    @Inject
    lateinit var mGson: Gson
    // DataHelper needs this for each preference read; the methods fail with
    // UninitializedPropertyAccessException if called before member injection.
    @Inject
    lateinit var mApplication: Application

    // Text fields are nullable and passed through as they arrive; no default or check is applied
    // here.
    override fun updateProcedureInspect(procedure_inspect_id: Int, groupId: Int, project_unit_type: Int, project_unit_id: Int, project_unit_part: String?, project_unit_no: String?, project_unit_desc: String?, procedure_inspect_pic: String?, procedure_inspect_quality: Int, procedure_inspect_hide: Int, procedure_inspect_record: String?, procedure_inspect_record_id: Int, procedure_inspect_address: String?, procedure_inspect_longitude: String?, procedure_inspect_latitude: String?, procedure_inspect_checker: Int, procedure_inspect_status: Int, procedure_inspect_remark: String?): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)

        val userId = DataHelper.getStringSF(mApplication, "UserId")

        // Positional arguments are in an order unlike the parameter list. groupId follows the id,
        // address comes third, status is placed after the record id and remark goes last, so
        // reordering either side needs matching changes. Same-typed neighbours such as latitude
        // and longitude would swap without a compile error.
        return api.updateProcedureInspect(userId, UpdateProcedureInspectReport(procedure_inspect_id, groupId, procedure_inspect_address
                , procedure_inspect_checker, procedure_inspect_hide, procedure_inspect_latitude
                , procedure_inspect_longitude, procedure_inspect_pic, procedure_inspect_quality
                , procedure_inspect_record, procedure_inspect_record_id, procedure_inspect_status, project_unit_desc, project_unit_id
                , project_unit_no, project_unit_part, project_unit_type, procedure_inspect_remark))
    }

    override fun checkProcedureInspect(procedureInspectId: Int, procedureInspectStatus: Int, procedureInspectRemark: String?): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")

        // Only id, status and remark travel in this request, so a decision does not resend the
        // other inspection fields.
        return api.checkProcedureInspect(userId, CheckProcedureInspectReport(procedureInspectId, procedureInspectStatus, procedureInspectRemark))
    }

    override fun queryProcedureInspect(r: QueryProcedureInspectReport): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)

        val userId = DataHelper.getStringSF(mApplication, "UserId")

        return api.queryProcedureInspect(userId, r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
