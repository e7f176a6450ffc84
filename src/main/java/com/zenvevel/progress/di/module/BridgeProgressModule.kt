/*
 * Dagger module for the bridge progress fragment. It holds the view handed in by its caller and
 * binds the Dagger-built BridgeProgressModel as the contract's Model type, both once per fragment
 * component.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.BridgeProgressContract
import com.zenvevel.progress.mvp.model.BridgeProgressModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class BridgeProgressModule(private val view: BridgeProgressContract.View) {

    @FragmentScope
    @Provides
    fun provideBridgeProgressView(): BridgeProgressContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideBridgeProgressModel(model: BridgeProgressModel): BridgeProgressContract.Model {
        return model
    }

}
