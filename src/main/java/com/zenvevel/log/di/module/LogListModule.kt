/*
 * Fragment-scoped bindings for the view given at construction and a LogListModel, both exposed
 * through LogListContract.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogListContract
import com.zenvevel.log.mvp.model.LogListModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class LogListModule(private val view: LogListContract.View) {
    /**
     * FragmentScope here means the component that includes this module must carry the same scope
     * annotation.
     */
    @FragmentScope
    @Provides
    fun provideLogListView(): LogListContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideLogListModel(model: LogListModel): LogListContract.Model {
        return model
    }
}
