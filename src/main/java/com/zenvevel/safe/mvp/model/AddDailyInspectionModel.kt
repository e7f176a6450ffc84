/*
 * Implements the add-daily-inspection Model by passing each request object unchanged to the
 * matching SafeApi Retrofit method. The service is obtained from the repository manager on every
 * call. The observable is returned without subscribing, scheduling or mapping, so the caller
 * handles all three.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.QueryBridgeE
import com.zenvevel.safe.entity.QueryTunnelE
import com.zenvevel.safe.mvp.contract.AddDailyInspectionContract
import com.zenvevel.safe.request.RInspectionAdd
import com.zenvevel.safe.request.RQueryBridge
import com.zenvevel.safe.request.RQueryTunnel
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * The activity scope gives one instance per component that carries this scope.
 */
@ActivityScope
class AddDailyInspectionModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddDailyInspectionContract.Model {

    // These fields are injected after construction, and no method in this class reads them.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun queryBridge(r: RQueryBridge): Observable<NetResponse<NetListExt<QueryBridgeE>>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryBridge(r)
    }

    override fun queryTunnel(r: RQueryTunnel): Observable<NetResponse<NetListExt<QueryTunnelE>>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryTunnel(r)
    }

    // The response body is untyped, so callers can only check success or failure, not read
    // returned data.
    override fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).uploadSafeDailyInspection(r)
    }

    // Only delegates to BaseModel's teardown.
    override fun onDestroy() {
        super.onDestroy()
    }
}
