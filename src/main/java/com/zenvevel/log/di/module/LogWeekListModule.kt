/*
 * Exposes the supplied view and a LogWeekListModel through LogWeekListContract, one instance of
 * each per fragment component.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogWeekListContract
import com.zenvevel.log.mvp.model.LogWeekListModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class LogWeekListModule(private val view: LogWeekListContract.View) {
    @FragmentScope
    @Provides
    fun provideLogWeekListView(): LogWeekListContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideLogWeekListModel(model: LogWeekListModel): LogWeekListContract.Model {
        return model
    }
}
