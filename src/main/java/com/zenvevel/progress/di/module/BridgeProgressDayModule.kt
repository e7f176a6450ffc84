/*
 * Dagger module for the daily bridge progress fragment. The view cannot be built by Dagger, so the
 * module must be created with it before the component is built, and BridgeProgressDayModel is
 * bound as the contract's Model.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.BridgeProgressDayContract
import com.zenvevel.progress.mvp.model.BridgeProgressDayModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class BridgeProgressDayModule(private val view: BridgeProgressDayContract.View) {

    @FragmentScope
    @Provides
    fun provideBridgeProgressDayView(): BridgeProgressDayContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideBridgeProgressDayModel(model: BridgeProgressDayModel): BridgeProgressDayContract.Model {
        return model
    }

}
