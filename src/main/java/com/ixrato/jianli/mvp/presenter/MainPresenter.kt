/*
 * Loads the counts, lists and records shown on the main screen, with one method per request. Each
 * method calls the model and composes the stream with an RxUtils transformer. Some methods then
 * unwrap the payload with NetListExtFunc or NetAnyFunc. Each result goes to one view callback
 * inside an ErrorHandleSubscriber, so a failure goes to mErrorHandler and that callback is not
 * called. Several requests read permission_node_id through DataHelper. The methods are independent
 * of each other.
 */
package com.ixrato.jianli.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.entity.PayUserE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.request.RVersion
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.DeviceUtils
import com.ixrato.jianli.entity.ProjectInfoE
import com.ixrato.jianli.entity.ProjectUnitEntity
import com.ixrato.jianli.mvp.contract.MainContract
import com.ixrato.jianli.request.RDevice
import com.ixrato.jianli.request.RProjectInfo
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class MainPresenter @Inject
constructor(model: MainContract.Model, rootView: MainContract.View) : BasePresenter<MainContract.Model, MainContract.View>(model, rootView) {
    // mApplication serves as the Context for DataHelper and DeviceUtils, so no request method may
    // run before injection.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun queryPersonCount() {
        mModel.queryAccount()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<Any>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<Any>) {
                        // Only total_count reaches the view, so the view gets a count and not
                        // records.
                        mRootView.updatePersonCount(t.total_count)
                    }
                })
    }

    fun queryDeviceCount(deviceType: Int = 0) {
        // RDevice is built from the given type and the stored permission_node_id, which fills both
        // node parameters.
        mModel.queryDeviceCount(RDevice(
                deviceType
                , DataHelper.getIntergerSF(mApplication, "permission_node_id")
                , DataHelper.getIntergerSF(mApplication, "permission_node_id")
                , page = -2))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<Any>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<Any>) {
                        mRootView.setDeviceCount(t.total_count)
                    }
                })
    }

    fun getUnitProject() {
        mModel.queryProjectUnit()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectUnitEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<ProjectUnitEntity>) {
                        mRootView.addUnitProject(t.result)
                    }
                })
    }

    fun queryVersion() {
        // NetListExtFunc unwraps the list from its response before it reaches onNext.
        mModel.queryVersion("https://pm.example/BackstageManagement?op=QueryFrontVersion", RVersion(50))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc<VersionE>())
                .subscribe(object : ErrorHandleSubscriber<List<VersionE>>(mErrorHandler) {
                    override fun onNext(t: List<VersionE>) {
                        if (t.isEmpty()) {
                            return
                        }
                        // The current time uses the pattern yyyy-MM-dd HH:mm:ss so it can be
                        // compared with update_time as a string. That string order matches time
                        // order only when update_time uses the same zero-padded pattern, because
                        // the fields run from year down to seconds.
                        val time = TimeUtil.getToday("yyyy-MM-dd HH:mm:ss")
                        t.forEach {
                            // An entry qualifies when compareVersion ranks the installed version
                            // name below front_version and its update_time is already past.
                            // Entries are checked in list order, so the view gets at most one
                            // entry, the first that qualifies.
                            if (StringUtil.compareVersion(DeviceUtils.getVersionName(mApplication), it.front_version) < 0
                                    && it.update_time < time) {
                                mRootView.updateVersionInfo(it)
                                //如果符合最新版本的判定条件，则退出循环
                                return
                            }
                        }
                    }
                })
    }

    fun getProjectInfo() {
        // The stored permission_node_id is the only filter, and NetAnyFunc unwraps the single
        // ProjectInfoE from the response.
        mModel.queryProjectInfoProject(RProjectInfo(permission_node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc<ProjectInfoE>())
                .subscribe(object : ErrorHandleSubscriber<ProjectInfoE>(mErrorHandler) {
                    override fun onNext(t: ProjectInfoE) {
                        mRootView.updateProjectInfo(t)
                    }
                })
    }

    fun queryProgressRateSummary() {
        // An empty Any() is sent as the request body, and the unwrapped strings go to the view
        // unchanged.
        mModel.queryProgressRateSummary(Any())
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc<String>())
                .subscribe(object : ErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    override fun onNext(t: List<String>) {
                        mRootView.updateProgressScheduleSuc(t)
                    }
                })
    }

    fun getPayUser(loginName: String, tokenId: String) {
        // Unlike the earlier methods, this one uses RxUtils.io_main and registers its subscription
        // itself through addDispose, so the presenter tracks it without passing the view to
        // RxUtils.load.
        mModel.getPayUser(loginName, tokenId)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable -> addDispose(disposable) }
                .subscribe(object : ErrorHandleSubscriber<List<PayUserE>>(mErrorHandler) {
                    override fun onNext(t: List<PayUserE>) {
                        mRootView.updatePayUserSuc(t)
                    }
                })
    }

    fun getPayWait(loginName: String, tokenId: String, hasNew: Boolean, newCount: Int) {
        // The composition matches getPayUser. hasNew and newCount take no part in the request and
        // reach the view unchanged together with the list.
        mModel.getPayWait(loginName, tokenId)
                .compose(RxUtils.io_main())
                .doOnSubscribe { disposable -> addDispose(disposable) }
                .subscribe(object : ErrorHandleSubscriber<List<PayWaitE>>(mErrorHandler) {
                    override fun onNext(t: List<PayWaitE>) {
                        mRootView.updatePayWait(t, hasNew, newCount)
                    }

                })
    }
}
