/*
 * Implements the dialog model by turning each call into a Retrofit request through the repository
 * manager. Most methods build a report object whose first value is the integer stored under
 * permission_node_id, read with DataHelper.getIntergerSF from the injected Application. The two
 * methods that take a prebuilt report pass it on unchanged. Each method returns the Observable at
 * once, and with Retrofit's RxJava adapter the request goes out only when something subscribes.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.mvp.contract.BimDialogContract
import com.zenvevel.bim.mvp.model.api.BimApi
import com.zenvevel.bim.mvp.model.entity.BridgeProcessEntity
import com.zenvevel.bim.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.bim.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.bim.mvp.model.report.BridgeProgressReport
import com.zenvevel.bim.mvp.model.report.QueryBridgeProcessReport
import com.zenvevel.bim.mvp.model.report.QueryBridgeWeekProcessReport
import com.zenvevel.bim.mvp.model.report.QueryTypeTunnelProgressReport
import com.zenvevel.bim.mvp.model.report.QueryTypeTunnelWeekProgressReport
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BimDialogModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), BimDialogContract.Model {
    /**
     * Used only as the context for DataHelper.getIntergerSF, so it must be injected before any
     * query method runs, or the lateinit access throws.
     */
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson





    /**
     * Only delegates to BaseModel; no extra cleanup is done here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryTypeTunnelProgress(
        tunnel_id: Int,
        log_time_start: String,
        log_time_end: String
    ): Observable<NetResponse<NetListExt<TunnelProgressEntity>>> {
        // The report gets log_time_end before log_time_start, the reverse of this method's
        // parameter order, so any change must follow the report constructor's argument positions.
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryTypeTunnelProgress(
                QueryTypeTunnelProgressReport(
                    (DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    )), log_time_end,
                    log_time_start, tunnel_id
                )
            ))
    }

    override fun queryBridgeProcess(
        bridge_id: Int,
        weekInformE: WeekInformE,
        type: Int
    ): Observable<NetResponse<NetListExt<BridgeProcessEntity>>> {
        // Both week_plan_start and week_plan_end are force-unwrapped and cut with substring(5). A
        // null value throws NullPointerException, and a value shorter than five characters throws
        // StringIndexOutOfBoundsException. For a ten-character value, the last five characters are
        // kept. The full values and week_plan_serial/week_plan_month are also sent, followed by
        // type.
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryBridgeProcess(
                QueryBridgeWeekProcessReport(
                    (DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    )), bridge_id,
                    weekInformE.week_plan_serial, weekInformE.week_plan_start,
                    weekInformE.week_plan_end, weekInformE.week_plan_month,
                    weekInformE.week_plan_start!!.substring(5),
                    weekInformE.week_plan_end!!.substring(5),
                    type
                )
            ))
    }

    /**
     * Unlike the other overload, no permission_node_id is added here, so the caller's report must
     * already hold every field.
     */
    override fun queryTypeTunnelProgress(report: QueryTypeTunnelWeekProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>> {
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryTypeTunnelProgress(report))
    }

    override fun queryTypeBridgeSummary(bridgeId: Int): Observable<NetResponse<NetListExt<BridgeProgressEntity>>> {
        // The last two report fields are fixed to an empty string and 0, so only the permission
        // node and bridge id vary per call.
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryTypeBridgeSummary(
                BridgeProgressReport(
                    (DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    )), bridgeId, "", 0
                )
            ))
    }


    override fun queryBridgeProcess(
        bridge_id: Int,
        log_time_start: String,
        log_time_end: String
    ): Observable<NetResponse<NetListExt<BridgeProcessEntity>>> {
        // As in the tunnel query, the end time is placed before the start time in the report
        // arguments.
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryBridgeProcess(
                QueryBridgeProcessReport(
                    (DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    )), bridge_id, log_time_end,
                    log_time_start
                )
            ))
    }

    /**
     * The only call here that uses CommonApi instead of BimApi; the report is forwarded as given.
     */
    override fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>> {
        return (mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
            .queryWeekInform(report))
    }

}
