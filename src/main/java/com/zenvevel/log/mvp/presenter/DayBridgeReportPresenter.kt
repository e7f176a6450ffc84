package com.zenvevel.log.mvp.presenter

import com.zenvevel.log.mvp.contract.DayBridgeReportContract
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

/** Daily bridge log form: bridges, their open codes, and the upload (with photos) or update. */
@ActivityScope
class DayBridgeReportPresenter @Inject constructor(model: DayBridgeReportContract.Model, rootView: DayBridgeReportContract.View) :
        BasePresenter<DayBridgeReportContract.Model, DayBridgeReportContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    private val bridgeData = mutableListOf<BridgeEntityExtra>()
    private val bridgeDataStr = mutableListOf<String>()

    /** Loads the bridges once; the labels are cached for the screen's lifetime. */
    fun getProjectList() {
        if (bridgeDataStr.isNotEmpty()) return mRootView.setProjectList(bridgeDataStr)
        mModel.queryBridgeById()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeEntityApp>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BridgeEntityApp>) {
                        bridgeData.clear()
                        bridgeDataStr.clear()
                        t.result.forEach { app -> app.extra?.forEach { bridgeData.add(it); bridgeDataStr.add(it.bridge_part_name) } }
                        mRootView.setProjectList(bridgeDataStr)
                    }
                })
    }

    /** The bridge behind the label at [position] of the list given to setProjectList. */
    fun getExtra(position: Int) = bridgeData[position]

    /** Loads the codes of a bridge that are not done yet; an empty answer is told with a toast for a new log ([isNew]), an edited one has its own codes. */
    fun queryBridgeCode(bridgeId: Int, isNew: Boolean = true) {
        mModel.queryAppBridgeNoDone(QueryId().apply { bridge_id_union = bridgeId })
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeCodeEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BridgeCodeEntity>) {
                        if (t.result.isEmpty()) { if (isNew) ToastUtil.show(mApplication, "没有查询到数据") }
                        else mRootView.setBridgeCode(t.result[0].extra)
                    }
                })
    }

    /** Uploads the new photos, then saves the log: bridge_log_id 0 uploads, another id updates. */
    fun commit(report: BridgeLogReport, images: List<String>, oldImages: String) {
        RxUtils.getFileName(mApplication, images, oldImages)
                .flatMap {
                    report.file_name = it
                    if (report.bridge_log_id == 0) mModel.uploadBridgeLog(report) else mModel.updateBridgeLog(report)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.commitSuccessful()
                    }
                })
    }
}
