/*
 * Dagger module for the bridge image list. It exposes the view given at construction and binds
 * BridgeImageModel to the contract's Model, so that code asking only for the interface gets that
 * instance.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.BridgeImageContract
import com.zenvevel.progress.mvp.model.BridgeImageModel
import com.zenvevel.progress.mvp.ui.adapter.BridgeImageAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class BridgeImageModule(private val view: BridgeImageContract.View) {

    @FragmentScope
    @Provides
    fun provideBridgeImageView(): BridgeImageContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideBridgeImageModel(model: BridgeImageModel): BridgeImageContract.Model {
        return model
    }


    /**
     * Because this binding is fragment-scoped, each injection in one component gets the same
     * adapter rather than a newly built one.
     */
    @FragmentScope
    @Provides
    fun provideBridgeImageAdapter(): BridgeImageAdapter {
        return BridgeImageAdapter()
    }
}
