/*
 * Supplies the view, model and video adapter for the daily-inspection add screen, each cached once
 * per activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.DailyInspectionAddContract
import com.zenvevel.quality.mvp.model.DailyInspectionAddModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view arrives through the constructor, so the module has to be created with it before the
 * component is built.
 */
@Module
class DailyInspectionAddModule(private val view: DailyInspectionAddContract.View) {

    @ActivityScope
    @Provides
    fun provideDailyInspectionAddView(): DailyInspectionAddContract.View {
        return this.view
    }


    /**
     * Exposes the concrete model under its contract type; Dagger creates the model from its own
     * bindings.
     */
    @ActivityScope
    @Provides
    fun provideDailyInspectionAddModel(model: DailyInspectionAddModel): DailyInspectionAddContract.Model {
        return model
    }

    /**
     * The injected AdapterVideo is built with true, and one instance is shared within the
     * component.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo(true)
    }

}
