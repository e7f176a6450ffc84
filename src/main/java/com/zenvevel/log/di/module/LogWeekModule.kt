/*
 * Fragment-scoped Dagger module that maps the passed view and a LogWeekModel onto
 * LogWeekContract's interfaces.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogWeekContract
import com.zenvevel.log.mvp.model.LogWeekModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class LogWeekModule(private val view: LogWeekContract.View) {
    @FragmentScope
    @Provides
    fun provideLogWeekView(): LogWeekContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideLogWeekModel(model: LogWeekModel): LogWeekContract.Model {
        return model
    }
}
