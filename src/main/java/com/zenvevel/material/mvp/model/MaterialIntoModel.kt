/*
 * Provides the data calls for the material-into screen: querying, deleting, and looking up names
 * and models. Each call forwards to MaterialApi through the repository manager. Unlike the other
 * models here, it is bound to FragmentScope, so one instance serves a fragment's component rather
 * than an activity's.
 */
package com.zenvevel.material.mvp.model

import android.app.Application

import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.request.RDelFristMaterial
import com.zenvevel.material.request.RQueryFristMaterial
import com.zenvevel.material.request.RQueryModelMaterial
import com.zenvevel.material.request.RQueryNameMaterial
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@FragmentScope
class MaterialIntoModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialIntoContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application


    override fun queryFristMaterial(r: RQueryFristMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryFristMaterial(r)

    // This method and queryMaterialModel call the same service methods as AddMaterialModel's
    // overrides of the same names.
    override fun queryMaterialName(r: RQueryNameMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialName(r)

    override fun queryMaterialModel(r: RQueryModelMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialModel(r)

    // Returns the delete call unchanged, so the caller handles any result or error from the
    // service.
    override fun delFristMaterial(r: RDelFristMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).delFristMaterial(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
