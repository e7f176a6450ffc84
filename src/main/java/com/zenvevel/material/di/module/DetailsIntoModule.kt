/*
 * Activity-scoped Dagger module for the DetailsInto screen: it provides the constructor's view,
 * binds DetailsIntoModel to the contract's Model, and creates the AdapterFileList used for that
 * screen.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.DetailsIntoContract
import com.zenvevel.material.mvp.model.DetailsIntoModel
import com.zenvevel.material.mvp.ui.adapter.AdapterFileList
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建DetailsIntoModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class DetailsIntoModule(private val view: DetailsIntoContract.View) {
    @ActivityScope
    @Provides
    fun provideDetailsIntoView(): DetailsIntoContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideDetailsIntoModel(model: DetailsIntoModel): DetailsIntoContract.Model {
        return model
    }

    /**
     * Because of the scope, one AdapterFileList is created per component and every injection point
     * inside it shares that instance.
     */
    @ActivityScope
    @Provides
    fun adapterFileList(): AdapterFileList {
        return AdapterFileList()
    }
}
