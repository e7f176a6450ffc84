/*
 * Loads one page of approach records and hands the whole paged wrapper to the view. The fragment
 * keeps the page counter and passes it in. It compares the wrapper's page and total_pages fields
 * to decide whether more pages remain.
 */
package com.zenvevel.material.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.ApproachContract
import com.zenvevel.material.request.*
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class ApproachPresenter @Inject constructor(model: ApproachContract.Model, rootView: ApproachContract.View) :
        BasePresenter<ApproachContract.Model, ApproachContract.View>(model, rootView) {
    /**
     * Field-injected after construction. Failed requests go to this handler through
     * ErrorHandleSubscriber, so onNext is the only callback written here.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun queryApproachCount(sectionId: Int, page: Int) {
        mModel.queryApproachCount(RQueryMaterialInto(sectionId, page))
                .compose(RxUtils.load(mRootView, this, false))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<MaterialIntoE>>(mErrorHandler) {
                    // The wrapper is passed on unchanged, with the list together with its page and
                    // total_pages.
                    override fun onNext(t: NetListExt<MaterialIntoE>) = mRootView.setApproachList(t)
                })
    }
}
