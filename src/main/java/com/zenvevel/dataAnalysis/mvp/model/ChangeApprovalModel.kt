/*
 * Fetches change statistics through the shared DataAnalysisApi Retrofit service, sending the
 * logged-in user's id alongside the report.
 */
package com.zenvevel.dataAnalysis.mvp.model

import android.app.Application
import com.zenvevel.dataAnalysis.mvp.contract.ChangeApprovalContract
import com.zenvevel.dataAnalysis.mvp.model.api.DataAnalysisApi
import com.zenvevel.dataAnalysis.mvp.model.report.ChangeManageReport
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import javax.inject.Inject

@FragmentScope
class ChangeApprovalModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), ChangeApprovalContract.Model {
    /**
     * Field-injected after construction, so it must be set before any query runs or the lateinit
     * read throws.
     */
    @Inject
    lateinit var mApplication: Application

    /**
     * Reads the user id from shared preferences under "UserId" on every call and falls back to an
     * empty string when it is missing.
     */
    override fun queryChangeManageChangeStat(r: ChangeManageReport) =
        mRepositoryManager.obtainRetrofitService(DataAnalysisApi::class.java)
            .queryChangeManageChangeStat(DataHelper.getStringSF(mApplication, "UserId") ?: "", r)
}
