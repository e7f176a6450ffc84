/*
 * Provides an activity-scoped Model for the home screen with no data methods of its own; it only
 * holds injected Gson and Application fields and leaves teardown to BaseModel.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.quality.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class HomeModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
