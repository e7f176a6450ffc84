package com.zenvevel.beam.mvp.presenter

import com.zenvevel.beam.mvp.contract.BeamDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

/** The screen asks the server nothing itself, so its presenter only ties model and view. */
@ActivityScope
class BeamDetailPresenter @Inject constructor(model: BeamDetailContract.Model, rootView: BeamDetailContract.View) :
    BasePresenter<BeamDetailContract.Model, BeamDetailContract.View>(model, rootView)
