/*
 * Activity-scoped model for the leave detail screen that passes leave queries and approvals to the
 * AttendApi service and returns its observables unchanged.
 */
package com.zenvevel.attendance.mvp.model

import com.zenvevel.attendance.AttendApi
import com.zenvevel.attendance.mvp.contract.LeaveDetailContract
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RLeaveApproval
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class LeaveDetailModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LeaveDetailContract.Model {

    // A getter, so the service is fetched from the repository manager on every call rather than
    // kept in a field.
    private val api get() = mRepositoryManager.obtainRetrofitService(AttendApi::class.java)

    override fun queryWorkerLeave(r: RLeave) = api.queryWorkerLeave(r)

    override fun approvalLeave(r: RLeaveApproval) = api.approvalLeave(r)
}
