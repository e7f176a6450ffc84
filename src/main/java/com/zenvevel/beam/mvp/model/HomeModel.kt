/*
 * Model for the home screen that makes no requests. It only takes its injected dependencies and
 * hands onDestroy to BaseModel, with one instance per activity scope.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application
import com.zenvevel.beam.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class HomeModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), HomeContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application


    override fun onDestroy() {
        super.onDestroy()
    }

}
