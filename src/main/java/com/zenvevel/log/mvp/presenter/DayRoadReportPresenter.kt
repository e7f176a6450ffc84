/*
 * Drives the road daily-log screen: it loads the road project list into the view and saves a log.
 * Saving first turns the picked images into a file-name value through RxUtils.getFileName. It then
 * sends either an update or a new upload to the model, where roadLogId 0 means a new log. Both
 * requests are composed with RxUtils.load bound to the view and this presenter, and failures go to
 * the injected RxErrorHandler. On success it shows a toast, posts a refresh event on the default
 * EventBus and closes the view.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.contract.DayRoadReportContract
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.report.UpdateRoadLogReport
import com.zenvevel.log.mvp.model.report.UploadRoadLogReport
import com.zenvevel.log.mvp.model.report.UploadRoadLogReportExtra
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.simple.eventbus.EventBus

/**
 * 有关路的日报Presenter
 */
@ActivityScope
class DayRoadReportPresenter @Inject constructor(model: DayRoadReportContract.Model, rootView: DayRoadReportContract.View)
    : BasePresenter<DayRoadReportContract.Model, DayRoadReportContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    /**
     * 获取项目列表
     */
    fun getProjectList() {
        // The whole result list goes to the view unchanged; nothing is cached, so every call makes
        // a new request.
        mModel.queryRoadApp()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadAppEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<RoadAppEntity>) {
                        mRootView.setProjectList(t.result)
                    }
                })
    }

    /**
     * 上传路的日报
     *
     * @param list 额外信息
     */
    fun uploadRoadLog(
            roadLogId: Int,
            roadId: Int,
            weather: String,
            temperature: String,
            windPower: String,
            humidity: String,
            remark: String,
            images: List<String>,
            list: List<UploadRoadLogReportExtra>,
            fileName: String?,
            logTime: String
    ) {
        // A null fileName becomes an empty string before reaching getFileName, whose emitted value
        // is used as the file name in either report.
        RxUtils.getFileName(mApplication, images, fileName ?: "")
                .flatMap {
                    // A nonzero id edits an existing log, e.g. roadLogId 5 sends an
                    // UpdateRoadLogReport carrying 5; 0 builds a report without any id.
                    if (roadLogId != 0) {
                        mModel.updateRoadLog(
                                UpdateRoadLogReport(
                                        roadLogId, weather, windPower, humidity, temperature, it, list, remark, roadId, logTime
                                )
                        )
                    } else {
                        mModel.uploadRoadLog(
                                UploadRoadLogReport(
                                        weather, windPower, humidity, temperature, it, list, remark, roadId, logTime
                                )
                        )

                    }
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // The same roadLogId test picks the message: upload success for a new log,
                        // modify success for an edit.
                        if (roadLogId == 0) {
                            ToastUtil.show(mApplication, R.string.upload_success)
                        } else {
                            ToastUtil.show(mApplication, R.string.modify_success)
                        }
                        //刷新列表
                        EventBus.getDefault().post(EventBusObject(13), "refresh_tunnel_bridge")
                        // The refresh event is posted before closing, so listeners on that tag
                        // hear of the change as this screen goes away.
                        mRootView.killMyself()
                    }
                })
    }

}
