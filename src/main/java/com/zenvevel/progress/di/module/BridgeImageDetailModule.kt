/*
 * Dagger module for the bridge image detail screen. It returns the view instance passed to its
 * constructor and binds BridgeImageDetailModel to the contract's Model type, and each binding is
 * cached once per activity-scoped component.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.BridgeImageDetailContract
import com.zenvevel.progress.mvp.model.BridgeImageDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class BridgeImageDetailModule(private val view: BridgeImageDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideBridgeImageDetailView(): BridgeImageDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideBridgeImageDetailModel(model: BridgeImageDetailModel): BridgeImageDetailContract.Model {
        return model
    }

}
