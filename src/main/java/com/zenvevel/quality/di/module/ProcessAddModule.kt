/*
 * Binds the view and model for the ProcessAdd screen, keeping one instance of each per
 * activity-scoped component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessAddContract
import com.zenvevel.quality.mvp.model.ProcessAddModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The module must be created with the view before the component is built, since Dagger cannot
 * construct the view.
 */
@Module
class ProcessAddModule(private val view: ProcessAddContract.View) {


    @ActivityScope
    @Provides
    fun provideProcessAddView(): ProcessAddContract.View {
        return view
    }


    @ActivityScope
    @Provides
    fun provideProcessAddModel(model: ProcessAddModel): ProcessAddContract.Model {
        return model
    }

}
