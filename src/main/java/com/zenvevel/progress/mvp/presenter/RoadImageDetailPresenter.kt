/*
 * Empty activity-scoped presenter that only hands the road image detail model and view to
 * BasePresenter when Dagger constructs it.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.progress.mvp.contract.RoadImageDetailContract
import javax.inject.Inject

@ActivityScope
class RoadImageDetailPresenter @Inject constructor(model: RoadImageDetailContract.Model, rootView: RoadImageDetailContract.View) :
    BasePresenter<RoadImageDetailContract.Model, RoadImageDetailContract.View>(model, rootView) {
}
