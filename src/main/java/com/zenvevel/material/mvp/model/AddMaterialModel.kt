/*
 * Provides the data calls for the add-material screen. It covers supply, type, name, model and
 * unit lookups, plus saving a record by upload or update. Each method fetches MaterialApi from the
 * repository manager and returns the service call for the request it was given. No state is shared
 * between methods, so they may be called in any order.
 */
package com.zenvevel.material.mvp.model

import android.app.Application

import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.AddMaterialContract
import com.zenvevel.material.request.RAddEditFristMaterial
import com.zenvevel.material.request.RQueryModelMaterial
import com.zenvevel.material.request.RQueryNameMaterial
import com.zenvevel.material.request.RQuerySupply
import com.zenvevel.material.request.RQueryUnitMaterial
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class AddMaterialModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddMaterialContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun querySupply(r: RQuerySupply) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).querySupply(r)

    // The parameter is Any rather than a typed request, so the compiler does not check what
    // callers pass, and any object goes straight to the service method.
    override fun queryMaterialType(r: Any) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialType(r)

    override fun queryMaterialName(r: RQueryNameMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialName(r)

    override fun queryMaterialModel(r: RQueryModelMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialModel(r)

    override fun queryMaterialUnit(r: RQueryUnitMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialUnit(r)

    // Upload and update both take RAddEditFristMaterial, so the method called, not the request
    // type, is what separates the two calls.
    override fun uploadFristMaterial(r: RAddEditFristMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).uploadFristMaterial(r)

    override fun updateFristMaterial(r: RAddEditFristMaterial) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).updateFristMaterial(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
