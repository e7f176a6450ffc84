/*
 * Activity-scoped model for the launch contract with no calls of its own. Dagger constructs it
 * with the repository manager and fills its lateinit Gson and Application fields afterwards.
 */
package com.ixrato.jianli.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.ixrato.jianli.mvp.contract.LaunchContract
import javax.inject.Inject

@ActivityScope
class LaunchModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LaunchContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    public override fun onDestroy() {
        super.onDestroy()
    }
}
