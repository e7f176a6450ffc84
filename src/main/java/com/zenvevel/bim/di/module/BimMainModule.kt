/*
 * Dagger module for the main BIM fragment. It supplies the constructor-provided view, binds
 * BimMainModel as the Model, and creates one adapter, one map bounds builder and one
 * TotalScheduleFragment per fragment scope.
 */
package com.zenvevel.bim.di.module

import com.amap.api.maps.model.LatLngBounds
import com.zenvevel.bim.mvp.contract.BimMainContract
import com.zenvevel.bim.mvp.model.BimMainModel
import com.zenvevel.bim.mvp.ui.adapter.AdapterSimple
import com.zenvevel.bim.mvp.ui.fragment.TotalScheduleFragment
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
 class BimMainModule (private val view: BimMainContract.View){

    @FragmentScope
    @Provides
    fun provideBimMainView(): BimMainContract.View{
        return view
    }

 	@FragmentScope
    @Provides
    fun provideBimMainModel(model: BimMainModel): BimMainContract.Model{
        return model
    }

    @FragmentScope
    @Provides
    fun provideAdapterSimple() =  AdapterSimple()

    /**
     * Fragment-scoped, so every injection point in the component shares one builder, and points
     * included by one user stay in the bounds built by another.
     */
    @FragmentScope
    @Provides
    fun provideLatLngBoundsBuilder() = LatLngBounds.Builder()


    @FragmentScope
    @Provides
    fun provideTotalScheduleFragment() = TotalScheduleFragment()
}
