/*
 * Fetches group and project lists, or tunnel or bridge lists, through the model and hands each
 * successful result to the activity's view. Every request passes through RxUtils.load with the
 * view and this presenter before subscribing. Failures go to the injected RxErrorHandler, so the
 * view's result setters are called only from onNext.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application
import com.zenvevel.bim.mvp.contract.BimContract
import com.zenvevel.bim.mvp.model.entity.BridgeEntity
import com.zenvevel.bim.mvp.model.entity.GroupAndProjectEntity
import com.zenvevel.bim.mvp.model.entity.TunnelEntity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class BimPresenter @Inject constructor(model: BimContract.Model, rootView: BimContract.View) :
    BasePresenter<BimContract.Model, BimContract.View>(model, rootView) {
    /**
     * Set by field injection after construction; each subscriber below reads it when its request
     * starts.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    fun queryGroupAndProject(projectUnitType:Int){
        // projectUnitType goes to the model unchanged, and the result list goes to addUnitProject
        // as received.
        mModel.queryGroupAndProject(projectUnitType).compose(RxUtils.load(mRootView,this))
                .subscribe( object: ErrorHandleSubscriber<NetListExt<GroupAndProjectEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<GroupAndProjectEntity>) {
                            mRootView.addUnitProject(t.result)
                    }
                })
    }
    /**
     * Type 1 loads tunnels for the id and calls setTwoTunnel; any other value, such as 0 or 2,
     * loads bridges and calls setTwoBridge.
     */
    fun queryTwo(id:Int,type:Int){
        if(type==1){
            mModel.queryTunnel(id).compose(RxUtils.load(mRootView,this)).subscribe(object: ErrorHandleSubscriber<NetListExt<TunnelEntity>>(mErrorHandler){
                override fun onNext(t: NetListExt<TunnelEntity>) {
                    mRootView.setTwoTunnel(t.result)
                }
            })
        }else{
            mModel.queryBridge(id).compose(RxUtils.load(mRootView,this)).subscribe(object: ErrorHandleSubscriber<NetListExt<BridgeEntity>>(mErrorHandler){
                override fun onNext(t: NetListExt<BridgeEntity>) {
                    mRootView.setTwoBridge(t.result)
                }
            })
        }
    }
}
