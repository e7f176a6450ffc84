/*
 * Fragment-scoped presenter for MeasurePayContract with no request methods. It holds only the
 * model and view passed to BasePresenter and three injected members.
 */
package com.zenvevel.meter.mvp.presenter

import android.app.Application

import com.zenvevel.meter.mvp.contract.MeasurePayContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@FragmentScope
class MeasurePayPresenter
@Inject
constructor(model: MeasurePayContract.Model, rootView: MeasurePayContract.View)
    : BasePresenter<MeasurePayContract.Model, MeasurePayContract.View>(model, rootView) {

    // Dagger fills these after the constructor, so none of them can be used inside it.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

}
