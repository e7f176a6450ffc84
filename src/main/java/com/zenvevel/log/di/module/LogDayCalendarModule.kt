/*
 * Provides the constructor's view and a Dagger-built LogDayCalendarModel as LogDayCalendarContract
 * types for the activity's component.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogDayCalendarContract
import com.zenvevel.log.mvp.model.LogDayCalendarModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class LogDayCalendarModule(private val view: LogDayCalendarContract.View) {
    @ActivityScope
    @Provides
    fun provideLogDayCalendarView(): LogDayCalendarContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideLogDayCalendarModel(model: LogDayCalendarModel): LogDayCalendarContract.Model {
        return model
    }
}
