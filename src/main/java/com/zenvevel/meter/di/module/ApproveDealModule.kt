/*
 * Binds the activity's own view, which is passed in when the module is built, and serves the
 * contract's Model with ApproveDealModel, which Dagger constructs itself. Both bindings are
 * ActivityScope, so each component holds one instance of each.
 */
package com.zenvevel.meter.di.module

import com.zenvevel.meter.mvp.contract.ApproveDealContract
import com.zenvevel.meter.mvp.model.ApproveDealModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ApproveDealModule(private val view: ApproveDealContract.View) {
    @ActivityScope
    @Provides
    fun provideApproveDealView(): ApproveDealContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideApproveDealModel(model: ApproveDealModel): ApproveDealContract.Model {
        return model
    }

}
