/*
 * Fragment-scoped Dagger module for the MaterialInto screen, supplying the constructor's view,
 * binding MaterialIntoModel as the contract's Model, and creating an AdapterMaterialInto.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.mvp.model.MaterialIntoModel
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialInto
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
//构建MaterialIntoModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class MaterialIntoModule(private val view: MaterialIntoContract.View) {
    @FragmentScope
    @Provides
    fun provideMaterialIntoView(): MaterialIntoContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun provideMaterialIntoModel(model: MaterialIntoModel): MaterialIntoContract.Model {
        return model
    }

    /**
     * Fragment scope means one adapter per fragment component, shared by everything injected from
     * it.
     */
    @FragmentScope
    @Provides
    fun adapterMaterialInto(): AdapterMaterialInto {
        return AdapterMaterialInto()
    }
}
