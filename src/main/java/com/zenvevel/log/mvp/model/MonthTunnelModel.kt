/*
 * Backs the monthly tunnel screen: it lists tunnels for the user's permission node, looks up
 * construction positions for a tunnel query, and uploads or updates a monthly tunnel plan. Every
 * method fetches LogApi from the repository manager and sends the stored "UserId" with its
 * request. The tunnel list also sends the stored "permission_node_id" wrapped in OrganNodeE.
 * Preference values are read on each call rather than cached, so a changed user takes effect on
 * the next request. Observables go back to the caller unsubscribed.
 */
package com.zenvevel.log.mvp.model

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.contract.MonthTunnelContract
import com.zenvevel.log.mvp.model.api.LogApi
import com.zenvevel.log.mvp.model.entity.TunnelEntityApp
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.report.QueryPlace
import com.zenvevel.log.mvp.model.report.TunnelPlan
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class MonthTunnelModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    MonthTunnelContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // The QueryPlace body is forwarded unchanged; only the stored user id is added.
    override fun queryTunnelBuildPos(report: QueryPlace): Observable<NetResponse<NetListExt<TunnelPlace>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        return api.queryTunnelBuildPos(userId,report)
    }

    // Upload and update take the same TunnelPlan type and differ only in the LogApi endpoint, so
    // the caller decides between creating and changing a plan.
    override fun updateTunnelMonthLog(report: TunnelPlan): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        return api.updateTunnelMonthLog(userId,report)
    }

    override fun uploadTunnelMonthLog(report: TunnelPlan): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        return api.uploadTunnelMonthLog(userId,report)
    }

    // Calls queryTunnel, not a bridge endpoint, and returns TunnelEntityApp items. It takes no id,
    // because the scope comes from the stored permission node.
    override fun queryBridgeById(): Observable<NetResponse<NetListExt<TunnelEntityApp>>> {
        val api = mRepositoryManager.obtainRetrofitService(LogApi::class.java)
        val userId =
            DataHelper.getStringSF(mApplication, "UserId")
        val node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return api.queryTunnel(userId,OrganNodeE(node))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
