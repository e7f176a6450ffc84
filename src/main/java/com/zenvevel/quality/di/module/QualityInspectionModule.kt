/*
 * Provides the view, model and quality inspection list adapter for a fragment-scoped component,
 * caching one instance of each for its lifetime.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.QualityInspectionContract
import com.zenvevel.quality.mvp.model.QualityInspectionModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterQualityInspection
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class QualityInspectionModule(private val view: QualityInspectionContract.View) {

    @FragmentScope
    @Provides
    fun provideQualityInspectionView(): QualityInspectionContract.View {
        return this.view
    }


    @FragmentScope
    @Provides
    fun provideQualityInspectionModel(model: QualityInspectionModel): QualityInspectionContract.Model {
        return model
    }

    /**
     * Returns a new adapter on the first request only; later requests in the same component reuse
     * it.
     */
    @FragmentScope
    @Provides
    fun provideAdapterInspection(): AdapterQualityInspection {
        return AdapterQualityInspection()
    }

}
