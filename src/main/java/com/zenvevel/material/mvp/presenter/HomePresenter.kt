/*
 * Presenter tied to the home contract's model and view, with the application, app manager and
 * RxErrorHandler filled in by field injection after construction.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application

import com.zenvevel.material.mvp.contract.HomeContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class HomePresenter @Inject constructor (model: HomeContract.Model, rootView: HomeContract.View) : BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {

    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun queryOrgan(showLoading: Boolean) {

    }
}
