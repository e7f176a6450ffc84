/*
 * Gives Dagger the view passed in and a MonthRoadReportModel, bound to MonthRoadReportContract's
 * View and Model for the activity.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.MonthRoadReportContract
import com.zenvevel.log.mvp.model.MonthRoadReportModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MonthRoadReportModule(private val view: MonthRoadReportContract.View) {
    @ActivityScope
    @Provides
    fun provideMonthRoadReportView(): MonthRoadReportContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideMonthRoadReportModel(model: MonthRoadReportModel): MonthRoadReportContract.Model {
        return model
    }
}
