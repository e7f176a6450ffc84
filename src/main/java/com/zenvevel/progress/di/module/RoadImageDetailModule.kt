/*
 * Dagger module for the road image detail activity. It supplies the view and binds
 * RoadImageDetailModel as the Model. It also provides three road progress fragments via
 * newInstance: two are cached per activity component and one is not.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.RoadImageDetailContract
import com.zenvevel.progress.mvp.model.RoadImageDetailModel
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressDayFragment
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressFragment
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressMonthFragment
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class RoadImageDetailModule(private val view: RoadImageDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideRoadImageDetailView(): RoadImageDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideRoadImageDetailModel(model: RoadImageDetailModel): RoadImageDetailContract.Model {
        return model
    }


    @ActivityScope
    @Provides
    fun provideRoadProgressFragment(): RoadProgressFragment {
        return RoadProgressFragment.newInstance()
    }


    /**
     * This binding has no scope annotation, so Dagger calls it on every request, and each
     * injection point receives a separate RoadProgressMonthFragment instance, unlike the two
     * scoped fragments beside it.
     */
    @Provides
    fun provideRoadProgressMonthFragment(): RoadProgressMonthFragment {
        return RoadProgressMonthFragment.newInstance()
    }

    @ActivityScope
    @Provides
    fun provideRoadProgressDayFragment(): RoadProgressDayFragment {
        return RoadProgressDayFragment.newInstance()
    }
}
