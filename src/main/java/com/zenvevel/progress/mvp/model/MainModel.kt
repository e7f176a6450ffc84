/*
 * Activity-scoped model for the main screen that defines no data queries; it only keeps injected
 * application and Gson instances and leaves teardown to the base model.
 */
package com.zenvevel.progress.mvp.model

import android.app.Application

import com.zenvevel.progress.mvp.contract.MainContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class MainModel
@Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MainContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun onDestroy() {
        super.onDestroy()
    }
}
