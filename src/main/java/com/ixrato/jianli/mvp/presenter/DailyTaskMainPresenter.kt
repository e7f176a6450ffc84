/*
 * Binds a DailyTaskMainContract model and view into BasePresenter and defines no methods of its
 * own, so all behaviour comes from BasePresenter.
 */
package com.ixrato.jianli.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.ixrato.jianli.mvp.contract.DailyTaskMainContract
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

@ActivityScope
class DailyTaskMainPresenter @Inject constructor(model: DailyTaskMainContract.Model, rootView: DailyTaskMainContract.View) : BasePresenter<DailyTaskMainContract.Model, DailyTaskMainContract.View>(model, rootView) {
    /**
     * These are set by field injection after construction, so they cannot be used from the
     * constructor.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager
}
