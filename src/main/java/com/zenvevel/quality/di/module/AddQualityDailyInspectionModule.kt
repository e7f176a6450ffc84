/*
 * Supplies the view, model and video adapter for the add-daily-inspection screen, each cached once
 * per activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.AddQualityDailyInspectionContract
import com.zenvevel.quality.mvp.model.AddQualityDailyInspectionModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view arrives through the constructor, so the module has to be created with it before the
 * component is built.
 */
@Module
class AddQualityDailyInspectionModule(private val view: AddQualityDailyInspectionContract.View) {

    @ActivityScope
    @Provides
    fun provideAddQualityDailyInspectionView(): AddQualityDailyInspectionContract.View {
        return this.view
    }


    /**
     * Exposes the concrete model under its contract type; Dagger creates the model from its own
     * bindings.
     */
    @ActivityScope
    @Provides
    fun provideAddQualityDailyInspectionModel(model: AddQualityDailyInspectionModel): AddQualityDailyInspectionContract.Model {
        return model
    }

    /**
     * Builds the shared AdapterVideo with true, the same argument the other add and reply modules
     * use.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo(true)
    }

}
