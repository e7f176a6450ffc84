/*
 * Backs the monthly road plan form: it loads the roads for the picker and saves the plan entered
 * for a month. Saving picks the upload or update call and its body by the plan id. On success it
 * shows a toast, posts a refresh event and closes the screen, in that order. Nothing is cached, so
 * each getProjectList call asks the server again.
 */
package com.zenvevel.log.mvp.presenter

import com.zenvevel.log.mvp.contract.MonthRoadReportContract
import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.*
import com.zenvevel.log.mvp.model.report.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus

/** Monthly road plan form: the roads, and the upload or update of the plan. */
@ActivityScope
class MonthRoadReportPresenter @Inject constructor(model: MonthRoadReportContract.Model, rootView: MonthRoadReportContract.View) :
        BasePresenter<MonthRoadReportContract.Model, MonthRoadReportContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Passes the bare result list to the view; an empty list is handed on as it is, with no toast.
     */
    fun getProjectList() {
        mModel.queryRoadApp()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadAppEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<RoadAppEntity>) = mRootView.setProjectList(t.result)
                })
    }

    /** roadLogId 0 uploads a new plan for [logTime] ("yyyy-MM"), another id updates that plan. */
    fun uploadRoadMonthLog(roadLogId: Int, roadId: Int, list: List<UploadRoadReportExtra>, remark: String, logTime: String) {
        (if (roadLogId == 0) mModel.uploadRoadMonthLog(UploadRoadMonthReport(list, remark, roadId, logTime))
        else mModel.updateRoadMonthLog(UpdateRoadMonthLog(list, remark, roadId, roadLogId, logTime)))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // The roadLogId that chose the call also picks the message: 0 gives
                        // upload_success and any other id gives modify_success.
                        ToastUtil.show(mApplication, if (roadLogId == 0) R.string.upload_success else R.string.modify_success)
                        // Posts code 33 on tag "refresh_tunnel_bridge" before the screen closes;
                        // the weekly road form posts 3 on the same tag.
                        EventBus.getDefault().post(EventBusObject(33), "refresh_tunnel_bridge")
                        // Closing comes last, after the toast and the event. On an error none of
                        // these three steps runs and the form stays open.
                        mRootView.killMyself()
                    }
                })
    }
}
