/*
 * Returns the fragment's view instance given to the constructor and serves the contract's Model
 * with MeasurePayModel, which Dagger constructs. Both are FragmentScope, so each component holds
 * one of each.
 */
package com.zenvevel.meter.di.module

import com.zenvevel.meter.mvp.contract.MeasurePayContract
import com.zenvevel.meter.mvp.model.MeasurePayModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class MeasurePayModule(private val view: MeasurePayContract.View) {
    @FragmentScope
    @Provides
    fun provideMeasurePayView(): MeasurePayContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideMeasurePayModel(model: MeasurePayModel): MeasurePayContract.Model {
        return model
    }

}
