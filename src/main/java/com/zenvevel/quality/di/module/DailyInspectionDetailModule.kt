/*
 * Supplies the view, model and video adapter for the daily-inspection detail screen, each cached
 * once per activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.quality.mvp.model.DailyInspectionDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view arrives through the constructor, so the module has to be created with it before the
 * component is built.
 */
@Module
class DailyInspectionDetailModule(private val view: DailyInspectionDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideDailyInspectionDetailView(): DailyInspectionDetailContract.View {
        return this.view
    }


    /**
     * Exposes the concrete model under its contract type; Dagger creates the model from its own
     * bindings.
     */
    @ActivityScope
    @Provides
    fun provideDailyInspectionDetailModel(model: DailyInspectionDetailModel): DailyInspectionDetailContract.Model {
        return model
    }

    /**
     * Uses the no-argument AdapterVideo constructor, unlike the add modules, which pass true.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }

}
