/*
 * Backs the weekly road plan form: it loads the roads for the picker and the weeks of a chosen
 * month, then saves the plan for one week. The WeekInformE passed in supplies the serial, start,
 * end and month written into the saved body. One body type serves both upload and update. The plan
 * id decides which call is made and, after success, which toast is shown, before a refresh event
 * is posted and the screen closes.
 */
package com.zenvevel.log.mvp.presenter

import com.zenvevel.log.mvp.contract.WeekRoadContract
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

/** Weekly road plan form: the roads, the weeks of a month, and the upload or update of the plan. */
@ActivityScope
class WeekRoadPresenter @Inject constructor(model: WeekRoadContract.Model, rootView: WeekRoadContract.View) :
        BasePresenter<WeekRoadContract.Model, WeekRoadContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Asks the server on every call; this presenter keeps no road list.
     */
    fun getProjectList() {
        mModel.queryRoadApp()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadAppEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<RoadAppEntity>) = mRootView.setProjectList(t.result)
                })
    }

    /** [once] is handed back: true only fills the week picker, false also selects the first week. */
    fun queryWeekInform(month: String, once: Boolean) {
        mModel.queryWeekInform(WeekInformReport(month))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                    // The flag is only passed through to the view; this presenter does nothing
                    // else with it.
                    override fun onNext(t: NetListExt<WeekInformE>) = mRootView.setWeekList(t, once)
                })
    }

    /** roadLogId 0 uploads a new plan for the week, another id updates that plan. */
    fun uploadRoadMonthLog(roadLogId: Int, roadId: Int, list: List<UploadRoadReportExtra>, remark: String, w: WeekInformE) {
        // roadLogId goes into week_plan_id, so a new plan sends 0 and an edit sends the id of the
        // plan it replaces. For example, editing plan 57 sends week_plan_id 57 to
        // updateRoadWeekPlan.
        val report = UploadRoadWeekReport(list, remark, roadId, roadLogId, w.week_plan_serial, w.week_plan_start, w.week_plan_end, w.week_plan_month)
        (if (roadLogId == 0) mModel.uploadRoadWeekPlan(report) else mModel.updateRoadWeekPlan(report))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // 0 shows upload_success and any other id shows modify_success, matching
                        // the call made above.
                        ToastUtil.show(mApplication, if (roadLogId == 0) R.string.upload_success else R.string.modify_success)
                        // Uses the same tag as the monthly road form, but posts code 3 instead of
                        // 33.
                        EventBus.getDefault().post(EventBusObject(3), "refresh_tunnel_bridge")
                        // Closing runs only after a successful save; on an error the form stays
                        // open with its input.
                        mRootView.killMyself()
                    }
                })
    }
}
