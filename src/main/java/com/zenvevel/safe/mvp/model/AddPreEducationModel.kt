/*
 * Implements the pre-education Model. It fetches the SafeApi Retrofit service from the repository
 * manager on each call and returns the upload observable untouched, leaving subscription and
 * threading to the caller.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.mvp.contract.AddPreEducationContract
import com.zenvevel.safe.request.RUploadPreEducation
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class AddPreEducationModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddPreEducationContract.Model {

    // These fields are injected after construction and are unused by this class's methods.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun uploadSafeEducation(r: RUploadPreEducation): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).uploadSafeEducation(r)
    }

    // Only delegates to BaseModel's teardown.
    override fun onDestroy() {
        super.onDestroy()
    }
}
