/*
 * Fragment-scoped Dagger module for the Material screen: it provides the constructor's view, binds
 * MaterialModel to the contract's Model, and creates a MaterialStatisticAdapter.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.ui.adapter.MaterialStatisticAdapter
import com.zenvevel.material.mvp.contract.MaterialContract
import com.zenvevel.material.mvp.model.MaterialModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
//构建MaterialModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class MaterialModule(private val view: MaterialContract.View) {
    @FragmentScope
    @Provides
    fun provideMaterialView(): MaterialContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun provideMaterialModel(model: MaterialModel): MaterialContract.Model {
        return model
    }

    /**
     * Created once per fragment component because of the scope annotation, so all injection points
     * share it.
     */
    @FragmentScope
    @Provides
    fun provideMaterialStatisticAdapter(): MaterialStatisticAdapter {
        return MaterialStatisticAdapter()
    }
}
