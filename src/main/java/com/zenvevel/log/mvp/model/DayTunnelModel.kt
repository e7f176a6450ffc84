/*
 * Forwards tunnel log requests to LogApi, with each method obtaining the Retrofit service, reading
 * UserId from shared preferences and passing it with its argument, then returning the API
 * Observable untouched. The tunnel list also sends the stored permission node.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.DayTunnelContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.TunnelEntityApp
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.report.QueryPlace
import com.zenvevel.log.mvp.model.report.TunnelLogReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Activity-scoped; Dagger injects the lateinit fields after the constructor, and the request
 * methods depend on mApplication being set.
 */
@ActivityScope
class DayTunnelModel
/**
 * 构造方法
 * @param repositoryManager
 */
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DayTunnelContract.Model {

    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson


    override fun onDestroy() {
        super.onDestroy()
    }


    // Calls queryTunnel, not a bridge endpoint, with the stored user id and an OrganNodeE built
    // from permission_node_id.
    override fun queryBridgeById(): Observable<NetResponse<NetListExt<TunnelEntityApp>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        val permissionNodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryTunnel(userId, OrganNodeE(permissionNodeId))
    }

    override fun uploadTunnelLog(report: TunnelLogReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.uploadTunnelLog(userId, report)
    }

    // Upload and update send the same TunnelLogReport to separate endpoints.
    override fun updateTunnelLog(report: TunnelLogReport): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.updateTunnelLog(userId, report)
    }

    // Yields a NetListExt of TunnelPlace, whereas the view's setPlaceData accepts a single
    // TunnelPlace, so a caller chooses which entry to show and handles an empty list.
    override fun queryTunnelBuildPos(report: QueryPlace): Observable<NetResponse<NetListExt<TunnelPlace>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTunnelBuildPos(userId, report)
    }
}
