/*
 * Loads the project units for the main screen with one BimApi request. The organisation value
 * comes from the integer stored under permission_node_id, not from the caller.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.mvp.contract.BimMainContract
import com.zenvevel.bim.mvp.model.api.BimApi
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.model.report.QueryProjectUnitReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BimMainModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), BimMainContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson


    /**
     * Has no parameters. BimRightModel sends the same QueryProjectUnitReport with a
     * caller-supplied id, so the two screens can list units for different nodes.
     */
    override fun queryProjectUnit(): Observable<NetResponse<NetListExt<ProjectUnitEntity>>> {
        return (mRepositoryManager.obtainRetrofitService(BimApi::class.java)
            .queryProjectUnit(
                QueryProjectUnitReport(
                    (DataHelper.getIntergerSF(
                        mApplication, "permission_node_id"
                    ))
                )
            ))

    }




    override fun onDestroy() {
        super.onDestroy()
    }
}
