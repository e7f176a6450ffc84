/*
 * Supplies the view, model and video adapter for the recheck reply screen, each cached once per
 * activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.QualityReplyRecheckContract
import com.zenvevel.quality.mvp.model.QualityReplyRecheckModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view arrives through the constructor, so the module must be created with it before the
 * component is built.
 */
@Module
class QualityReplyRecheckModule(private val view: QualityReplyRecheckContract.View) {

    @ActivityScope
    @Provides
    fun provideQualityReplyRecheckView(): QualityReplyRecheckContract.View {
        return this.view
    }


    /**
     * Exposes the concrete model under its contract type; Dagger creates the model from its own
     * bindings.
     */
    @ActivityScope
    @Provides
    fun provideQualityReplyRecheckModel(model: QualityReplyRecheckModel): QualityReplyRecheckContract.Model {
        return model
    }

    /**
     * Builds the AdapterVideo with true, as the add modules do, and shares one instance per
     * component.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo(true)
    }

}
