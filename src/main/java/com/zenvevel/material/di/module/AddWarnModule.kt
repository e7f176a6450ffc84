/*
 * Activity-scoped Dagger module that gives the AddWarn presenter its view, as passed in at
 * construction, and AddWarnModel as the contract's Model.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.mvp.model.AddWarnModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建AddWarnModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class AddWarnModule(private val view: AddWarnContract.View) {
    @ActivityScope
    @Provides
    fun provideAddWarnView(): AddWarnContract.View {
        return this.view
    }

    /**
     * Exposes the Dagger-built AddWarnModel under its contract interface.
     */
    @ActivityScope
    @Provides
    fun provideAddWarnModel(model: AddWarnModel): AddWarnContract.Model {
        return model
    }
}
