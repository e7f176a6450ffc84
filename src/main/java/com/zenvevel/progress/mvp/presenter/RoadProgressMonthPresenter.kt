/*
 * Works like the day screen: a node, a period string and a page go to the model, and the page it
 * returns goes unchanged to setListData.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.progress.mvp.contract.RoadProgressMonthContract
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class RoadProgressMonthPresenter @Inject constructor(model: RoadProgressMonthContract.Model, rootView: RoadProgressMonthContract.View) :
    BasePresenter<RoadProgressMonthContract.Model, RoadProgressMonthContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 累计（month 为空）、某月或某日的道路进度 */
    fun queryRoadProgressDetail(node: Int, month: String, page: Int) {
        // An empty month asks for cumulative figures, and a "yyyy-MM" string asks for that month.
        // Errors from the model stream go to RxErrorHandler and never reach setListData.
        mModel.queryRoadProgressDetail(node, month, page)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadImageProgressEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<RoadImageProgressEntity>) {
                    mRootView.setListData(t)
                }
            })
    }
}
