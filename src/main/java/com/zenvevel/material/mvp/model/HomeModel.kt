/*
 * Provides the home screen's one data call: an organ query forwarded to MaterialApi through the
 * injected repository manager.
 */
package com.zenvevel.material.mvp.model

import android.app.Application

import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.HomeContract
import com.zenvevel.material.request.RQueryOrgan
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class HomeModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // Uses the same service method as AddWarnModel.queryOrgan, so both screens take organ data
    // from one MaterialApi call.
    override fun queryOrgan(r: RQueryOrgan) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryOrgan(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
