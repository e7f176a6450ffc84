/*
 * Fragment-scoped model for the punch screen; each of its four calls forwards its request to the
 * AttendApi method of the same name and returns the observable unchanged.
 */
package com.zenvevel.attendance.mvp.model

import com.zenvevel.attendance.AttendApi
import com.zenvevel.attendance.mvp.contract.PunchContract
import com.zenvevel.attendance.request.RAttend
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RPunchAdd
import com.zenvevel.attendance.request.RPunchSet
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@FragmentScope
class PunchModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PunchContract.Model {

    // A getter, so the service is looked up from the repository manager on every call.
    private val api get() = mRepositoryManager.obtainRetrofitService(AttendApi::class.java)

    override fun queryAccountMonthAttend(r: RAttend) = api.queryAccountMonthAttend(r)

    override fun queryWorkerLeave(r: RLeave) = api.queryWorkerLeave(r)

    override fun queryWorkerAppAttendConfig(r: RPunchSet) = api.queryWorkerAppAttendConfig(r)

    override fun uploadWorkerAppAttend(r: RPunchAdd) = api.uploadWorkerAppAttend(r)
}
