/*
 * Activity-scoped presenter with nothing beyond BasePresenter; Dagger passes it the tunnel image
 * detail model and view at construction.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.progress.mvp.contract.TunnelImageDetailContract
import javax.inject.Inject

@ActivityScope
class TunnelImageDetailPresenter @Inject constructor(model: TunnelImageDetailContract.Model, rootView: TunnelImageDetailContract.View) :
    BasePresenter<TunnelImageDetailContract.Model, TunnelImageDetailContract.View>(model, rootView) {
}
