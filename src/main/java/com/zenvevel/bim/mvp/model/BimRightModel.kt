/*
 * Loads project units for a given organisation id through BimApi for the right-hand panel. Unlike
 * BimMainModel, it reads no stored permission node, so the caller decides which organisation is
 * queried.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.mvp.contract.BimRightContract
import com.zenvevel.bim.mvp.model.api.BimApi
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.model.report.QueryProjectUnitReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BimRightModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), BimRightContract.Model {


    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson




    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * organId is passed unchanged as the only report field, and the Observable is returned without
     * subscribing.
     */
    override fun queryProjectUnit(organId: Int): Observable<NetResponse<NetListExt<ProjectUnitEntity>>> {
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryProjectUnit(
                QueryProjectUnitReport(
                    organId
                )
            ))
    }
}
