/*
 * Activity-scoped presenter with no members beyond BasePresenter; Dagger builds it from the main
 * contract's injected model and view.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.progress.mvp.contract.MainContract
import javax.inject.Inject

@ActivityScope
class MainPresenter @Inject constructor(model: MainContract.Model, rootView: MainContract.View) :
    BasePresenter<MainContract.Model, MainContract.View>(model, rootView) {
}
