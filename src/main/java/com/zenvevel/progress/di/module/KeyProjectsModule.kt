/*
 * Dagger module for the key projects fragment. It returns the view passed in at construction and
 * binds KeyProjectsModel as the contract's Model for this fragment's component.
 */
package com.zenvevel.progress.di.module

import com.zenvevel.progress.mvp.contract.KeyProjectsContract
import com.zenvevel.progress.mvp.model.KeyProjectsModel
import com.zenvevel.progress.mvp.ui.adapter.KeyProjectAdapter
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class KeyProjectsModule(private val view: KeyProjectsContract.View) {

    @FragmentScope
    @Provides
    fun provideKeyProjectsView(): KeyProjectsContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideKeyProjectsModel(model: KeyProjectsModel): KeyProjectsContract.Model {
        return model
    }


    /**
     * Scoped to the fragment, so the list and anything else that injects the adapter share one
     * instance.
     */
    @FragmentScope
    @Provides
    fun provideKeyProjectAdapter(): KeyProjectAdapter {
        return KeyProjectAdapter()
    }
}
