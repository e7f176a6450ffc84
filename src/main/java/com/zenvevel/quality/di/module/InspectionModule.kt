/*
 * Provides the view, model and list adapter for a fragment-scoped component, so each binding lives
 * as long as that fragment's component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.InspectionContract
import com.zenvevel.quality.mvp.model.InspectionModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterInspection
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class InspectionModule(private val view: InspectionContract.View) {

    @FragmentScope
    @Provides
    fun provideInspectionView(): InspectionContract.View {
        return view
    }


    @FragmentScope
    @Provides
    fun provideInspectionModel(model: InspectionModel): InspectionContract.Model {
        return model
    }

    /**
     * One AdapterInspection is created per component, so the fragment and anything else injected
     * from it share the same adapter.
     */
    @FragmentScope
    @Provides
    fun provideAdapterInspection(): AdapterInspection {
        return AdapterInspection()
    }

}
