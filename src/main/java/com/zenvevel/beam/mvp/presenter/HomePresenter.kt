package com.zenvevel.beam.mvp.presenter

import com.zenvevel.beam.mvp.contract.HomeContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

/** The screen asks the server nothing itself, so its presenter only ties model and view. */
@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View) :
    BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView)
