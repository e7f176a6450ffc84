/*
 * Provides the view and model once per activity-scoped component, plus a video adapter for the
 * quality inspection detail screen.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.QualityInspectionDetailContract
import com.zenvevel.quality.mvp.model.QualityInspectionDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The module must be created with the view before the component is built, since Dagger cannot
 * construct the view.
 */
@Module
class QualityInspectionDetailModule(private val view: QualityInspectionDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideQualityInspectionDetailView(): QualityInspectionDetailContract.View {
        return this.view
    }


    @ActivityScope
    @Provides
    fun provideQualityInspectionDetailModel(model: QualityInspectionDetailModel): QualityInspectionDetailContract.Model {
        return model
    }

    /**
     * This binding has no scope annotation, so Dagger calls this method again for every injection
     * point and each one gets its own AdapterVideo.
     */
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }

}
