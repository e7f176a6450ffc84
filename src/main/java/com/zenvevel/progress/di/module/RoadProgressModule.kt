/*
 * Dagger module for the road progress fragment. It returns the view passed in, binds the
 * Dagger-built RoadProgressModel as the Model, and supplies a list adapter, each cached once per
 * fragment scope.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.RoadProgressContract
import com.zenvevel.progress.mvp.model.RoadProgressModel
import com.zenvevel.progress.mvp.ui.adapter.RoadProgressAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class RoadProgressModule(private val view: RoadProgressContract.View) {

    @FragmentScope
    @Provides
    fun provideRoadProgressView(): RoadProgressContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideRoadProgressModel(model: RoadProgressModel): RoadProgressContract.Model {
        return model
    }

    /**
     * Within one fragment component this adapter is created once, and every injection site shares
     * it.
     */
    @FragmentScope
    @Provides
    fun provideRoadProgressAdapter(): RoadProgressAdapter {
        return RoadProgressAdapter()
    }
}
