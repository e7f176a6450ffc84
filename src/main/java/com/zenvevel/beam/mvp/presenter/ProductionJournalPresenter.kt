package com.zenvevel.beam.mvp.presenter

import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

/** The screen asks the server nothing itself, so its presenter only ties model and view. */
@FragmentScope
class ProductionJournalPresenter @Inject constructor(model: ProductionJournalContract.Model, rootView: ProductionJournalContract.View) :
    BasePresenter<ProductionJournalContract.Model, ProductionJournalContract.View>(model, rootView)
