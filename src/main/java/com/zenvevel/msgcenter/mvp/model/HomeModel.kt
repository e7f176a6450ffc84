/*
 * Fetches home screen data by turning each call into a request on the Retrofit MsgApi service
 * taken from the repository manager. It keeps no state of its own and returns the service's
 * Observables for the presenter to subscribe to.
 */
package com.zenvevel.msgcenter.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.MsgApi
import com.zenvevel.msgcenter.entity.MsgHomeE
import com.zenvevel.msgcenter.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class HomeModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryMessageMsgRelationTypeStat(r: RQueryMsg): Observable<NetResponse<NetListExt<MsgHomeE>>> {
        return mRepositoryManager.obtainRetrofitService(MsgApi::class.java)
                .queryMessageMsgRelationTypeStat(r)
    }

    override fun getPayWait(loginName: String, tokenId: String): Observable<List<PayWaitE>> {
        // Always sends a fixed 1 as the third argument, so callers cannot choose that value; the
        // two other Models here make the same call the same way.
        return mRepositoryManager.obtainRetrofitService(MsgApi::class.java)
                .getPayWait(loginName, tokenId, 1)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
