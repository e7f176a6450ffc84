/*
 * Activity-scoped model that hands a leave request straight to the AttendApi Retrofit service
 * taken from the repository manager and returns its observable unchanged.
 */
package com.zenvevel.attendance.mvp.model

import com.zenvevel.attendance.AttendApi
import com.zenvevel.attendance.mvp.contract.LeaveAddContract
import com.zenvevel.attendance.request.RLeaveAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class LeaveAddModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LeaveAddContract.Model {

    override fun uploadWorkerLeave(r: RLeaveAdd) =
        mRepositoryManager.obtainRetrofitService(AttendApi::class.java).uploadWorkerLeave(r)
}
