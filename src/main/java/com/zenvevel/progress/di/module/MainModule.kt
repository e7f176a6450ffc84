/*
 * Dagger module for the main activity. Along with the view and the binding of MainModel as the
 * contract's Model, it provides four fragments through their newInstance factories. All six
 * bindings are activity-scoped, so each is created once per component, and later injections reuse
 * that same object.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.MainContract
import com.zenvevel.progress.mvp.model.MainModel
import com.zenvevel.progress.mvp.ui.fragment.BridgeImageFragment
import com.zenvevel.progress.mvp.ui.fragment.KeyProjectsFragment
import com.zenvevel.progress.mvp.ui.fragment.RoadImageFragment
import com.zenvevel.progress.mvp.ui.fragment.TunnelImageFragment
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MainModule(private val view: MainContract.View) {

    @ActivityScope
    @Provides
    fun provideMainView(): MainContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideMainModel(model: MainModel): MainContract.Model {
        return model
    }

    /**
     * The activity scope means that repeated injections within one component return this same
     * fragment object, so newInstance runs once rather than once per injection point.
     */
    @ActivityScope
    @Provides
    fun provideBridgeImageFragment(): BridgeImageFragment {
        return BridgeImageFragment.newInstance()
    }


    @ActivityScope
    @Provides
    fun provideKeyProjectsFragment(): KeyProjectsFragment {
        return KeyProjectsFragment.newInstance()
    }


    @ActivityScope
    @Provides
    fun provideTunnelImageFragment(): TunnelImageFragment {
        return TunnelImageFragment.newInstance()
    }

    @ActivityScope
    @Provides
    fun provideRoadImageFragment(): RoadImageFragment {
        return RoadImageFragment.newInstance()
    }
}
