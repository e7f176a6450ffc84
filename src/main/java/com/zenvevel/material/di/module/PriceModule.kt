/*
 * Fragment-scoped Dagger module for the Price screen, providing the constructor's view, binding
 * PriceModel as the contract's Model, and creating a PriceAdapter.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.ui.adapter.PriceAdapter
import com.zenvevel.material.mvp.contract.PriceContract
import com.zenvevel.material.mvp.model.PriceModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
//构建PriceModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class PriceModule(private val view: PriceContract.View) {
    @FragmentScope
    @Provides
    fun providePriceView(): PriceContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun providePriceModel(model: PriceModel): PriceContract.Model {
        return model
    }

    /**
     * Scoped, so the presenter and the fragment receive the same PriceAdapter instance.
     */
    @FragmentScope
    @Provides
    fun providePriceAdapter(): PriceAdapter {
        return PriceAdapter()
    }
}
