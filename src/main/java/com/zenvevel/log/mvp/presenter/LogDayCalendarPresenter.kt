/*
 * Fetches a month's project log calendar entries and hands them to the calendar view. The model's
 * request is composed with RxUtils.load, bound to the view and this presenter, and then subscribed
 * with an ErrorHandleSubscriber. On success the result list goes to setCalendarData. On failure
 * the error goes only to the injected RxErrorHandler, and the view gets no call from this
 * presenter.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.log.mvp.contract.LogDayCalendarContract
import com.zenvevel.log.mvp.model.entity.QueryProjectLogCalendarEntity
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class LogDayCalendarPresenter @Inject
constructor(model: LogDayCalendarContract.Model, rootView: LogDayCalendarContract.View) :
        BasePresenter<LogDayCalendarContract.Model, LogDayCalendarContract.View>(model, rootView) {

    // Dagger sets this after construction. Each subscriber is built with it, so it must be
    // injected before queryProjectLogCalendar runs, or reading it throws.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    // month and queryType go to the model unchanged. toMutableList copies t.result into a new
    // list, so the view receives a mutable list rather than the response's own list.
    fun queryProjectLogCalendar(month: String, queryType: Int) {
        mModel.queryProjectLogCalendar(month, queryType)
                .compose(RxUtils.load<NetListExt<QueryProjectLogCalendarEntity>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<QueryProjectLogCalendarEntity>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<QueryProjectLogCalendarEntity>) {
                        mRootView.setCalendarData(t.result.toMutableList())
                    }

                })
    }

}
