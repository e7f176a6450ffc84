/*
 * Binds the activity's own view, which is passed in when the module is built, and serves the
 * contract's Model with ApproveDetailModel, which Dagger constructs itself. Both bindings are
 * ActivityScope, so each component holds one instance of each.
 */
package com.zenvevel.meter.di.module

import com.zenvevel.meter.mvp.contract.ApproveDetailContract
import com.zenvevel.meter.mvp.model.ApproveDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ApproveDetailModule(private val view: ApproveDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideApproveDetailView(): ApproveDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideApproveDetailModel(model: ApproveDetailModel): ApproveDetailContract.Model {
        return model
    }

}
