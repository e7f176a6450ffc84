/*
 * Declares the main screen's view setters and the model calls behind them. The model returns
 * Observables for account, project, unit, device, progress, version and pay-list queries. The view
 * exposes setters for lists, single records and counts.
 */
package com.ixrato.jianli.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PayUserE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.request.RVersion
import com.jess.arms.mvp.IModel
import com.ixrato.jianli.entity.ProjectInfoE
import com.ixrato.jianli.entity.ProjectUnitEntity
import com.ixrato.jianli.request.RDevice
import com.ixrato.jianli.request.RProjectInfo
import io.reactivex.Observable

interface MainContract {

    interface View : BaseView {
        fun updateProjectInfo(info: ProjectInfoE)
        fun updateProgressScheduleSuc(t: List<String>)
        fun setDeviceCount(count: Int)
        fun updateVersionInfo(versionInfo: VersionE)
        fun updatePayUserSuc(t: List<PayUserE>)
        /**
         * Receives the list together with a separate new-entry flag and count rather than deriving
         * them itself.
         */
        fun updatePayWait(t: List<PayWaitE>, hasNew: Boolean, newCount:Int)
        fun updatePersonCount(count: Int)
        fun addUnitProject(result: List<ProjectUnitEntity>)
    }

    interface Model : IModel {

        fun getPayUser(loginName: String, tokenId: String): Observable<List<PayUserE>>

        /**
         * Takes no read-state argument, unlike AppApi.getPayWait, so implementations choose that
         * value.
         */
        fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>>

        /**
         * Takes no parameters, so implementations must supply the request from elsewhere, as
         * MainModel does from stored preferences.
         */
        fun queryProjectUnit(): Observable<NetResponse<NetListExt<ProjectUnitEntity>>>

        fun queryAccount(): Observable<NetResponse<NetListExt<Any>>>

        fun queryProjectInfoProject(r: RProjectInfo): Observable<NetResponse<NetListExt<ProjectInfoE>>>

        fun queryDeviceCount(r: RDevice): Observable<NetResponse<NetListExt<Any>>>

        /**
         * The parameter is typed Any, so passing it on to AppApi binds the overload that decodes
         * Strings.
         */
        fun queryProgressRateSummary(r: Any): Observable<NetResponse<NetListExt<String>>>

        fun queryVersion(url: String, r: RVersion):Observable<NetResponse<NetListExt<VersionE>>>
    }
}
