/*
 * Activity-scoped model that queries tunnels, bridges, and groups with projects through BimApi.
 * Every report starts with the integer stored under permission_node_id, read through DataHelper
 * from the injected Application. Each query returns its Observable without subscribing.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.mvp.contract.BimContract
import com.zenvevel.bim.mvp.model.api.BimApi
import com.zenvevel.bim.mvp.model.entity.BridgeEntity
import com.zenvevel.bim.mvp.model.entity.GroupAndProjectEntity
import com.zenvevel.bim.mvp.model.entity.TunnelEntity
import com.zenvevel.bim.mvp.model.report.QueryBridgeReport
import com.zenvevel.bim.mvp.model.report.QueryGroupAndProjectReport
import com.zenvevel.bim.mvp.model.report.QueryTunnelReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

/**
 * ActivityScope, unlike the fragment-scoped dialog models, ties one instance to the activity
 * component's lifetime.
 */
@ActivityScope
class BimModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), BimContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson





    override fun onDestroy() {
        super.onDestroy()
    }


    //查询隧道
    override fun queryTunnel(id: Int): Observable<NetResponse<NetListExt<TunnelEntity>>> {
        // The four middle report fields are fixed at 0, so only the stored permission node and the
        // id argument, placed last, vary.
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryTunnel(
                QueryTunnelReport(
                    DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    ), 0, 0, 0, 0, id
                )
            ))
    }

    /**
     * Mirrors queryTunnel with the same fixed zeros and id in the last position, only with a
     * bridge report and endpoint.
     */
    override fun queryBridge(id: Int): Observable<NetResponse<NetListExt<BridgeEntity>>> {
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryBridge(
                QueryBridgeReport(
                    DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    ), 0, 0, 0, 0, id
                )
            ))
    }

    /**
     * projectUnitType goes straight to the report after the stored permission node id, with no
     * check on its value.
     */
    override fun queryGroupAndProject(projectUnitType: Int): Observable<NetResponse<NetListExt<GroupAndProjectEntity>>> {
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryGroupAndProject(
                QueryGroupAndProjectReport(
                    (DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    )), projectUnitType
                )
            ))
    }
}
