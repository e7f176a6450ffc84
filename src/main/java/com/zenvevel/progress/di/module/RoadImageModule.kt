/*
 * Dagger module for the road image fragment. It hands back the view given to its constructor,
 * binds RoadImageModel as the contract's Model, and creates the list adapter.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.RoadImageContract
import com.zenvevel.progress.mvp.model.RoadImageModel
import com.zenvevel.progress.mvp.ui.adapter.RoadImageAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class RoadImageModule(private val view: RoadImageContract.View) {

    @FragmentScope
    @Provides
    fun provideRoadImageView(): RoadImageContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideRoadImageModel(model: RoadImageModel): RoadImageContract.Model {
        return model
    }

    /**
     * The adapter is built with 0.0 as its only constructor argument, and one instance is shared
     * per fragment component.
     */
    @FragmentScope
    @Provides
    fun provideRoadImageAdapter(): RoadImageAdapter {
        return RoadImageAdapter(0.0)
    }
}
