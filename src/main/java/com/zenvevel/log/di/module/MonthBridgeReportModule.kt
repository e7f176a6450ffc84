/*
 * Activity-scoped bindings that expose the given view and a MonthBridgeReportModel through
 * MonthBridgeReportContract.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.MonthBridgeReportContract
import com.zenvevel.log.mvp.model.MonthBridgeReportModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MonthBridgeReportModule(private val view: MonthBridgeReportContract.View) {
    @ActivityScope
    @Provides
    fun provideMonthBridgeReportView(): MonthBridgeReportContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideMonthBridgeReportModel(model: MonthBridgeReportModel): MonthBridgeReportContract.Model {
        return model
    }
}
