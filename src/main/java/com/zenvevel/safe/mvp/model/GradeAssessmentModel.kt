/*
 * Implements the assessment-list Model for a fragment. It forwards the RSafeAssessment filter to
 * SafeApi's querySafeExamine and returns the observable unchanged, so paging and error handling
 * depend on the caller and the wrapped response.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.AssessmentE
import com.zenvevel.safe.mvp.contract.GradeAssessmentContract
import com.zenvevel.safe.request.RSafeAssessment
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class GradeAssessmentModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), GradeAssessmentContract.Model {

    // These fields are injected after construction and are unused in this class.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    // The service is looked up through the repository manager on every call instead of being held
    // in a field.
    override fun querySafeExamine(r: RSafeAssessment): Observable<NetResponse<NetListExt<AssessmentE>>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeExamine(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
