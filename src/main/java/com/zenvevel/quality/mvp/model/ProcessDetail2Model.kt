/*
 * Loads procedure-inspection records for a detail screen. It fetches the quality Retrofit service
 * and forwards the caller's query together with the user id read from preferences under "UserId".
 * The Application used for that read is field-injected, so the query must not run before
 * injection.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.mvp.contract.ProcessDetail2Contract
import com.zenvevel.quality.request.QueryProcedureInspectReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessDetail2Model @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProcessDetail2Contract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryProcedureInspect(entity: QueryProcedureInspectReport): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")

        // The query object is passed on untouched; whatever filters it holds come entirely from
        // the caller.
        return api.queryProcedureInspect(userId, entity)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
