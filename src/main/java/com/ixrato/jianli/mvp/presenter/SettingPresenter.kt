/*
 * Handles the settings screen's server calls: logging out, counting this month's attendance days
 * and uploading a new head picture. Each method takes an Observable from the model and passes it
 * through RxUtils.load with the view and this presenter. It reports success to the view from an
 * ErrorHandleSubscriber, so failures go to the injected RxErrorHandler instead. The injected
 * Application supplies the stored node id and the context for the upload.
 */
package com.ixrato.jianli.mvp.presenter

import android.annotation.SuppressLint
import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.RAttend
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.ixrato.jianli.mvp.contract.SettingContract
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@ActivityScope
class SettingPresenter @Inject constructor(model: SettingContract.Model, rootView: SettingContract.View)
    : BasePresenter<SettingContract.Model, SettingContract.View>(model, rootView)
{
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun loginOut()
    {
        // The view hears only about success in onNext, and any error is left to mErrorHandler.
        mModel.logout()
            .compose(RxUtils.load<Any>(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler)
            {
                override fun onNext(t: Any)
                {
                    mRootView.loginOutSuccessful()
                }
            })
    }

    /**
     * 本月出勤天数：上午或下午已打卡（状态 1）的日子，不弹加载框，因为每次回到设置页都会刷新。
     */
    fun getAttendDays(accountId: Int)
    {
        // Formatted from the device's current time, so the query always covers the month in
        // progress.
        val month = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date())
        val nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        // The same account id fills both the account and the staff field of the request.
        mModel.queryAccountMonthAttend(RAttend(permission_node_id = nodeId, app_account_id = accountId, organ_staff_id = accountId, date_month = month))
            .compose(RxUtils.load(mRootView, this, false))
            // No row for the month means no attendance yet: 0 days, not an error.
            .map { ext -> ext.result.firstOrNull()?.date_list.orEmpty().count { it.attend_morning_status == 1 || it.attend_afternoon_status == 1 } }
            .subscribe(object : ErrorHandleSubscriber<Int>(mErrorHandler)
            {
                // Receives the count from the map step. For example, days with morning/afternoon
                // statuses (1,0), (0,1) and (0,0) give 2, because either half being 1 counts the
                // day.
                override fun onNext(t: Int)
                {
                    mRootView.updateAttendDays(t)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun updatePic(picPath: String)
    {
        // Set inside flatMap from the second value of the pair that getFileName emits, then read
        // in onNext, so the view gets this URL only after the upload succeeds.
        var headUrl: String? = null
        // If getFileName returns null, the safe calls skip the whole chain and nothing is uploaded
        // or reported.
        RxUtils.getFileName(mApplication, picPath)
            ?.flatMap { t ->

                headUrl = t.second
                mModel.updatePic(t.first)
            }
            ?.compose(RxUtils.load<Any>(mRootView, this))
            ?.subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler)
            {
                override fun onNext(t: Any)
                {
                    mRootView.updatePicSuccessful(headUrl)
                }
            })
    }
}
