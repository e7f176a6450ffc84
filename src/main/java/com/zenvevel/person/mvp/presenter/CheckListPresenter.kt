/*
 * Loads one page of assessments for the signed-in account. It reads the account id from shared
 * preferences, builds an RCheck of type 1 or 2 depending on the list, runs the model's call
 * through RxUtils.load with the view and this presenter, and hands the resulting page to the view.
 * Failures go to the injected RxErrorHandler rather than to the view's setChecks.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.person.entity.CheckE
import com.zenvevel.person.mvp.contract.CheckListContract
import com.zenvevel.person.request.RCheck
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class CheckListPresenter @Inject constructor(model: CheckListContract.Model, rootView: CheckListContract.View) :
    BasePresenter<CheckListContract.Model, CheckListContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    /**
     * One page of the signed-in account's assessments: its self assessments (bySelf), else the
     * assessments it has made of members.
     */
    fun queryCheck(bySelf: Boolean, page: Int) {
        // The account id stored in shared preferences under "accountId"; the same value fills
        // whichever id field the chosen type filters on.
        val me = DataHelper.getIntergerSF(mApplication, "accountId")
        // Type 1 fills account_id and type 2 fills check_account_id. For example, bySelf=false,
        // me=7 and page=2 give RCheck(2, check_account_id = 7, page = 2).
        mModel.queryCheck(if (bySelf) RCheck(1, account_id = me, page = page) else RCheck(2, check_account_id = me, page = page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<CheckE>>(mErrorHandler) {
                // The whole NetListExt is passed on, because the activity reads total_pages from
                // it for paging.
                override fun onNext(t: NetListExt<CheckE>) = mRootView.setChecks(t)
            })
    }
}
