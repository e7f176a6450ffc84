/*
 * Dagger module for the AddMaterial screen at activity scope, supplying the constructor's view and
 * binding AddMaterialModel to the contract's Model interface.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.AddMaterialContract
import com.zenvevel.material.mvp.model.AddMaterialModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建AddMaterialModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class AddMaterialModule(private val view: AddMaterialContract.View) {
    @ActivityScope
    @Provides
    fun provideAddMaterialView(): AddMaterialContract.View {
        return this.view
    }

    /**
     * Scoped, so each component hands out the same model instance to every caller that asks for
     * the interface.
     */
    @ActivityScope
    @Provides
    fun provideAddMaterialModel(model: AddMaterialModel): AddMaterialContract.Model {
        return model
    }
}
