/*
 * Activity-scoped model for HomeContract that declares no requests of its own; it only holds an
 * injected Application and Gson and passes onDestroy straight to BaseModel.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class HomeModel
/**
 * 构造方法
 * @param repositoryManager
 */
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager)
, HomeContract.Model {

    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson


    override fun onDestroy() {
        super.onDestroy()
    }

}
