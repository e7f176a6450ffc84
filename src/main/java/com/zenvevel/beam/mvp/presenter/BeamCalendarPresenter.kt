/*
 * Asks the model for one month's calendar states and hands the result list to the view;
 * RxUtils.load binds the request to the view and this presenter, and failures go to the injected
 * RxErrorHandler rather than to onNext.
 */
package com.zenvevel.beam.mvp.presenter

import com.zenvevel.beam.entity.QueryProjectLogCalendarEntity
import com.zenvevel.beam.mvp.contract.BeamCalendarContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class BeamCalendarPresenter @Inject constructor(model: BeamCalendarContract.Model, rootView: BeamCalendarContract.View) :
    BasePresenter<BeamCalendarContract.Model, BeamCalendarContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** The days of [month] ("yyyy-MM") that hold yard logs. */
    fun queryProjectLogCalendar(month: String) {
        mModel.queryProjectLogCalendar(month)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<QueryProjectLogCalendarEntity>>(mErrorHandler) {
                // Only the result list is passed on; the other NetListExt fields are dropped.
                override fun onNext(t: NetListExt<QueryProjectLogCalendarEntity>) = mRootView.setCalendarData(t.result)
            })
    }
}
