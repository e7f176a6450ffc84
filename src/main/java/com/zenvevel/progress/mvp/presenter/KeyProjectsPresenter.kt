/*
 * Lists key projects of three kinds (bridges, yards and tunnels) for a group id and a page, each
 * through its own model call but into the same setListData. querySection fetches the account's
 * sections through CommonRequestUtils and then calls the view's onLazyLoad.
 */
package com.zenvevel.progress.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.RxUtils
import com.zenvevel.progress.mvp.contract.KeyProjectsContract
import com.zenvevel.progress.mvp.model.entity.KeyProjectEntity
import com.zenvevel.progress.mvp.model.report.KeyProjectLCReport
import com.zenvevel.progress.mvp.model.report.KeyProjectQLReport
import com.zenvevel.progress.mvp.model.report.KeyProjectSDReport
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class KeyProjectsPresenter @Inject constructor(model: KeyProjectsContract.Model, rootView: KeyProjectsContract.View) :
    BasePresenter<KeyProjectsContract.Model, KeyProjectsContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * Passed to CommonRequestUtils.getSection along with the view.
     */
    @Inject
    lateinit var mApplication: Application

    fun queryMainBridge(groupId: Int, page: Int) {
        // groupId becomes build_part_id; e.g. queryMainBridge(3, 1) sends KeyProjectQLReport(3,
        // 1).
        mModel.queryMainBridge(KeyProjectQLReport(groupId, page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<KeyProjectEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<KeyProjectEntity>) {
                    mRootView.setListData(t)
                }
            })
    }

    fun queryMainYard(groupId: Int, page: Int) {
        // KeyProjectLCReport is the same class as KeyProjectQLReport, so only the model method
        // tells this request apart from the bridge one.
        mModel.queryMainYard(KeyProjectLCReport(groupId, page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<KeyProjectEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<KeyProjectEntity>) {
                    mRootView.setListData(t)
                }
            })
    }

    fun queryMainTunnel(groupId: Int, page: Int) {
        mModel.queryMainTunnel(KeyProjectSDReport(groupId, page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<KeyProjectEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<KeyProjectEntity>) {
                    mRootView.setListData(t)
                }
            })
    }

    /** 取本账号可见的标段，取到后加载列表 */
    fun querySection() {
        // The false flag and the empty second lambda are passed as they stand; only the first
        // lambda touches the view, by calling onLazyLoad.
        CommonRequestUtils.getSection(mApplication, mRootView, false, { mRootView.onLazyLoad() }, {})
    }
}
