/*
 * Implements the add-inspection Model by forwarding each request to the QualityApi Retrofit
 * service obtained from the injected repository manager. Each method returns that service's
 * Observable unchanged, so threading, subscription and error handling are left to the caller. The
 * ActivityScope annotation ties one instance to an activity's injection component.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.QueryBridgeE
import com.zenvevel.quality.entity.QueryTunnelE
import com.zenvevel.quality.mvp.contract.AddQualityDailyInspectionContract
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.zenvevel.quality.request.RQueryBridge
import com.zenvevel.quality.request.RQueryTunnel
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class AddQualityDailyInspectionModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddQualityDailyInspectionContract.Model {

    // Field-injected after construction, so these lateinit fields are not yet set inside the
    // constructor; none of the methods shown read them.
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun uploadQualityDailyInspection(r: RQualityInspectionAdd): Observable<NetResponse<Any>> {
        // The service is requested on every call instead of being kept in a field; any caching is
        // up to the repository manager.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).uploadQualityDailyInspection(r)
    }

    override fun queryTunnel(r: RQueryTunnel): Observable<NetResponse<NetListExt<QueryTunnelE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryTunnel(r)
    }

    override fun queryBridge(r: RQueryBridge): Observable<NetResponse<NetListExt<QueryBridgeE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryBridge(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
