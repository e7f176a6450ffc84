/*
 * Home model with no queries of its own. It holds the repository manager through BaseModel plus
 * field-injected Gson and Application, and defers destruction to BaseModel.
 */
package com.zenvevel.meter.mvp.model

import android.app.Application

import com.zenvevel.meter.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class HomeModel
/**
 * Dagger builds the model through this constructor, then fills the lateinit fields; reading them
 * before injection throws.
 */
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
