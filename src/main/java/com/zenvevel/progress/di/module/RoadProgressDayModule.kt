/*
 * Dagger module for the daily road progress fragment. Its caller must construct it with the view,
 * and it binds RoadProgressDayModel to the contract's Model type, both per fragment component.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.RoadProgressDayContract
import com.zenvevel.progress.mvp.model.RoadProgressDayModel
import com.zenvevel.progress.mvp.ui.adapter.RoadProgressAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class RoadProgressDayModule(private val view: RoadProgressDayContract.View) {

    @FragmentScope
    @Provides
    fun provideRoadProgressDayView(): RoadProgressDayContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideRoadProgressDayModel(model: RoadProgressDayModel): RoadProgressDayContract.Model {
        return model
    }

    /**
     * The same adapter type is also provided by the road progress and monthly modules, but each
     * component caches its own separate instance.
     */
    @FragmentScope
    @Provides
    fun provideRoadProgressAdapter(): RoadProgressAdapter {
        return RoadProgressAdapter()
    }
}
