/*
 * Fragment-scoped Dagger module for the MaterialWarn screen, supplying the constructor's view,
 * binding MaterialWarnModel as the contract's Model, and creating an AdapterMaterialWarn.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.mvp.model.MaterialWarnModel
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialWarn
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
//构建MaterialWarnModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class MaterialWarnModule(private val view: MaterialWarnContract.View) {
    @FragmentScope
    @Provides
    fun provideMaterialWarnView(): MaterialWarnContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun provideMaterialWarnModel(model: MaterialWarnModel): MaterialWarnContract.Model {
        return model
    }

    /**
     * The scope keeps a single AdapterMaterialWarn per fragment component rather than a new one
     * per injection.
     */
    @FragmentScope
    @Provides
    fun adapterMaterialWarn(): AdapterMaterialWarn {
        return AdapterMaterialWarn()
    }
}
