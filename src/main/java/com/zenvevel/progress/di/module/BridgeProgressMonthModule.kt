/*
 * Dagger module for the monthly bridge progress fragment. It supplies the view given in the
 * constructor, and Dagger builds BridgeProgressMonthModel itself, which this module returns under
 * the contract's Model interface, each cached per fragment scope.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.BridgeProgressMonthContract
import com.zenvevel.progress.mvp.model.BridgeProgressMonthModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class BridgeProgressMonthModule(private val view: BridgeProgressMonthContract.View) {

    @FragmentScope
    @Provides
    fun provideBridgeProgressMonthView(): BridgeProgressMonthContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideBridgeProgressMonthModel(model: BridgeProgressMonthModel): BridgeProgressMonthContract.Model {
        return model
    }

}
