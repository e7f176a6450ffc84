/*
 * Hands the home activity back as HomeContract.View, binds HomeModel as its Model and creates the
 * two tab fragments; every binding is activity-scoped, so each HomeComponent reuses one instance
 * of each.
 */
package com.zenvevel.beam.di.module

import com.zenvevel.beam.mvp.contract.HomeContract
import com.zenvevel.beam.mvp.model.HomeModel
import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class HomeModule(private val view: HomeContract.View) {
    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View = view

    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model = model

    /** The two tabs of the yard home; each is shown only when its module is permitted. */
    @ActivityScope
    @Provides
    fun beamFragment(): BeamFragment = BeamFragment()

    /**
     * Built through newInstance, whereas BeamFragment above comes from its plain constructor.
     */
    @ActivityScope
    @Provides
    fun productionJournalFragment(): ProductionJournalFragment = ProductionJournalFragment.newInstance()
}
