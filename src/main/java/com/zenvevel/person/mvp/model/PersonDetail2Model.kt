/*
 * Activity-scoped model for PersonDetail2Contract that carries injected Gson and Application
 * fields but defines no requests, and its onDestroy only calls BaseModel's.
 */
package com.zenvevel.person.mvp.model

import android.app.Application

import com.zenvevel.person.mvp.contract.PersonDetail2Contract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class PersonDetail2Model @Inject
constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), PersonDetail2Contract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
