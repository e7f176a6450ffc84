/*
 * Implements the main screen's model by forwarding each call to a Retrofit service from the
 * repository manager: AppApi for project, account, device, progress and pay-list queries, and
 * CommonApi for the version check. Most calls pass the caller's request through unchanged.
 * queryAccount and queryProjectUnit build their own request from the permission_node_id integer
 * stored in preferences, and getPayWait fixes the read-state value. Those preference reads need
 * mApplication, so it must be injected before either call. Each method only builds an Observable,
 * and nothing is sent until it is subscribed.
 */
package com.ixrato.jianli.mvp.model

import android.app.Application
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.common.view.entity.PayUserE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.request.RVersion
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import com.ixrato.jianli.entity.ProjectInfoE
import com.ixrato.jianli.entity.ProjectUnitEntity
import com.ixrato.jianli.mvp.AppApi
import com.ixrato.jianli.mvp.contract.MainContract
import com.ixrato.jianli.request.RDevice
import com.ixrato.jianli.request.RPerson
import com.ixrato.jianli.request.RProjectInfo
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class MainModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    MainContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryAccount():Observable<NetResponse<NetListExt<Any>>>{
        // Reads the stored node id from preferences and replaces a value of -1 with 0 before
        // building the request, so -1 becomes RPerson(0) and 12 stays RPerson(12).
        val permissionNodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        val permission_node_id = if (permissionNodeId == -1) 0 else permissionNodeId
        return mRepositoryManager.obtainRetrofitService(AppApi::class.java).queryAccount(RPerson(permission_node_id))
    }

    override fun queryProjectInfoProject(r: RProjectInfo):Observable<NetResponse<NetListExt<ProjectInfoE>>>{
        return mRepositoryManager.obtainRetrofitService(AppApi::class.java).queryProjectInfoProject(r)
    }

    override fun queryDeviceCount(r: RDevice):Observable<NetResponse<NetListExt<Any>>>{
        return mRepositoryManager.obtainRetrofitService(AppApi::class.java).queryEquipmentDevice(r)
    }

    override fun queryProjectUnit():Observable<NetResponse<NetListExt<ProjectUnitEntity>>>{
        // Sends the stored node id as read, without the -1-to-0 substitution that queryAccount
        // applies.
        return mRepositoryManager.obtainRetrofitService(AppApi::class.java).queryProjectUnit(OrganNodeE(DataHelper.getIntergerSF(mApplication, "permission_node_id")))
    }

    override fun queryProgressRateSummary(r: Any): Observable<NetResponse<NetListExt<String>>> {
        // Because r is typed Any, this binds the AppApi overload whose items decode as Strings.
        return mRepositoryManager.obtainRetrofitService(AppApi::class.java).queryProgressRateSummary(r)
    }

    override fun queryVersion(url: String, r: RVersion):Observable<NetResponse<NetListExt<VersionE>>>{
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java).queryVersion(url, r)
    }

    override fun getPayUser(loginName:String, tokenId:String):Observable<List<PayUserE>>{
        return mRepositoryManager.obtainRetrofitService(AppApi::class.java).getPayUser(loginName, tokenId)
    }

    override fun getPayWait(loginName:String, tokenId:String):Observable<List<PayWaitE>>{
        // Always requests readState 1, and callers of the model cannot change it.
        return mRepositoryManager.obtainRetrofitService(AppApi::class.java).getPayWait(loginName, tokenId, 1)
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
}
