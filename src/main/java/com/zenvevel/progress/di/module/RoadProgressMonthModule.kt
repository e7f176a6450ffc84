/*
 * Dagger module for the monthly road progress fragment. It provides the view from its constructor
 * and binds RoadProgressMonthModel under the contract's Model interface.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.RoadProgressMonthContract
import com.zenvevel.progress.mvp.model.RoadProgressMonthModel
import com.zenvevel.progress.mvp.ui.adapter.RoadProgressAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class RoadProgressMonthModule(private val view: RoadProgressMonthContract.View) {

    @FragmentScope
    @Provides
    fun provideRoadProgressMonthView(): RoadProgressMonthContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideRoadProgressMonthModel(model: RoadProgressMonthModel): RoadProgressMonthContract.Model {
        return model
    }

    /**
     * This one RoadProgressAdapter class serves the daily, monthly and overall road progress
     * screens. Each fragment component builds and caches its own copy.
     */
    @FragmentScope
    @Provides
    fun provideRoadProgressAdapter(): RoadProgressAdapter {
        return RoadProgressAdapter()
    }
}
