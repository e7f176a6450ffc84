/*
 * Binds the special device detail's empty model and view into a BasePresenter. The screen makes no
 * requests, so the presenter adds nothing.
 */
package com.zenvevel.device.mvp.presenter

import com.zenvevel.device.mvp.contract.SpecialDeviceDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

@ActivityScope
class SpecialDeviceDetailPresenter @Inject constructor(model: SpecialDeviceDetailContract.Model, rootView: SpecialDeviceDetailContract.View) :
    BasePresenter<SpecialDeviceDetailContract.Model, SpecialDeviceDetailContract.View>(model, rootView)
