/*
 * Presenter for the fragment-scoped log list screen. It defines no request methods and only holds
 * the injected error handler, application and app manager, while model and view arrive through the
 * BasePresenter constructor.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.log.mvp.contract.LogListContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@FragmentScope
class LogListPresenter @Inject
constructor(model: LogListContract.Model, rootView: LogListContract.View) :
        BasePresenter<LogListContract.Model, LogListContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

}
