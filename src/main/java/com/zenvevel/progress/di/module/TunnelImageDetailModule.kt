/*
 * Dagger module for the tunnel image detail activity. It returns the view handed to its
 * constructor and binds TunnelImageDetailModel as the contract's Model, each kept for the lifetime
 * of the activity-scoped component.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.TunnelImageDetailContract
import com.zenvevel.progress.mvp.model.TunnelImageDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class TunnelImageDetailModule(private val view: TunnelImageDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideTunnelImageDetailView(): TunnelImageDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideTunnelImageDetailModel(model: TunnelImageDetailModel): TunnelImageDetailContract.Model {
        return model
    }

}
