/*
 * Dagger module that supplies the view passed at construction and a DayBridgeReportModel as the
 * contract's View and Model, one of each per activity scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.DayBridgeReportContract
import com.zenvevel.log.mvp.model.DayBridgeReportModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DayBridgeReportModule(private val view: DayBridgeReportContract.View) {
    @ActivityScope
    @Provides
    fun provideDayBridgeReportView(): DayBridgeReportContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideDayBridgeReportModel(model: DayBridgeReportModel): DayBridgeReportContract.Model {
        return model
    }
}
