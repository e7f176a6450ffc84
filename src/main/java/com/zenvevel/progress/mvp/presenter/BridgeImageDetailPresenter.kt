/*
 * Activity-scoped presenter with no methods of its own; it only hands the detail contract's model
 * and view to BasePresenter when Dagger builds it.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.progress.mvp.contract.BridgeImageDetailContract
import javax.inject.Inject

@ActivityScope
class BridgeImageDetailPresenter @Inject constructor(model: BridgeImageDetailContract.Model, rootView: BridgeImageDetailContract.View) :
    BasePresenter<BridgeImageDetailContract.Model, BridgeImageDetailContract.View>(model, rootView) {
}
