/*
 * Supports a screen that both reads procedure-inspection records and records an approval decision
 * on one. Each method obtains the quality Retrofit service, reads the current user id stored under
 * "UserId" through the field-injected Application, and sends that id ahead of the request. The
 * query forwards the caller's object, while the check builds one from id, status and remark.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.mvp.contract.ProcessDetailApprovalContract
import com.zenvevel.quality.request.CheckProcedureInspectReport
import com.zenvevel.quality.request.QueryProcedureInspectReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessDetailApprovalModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProcessDetailApprovalContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryProcedureInspect(entity: QueryProcedureInspectReport): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")

        return api.queryProcedureInspect(userId, entity)
    }

    override fun checkProcedureInspect(procedureInspectId: Int, procedureInspectStatus: Int, procedureInspectRemark: String?): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
        // The id is read again on every call, so a change to the stored user id applies to the
        // next request without recreating this model.
        val userId = DataHelper.getStringSF(mApplication, "UserId")

        return api.checkProcedureInspect(userId ,CheckProcedureInspectReport(procedureInspectId, procedureInspectStatus, procedureInspectRemark))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
