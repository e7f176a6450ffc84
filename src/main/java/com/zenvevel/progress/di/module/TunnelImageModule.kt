/*
 * Dagger module for the tunnel image fragment. It holds the view passed at construction and binds
 * the Dagger-built TunnelImageModel to the contract's Model, both fragment-scoped.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.TunnelImageContract
import com.zenvevel.progress.mvp.model.TunnelImageModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class TunnelImageModule(private val view: TunnelImageContract.View) {

    @FragmentScope
    @Provides
    fun provideTunnelImageView(): TunnelImageContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideTunnelImageModel(model: TunnelImageModel): TunnelImageContract.Model {
        return model
    }
}
