package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.mvp.model.AddIntoModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建AddIntoModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class AddIntoModule(private val view: AddIntoContract.View) {
    @ActivityScope
    @Provides
    fun provideAddIntoView(): AddIntoContract.View {
        return this.view
    }

    /**
     * Dagger builds AddIntoModel itself; this method only exposes it under the interface type.
     */
    @ActivityScope
    @Provides
    fun provideAddIntoModel(model: AddIntoModel): AddIntoContract.Model {
        return model
    }
}
