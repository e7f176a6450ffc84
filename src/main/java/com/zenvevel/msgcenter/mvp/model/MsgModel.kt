/*
 * Serves the message screen's unread counts by handing the message query to the Retrofit MsgApi
 * service from the repository manager and returning its Observable as is.
 */
package com.zenvevel.msgcenter.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.MsgApi
import com.zenvevel.msgcenter.mvp.contract.MsgContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class MsgModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MsgContract.Model {

    // Only the message query is needed here, and the service is looked up again on each call.
    override fun queryMessageMsg(r: RQueryMsg): Observable<NetResponse<NetListExt<MsgE>>> =
        mRepositoryManager.obtainRetrofitService(MsgApi::class.java).queryMessageMsg(r)
}
