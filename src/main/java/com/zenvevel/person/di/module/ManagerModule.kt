/*
 * Dagger module for the Manager FragmentScope component. It returns the constructor's view, binds
 * ManagerModel as the contract model and builds an organisation adapter and a search adapter.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.ManagerContract
import com.zenvevel.person.mvp.model.ManagerModel
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.mvp.ui.adapter.AdapterSearch
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class ManagerModule(private val view: ManagerContract.View) {

    @FragmentScope
    @Provides
    fun provideManagerView(): ManagerContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideManagerModel(model: ManagerModel): ManagerContract.Model {
        return model
    }

    /**
     * The return types are inferred, so the bindings are the concrete AdapterOrg and AdapterSearch
     * types.
     */
    @FragmentScope
    @Provides
    fun provideAdapter() = AdapterOrg()

    @FragmentScope
    @Provides
    fun provideAdapterSearch() = AdapterSearch()
}
