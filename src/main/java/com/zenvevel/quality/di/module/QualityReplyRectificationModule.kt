/*
 * Supplies the view, model and video adapter for the rectification reply screen, each cached once
 * per activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.QualityReplyRectificationContract
import com.zenvevel.quality.mvp.model.QualityReplyRectificationModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view arrives through the constructor, so the module must be created with it before the
 * component is built.
 */
@Module
class QualityReplyRectificationModule(private val view: QualityReplyRectificationContract.View) {

    @ActivityScope
    @Provides
    fun provideQualityReplyRectificationView(): QualityReplyRectificationContract.View {
        return this.view
    }


    /**
     * Exposes the concrete model under its contract type; Dagger creates the model from its own
     * bindings.
     */
    @ActivityScope
    @Provides
    fun provideQualityReplyRectificationModel(model: QualityReplyRectificationModel): QualityReplyRectificationContract.Model {
        return model
    }

    /**
     * Builds the AdapterVideo with true, unlike the detail modules, which use the no-argument
     * constructor, and shares one instance per component.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo(true)
    }

}
