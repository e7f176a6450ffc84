package com.zenvevel.person.mvp.presenter

import com.zenvevel.person.mvp.contract.PersonDetail2Contract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

/** The profile is shown from what the caller hands over; nothing is asked of the server. */
@ActivityScope
class PersonDetail2Presenter @Inject constructor(model: PersonDetail2Contract.Model, rootView: PersonDetail2Contract.View) :
    BasePresenter<PersonDetail2Contract.Model, PersonDetail2Contract.View>(model, rootView)
