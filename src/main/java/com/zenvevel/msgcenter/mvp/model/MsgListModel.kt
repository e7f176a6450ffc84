/*
 * Serves the message list screen by passing each request straight to the Retrofit MsgApi service
 * from the repository manager. It returns that service's Observable unchanged, so threading,
 * loading state and errors are left to the presenter that composes it.
 */
package com.zenvevel.msgcenter.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.MsgApi
import com.zenvevel.msgcenter.entity.ModuleRelationE
import com.zenvevel.msgcenter.mvp.contract.MsgListContract
import com.zenvevel.msgcenter.request.RDelMsg
import com.zenvevel.msgcenter.request.RModuleRelation
import com.zenvevel.msgcenter.request.RUpdateMsg
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Held once per fragment component, matching MsgListModule's scope.
 */
@FragmentScope
class MsgListModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MsgListContract.Model {

    // Because this is a getter and not a stored field, the service is fetched from the repository
    // manager on every call.
    private val api get() = mRepositoryManager.obtainRetrofitService(MsgApi::class.java)

    override fun queryMessageMsg(r: RQueryMsg): Observable<NetResponse<NetListExt<MsgE>>> = api.queryMessageMsg(r)

    override fun queryRelation(r: RModuleRelation): Observable<NetResponse<NetListExt<ModuleRelationE>>> = api.queryRelation(r)

    override fun delMessageMsg(r: RDelMsg): Observable<NetResponse<Any>> = api.delMessageMsg(r)

    override fun updateMessageMsg(r: RUpdateMsg): Observable<NetResponse<Any>> = api.updateMessageMsg(r)
}
