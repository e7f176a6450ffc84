/*
 * Implements the inspection list Model, forwarding inspection queries and queryOrgan lookups to
 * QualityApi through the repository manager. Both methods return the service's Observable as it
 * is, so the caller subscribes and handles errors. Unlike the other models here it uses
 * FragmentScope, which ties one instance to a fragment's injection component instead of an
 * activity's.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.InspectionContract
import com.zenvevel.quality.request.RInspection
import com.zenvevel.quality.request.ROrgan
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class InspectionModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), InspectionContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityDailyInspection(r)
    }

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> {
        // Same call as in DailyInspectionAddModel, taking an ROrgan and returning OrganE items
        // inside a NetListExt page.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryOrgan(r)
    }
}
