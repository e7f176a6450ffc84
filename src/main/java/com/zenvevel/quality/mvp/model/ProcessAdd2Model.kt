/*
 * Builds the bridge, tunnel and procedure-inspection requests for one screen and hands each to the
 * quality Retrofit service. Every method fetches the service from the repository manager and reads
 * the current user id stored under "UserId" through the injected Application. It then passes that
 * id beside a request object assembled from its arguments and, where needed, further stored
 * values. The Application field is set by member injection after construction, so no method may
 * run before injection completes.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.BridgeDetailEntity
import com.zenvevel.quality.entity.BridgeEntity
import com.zenvevel.quality.entity.TunnelEntity
import com.zenvevel.quality.mvp.contract.ProcessAdd2Contract
import com.zenvevel.quality.request.BridgeIdEntity
import com.zenvevel.quality.request.QueryBridgeReport
import com.zenvevel.quality.request.QueryTunnelReport
import com.zenvevel.quality.request.UploadProcedureInspectReport
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessAdd2Model @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProcessAdd2Contract.Model {

    @Inject
    lateinit var mGson: Gson
    // Context for DataHelper's preference reads; as a lateinit field, reading it before injection
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryBridgeById(bridgeId: Int): Observable<NetResponse<NetListExt<BridgeDetailEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)

        // The user id goes to the service as a separate first argument, not inside BridgeIdEntity.
        val userId = DataHelper.getStringSF(mApplication, "UserId")
        // The stored permission node id travels with the bridge id, so the result depends on the
        // current user's stored node as well as on the argument.
        val nodeId2 = DataHelper.getIntergerSF(mApplication, "permission_node_id")

        return api.queryBridgeById(userId, BridgeIdEntity(bridgeId, nodeId2))
    }

    override fun queryBridge(section: Int): Observable<NetResponse<NetListExt<BridgeEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)

        val userId = DataHelper.getStringSF(mApplication, "UserId")

        // Named argument: only section is set, and every other QueryBridgeReport field keeps its
        // default; queryTunnel below does the same with QueryTunnelReport.
        return api.queryBridge(userId, QueryBridgeReport(section = section))

    }

    override fun queryTunnel(section: Int): Observable<NetResponse<NetListExt<TunnelEntity>>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)

        val userId = DataHelper.getStringSF(mApplication, "UserId")

        return api.queryTunnel(userId, QueryTunnelReport(section = section))

    }

    override fun uploadProcedureInspect(organ_id_union: Int, project_unit_type: Int, project_unit_id: Int, project_unit_part: String, project_unit_no: String, project_unit_desc: String, procedure_inspect_pic: String, procedure_inspect_quality: Int, procedure_inspect_hide: Int, procedure_inspect_record: String, procedure_inspect_record_id: Int, procedure_inspect_address: String, procedure_inspect_longitude: String, procedure_inspect_latitude: String, procedure_inspect_checker: Int): Observable<NetResponse<Any>> {
        val api = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)

        val userId = DataHelper.getStringSF(mApplication, "UserId")
        val prjId = DataHelper.getIntergerSF(mApplication, "prjid")

        // Arguments are positional and follow a different order from this method's parameters.
        // prjId from the "prjid" preference is inserted second, a literal 0 sits between the
        // record id and the unit description, and project_unit_type moves last. Several neighbours
        // share a type, such as longitude and latitude as Strings, so a swap still compiles.
        return api.uploadProcedureInspect(userId, UploadProcedureInspectReport(organ_id_union, prjId, procedure_inspect_address,
                procedure_inspect_checker, procedure_inspect_hide, procedure_inspect_latitude,
                procedure_inspect_longitude, procedure_inspect_pic, procedure_inspect_quality, procedure_inspect_record,
                procedure_inspect_record_id, 0, project_unit_desc, project_unit_id, project_unit_no, project_unit_part,
                project_unit_type))
    }
}
