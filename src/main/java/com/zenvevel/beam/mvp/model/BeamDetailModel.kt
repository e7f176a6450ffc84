/*
 * Empty Model for the beam detail screen. It adds no queries and only holds the field-injected
 * Gson and Application.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.mvp.contract.BeamDetailContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class BeamDetailModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), BeamDetailContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * Only delegates to BaseModel, so all cleanup is left to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }


}
