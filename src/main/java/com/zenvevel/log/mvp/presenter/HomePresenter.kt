/*
 * Presenter for the home screen that adds no methods of its own; its injected error handler, app
 * manager and Application are only declared here.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.log.mvp.contract.HomeContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View)
    : BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {
    /**
     * These are set by field injection after construction.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


}
