/*
 * Binds a DayRoadReportContract view, handed in by the owner, and its model into the
 * activity-scoped graph.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.DayRoadReportContract
import com.zenvevel.log.mvp.model.DayRoadReportModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DayRoadReportModule(private val view: DayRoadReportContract.View) {
    @ActivityScope
    @Provides
    fun provideDayRoadReportView(): DayRoadReportContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideDayRoadReportModel(model: DayRoadReportModel): DayRoadReportContract.Model {
        return model
    }
}
