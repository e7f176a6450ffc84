/*
 * Fetches the four summary lists of ItemBimScheduleContract.Model: yard progress, tunnel-type
 * progress, bridge-type summary and road progress. Each method gets the BimApi Retrofit service
 * from the repository manager and reads the integer stored under "permission_node_id" through
 * DataHelper. It wraps that id in a request body and returns the service's Observable without
 * subscribing, so the caller decides when the request runs and on which thread.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.mvp.contract.ItemBimScheduleContract
import com.zenvevel.bim.mvp.model.api.BimApi
import com.zenvevel.bim.mvp.model.entity.SumBridgeTypeSummaryEntity
import com.zenvevel.bim.mvp.model.entity.SumYardProgressEntity
import com.zenvevel.bim.mvp.model.report.QuerySumBridgeTypeSummaryReport
import com.zenvevel.bim.mvp.model.entity.SumTunnelTypeProgressEntity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.common.view.entity.RoadProgressEntity
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

/**
 * One instance lives per fragment-scoped component; the repository manager comes through the
 * constructor, while the fields below are filled by member injection afterwards.
 */
@FragmentScope
class ItemBimScheduleModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), ItemBimScheduleContract.Model {

    /**
     * This is a lateinit field filled by injection after construction, so a query method called
     * before injection throws UninitializedPropertyAccessException. Its only use here is as the
     * context for DataHelper reads.
     */
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun querySumYardProgress(): Observable<NetResponse<NetListExt<SumYardProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(BimApi::class.java)
        // The node id is read on every call instead of being cached, so a newly stored id applies
        // from the next query onward.
        val node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.querySumYardProgress(OrganNodeE(node_id))
    }

    override fun querySumTunnelTypeProgress(): Observable<NetResponse<NetListExt<SumTunnelTypeProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(BimApi::class.java)
        val node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.querySumTunnelTypeProgress(OrganNodeE(node_id))
    }

    override fun querySumBridgeTypeSummary(): Observable<NetResponse<NetListExt<SumBridgeTypeSummaryEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(BimApi::class.java)
        val node_id = DataHelper.getIntergerSF(mApplication,"permission_node_id")
        // Unlike the other three queries, this body is a QuerySumBridgeTypeSummaryReport with a
        // fixed first argument of 1 placed before the node id, not a bare OrganNodeE.
        return api.querySumBridgeTypeSummary(QuerySumBridgeTypeSummaryReport(1,node_id))
    }

    override fun queryRoadProgress(): Observable<NetResponse<NetListExt<RoadProgressEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(BimApi::class.java)
        val node_id = DataHelper.getIntergerSF(mApplication,"permission_node_id")
         return api.queryRoadProgress(OrganNodeE(node_id))
    }
}
