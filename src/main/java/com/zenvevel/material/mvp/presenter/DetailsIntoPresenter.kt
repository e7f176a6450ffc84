package com.zenvevel.material.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.DetailsIntoContract
import com.zenvevel.material.request.*
import javax.inject.Inject

/** The approach detail asks the server nothing: its record comes with the intent. */
@ActivityScope
class DetailsIntoPresenter @Inject constructor(model: DetailsIntoContract.Model, rootView: DetailsIntoContract.View) :
        BasePresenter<DetailsIntoContract.Model, DetailsIntoContract.View>(model, rootView)
