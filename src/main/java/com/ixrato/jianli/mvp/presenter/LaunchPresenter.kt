/*
 * Binds a LaunchContract model and view into BasePresenter and receives an error handler, the
 * Application and the AppManager by field injection. It adds no methods, so it issues no requests.
 */
package com.ixrato.jianli.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.ixrato.jianli.mvp.contract.LaunchContract
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

@ActivityScope
class LaunchPresenter @Inject constructor(model: LaunchContract.Model, rootView: LaunchContract.View) : BasePresenter<LaunchContract.Model, LaunchContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager
}
