/*
 * Activity-scoped model for the home screen that adds no queries and only passes its repository
 * manager to BaseModel.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class HomeModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), HomeContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson


    override fun onDestroy() {
        super.onDestroy()
    }
}
