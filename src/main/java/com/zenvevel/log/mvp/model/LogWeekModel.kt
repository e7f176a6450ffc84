/*
 * Fragment-scoped week log model with no server calls of its own, so its presenter gets just the
 * LogWeekContract.Model with the injected Application and Gson.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.mvp.contract.LogWeekContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@FragmentScope
class LogWeekModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogWeekContract.Model {
    // These lateinit fields are set by the injector after the @Inject constructor has run.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun onDestroy() {
        super.onDestroy()
    }
}
