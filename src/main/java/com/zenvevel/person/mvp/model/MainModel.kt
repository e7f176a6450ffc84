/*
 * Activity-scoped model for MainContract that holds only injected Gson and Application fields and
 * defines no request methods, and its onDestroy defers entirely to BaseModel.
 */
package com.zenvevel.person.mvp.model

import android.app.Application

import com.zenvevel.person.mvp.contract.MainContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class MainModel @Inject
constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), MainContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
