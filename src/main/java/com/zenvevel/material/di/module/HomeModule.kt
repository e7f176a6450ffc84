/*
 * Activity-scoped Dagger module giving the Home presenter its view, passed in at construction, and
 * HomeModel as the contract's Model.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.HomeContract
import com.zenvevel.material.mvp.model.HomeModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建HomeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class HomeModule(private val view: HomeContract.View) {
    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View {
        return this.view
    }

    /**
     * Binds the Dagger-constructed HomeModel to the interface type.
     */
    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model {
        return model
    }
}
