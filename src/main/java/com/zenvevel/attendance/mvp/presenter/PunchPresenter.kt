/*
 * Drives the punch tab: loads this month's attendance for an account, loads the organisation's
 * punch place into config, decides from a position whether a punch may be made, uploads punches
 * and looks up a leave by id. Node and organisation ids are read from stored preferences on each
 * request. refusal depends on queryConfig having succeeded first: until then config is null and
 * every punch by a non-special account is refused.
 */
package com.zenvevel.attendance.mvp.presenter

import android.app.Application
import android.location.Location
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.entity.PunchE
import com.zenvevel.attendance.entity.PunchSetE
import com.zenvevel.attendance.mvp.contract.PunchContract
import com.zenvevel.attendance.request.RAttend
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RPunchAdd
import com.zenvevel.attendance.request.RPunchSet
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.TimeUtil
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class PunchPresenter @Inject
constructor(model: PunchContract.Model, rootView: PunchContract.View)
    : BasePresenter<PunchContract.Model, PunchContract.View>(model, rootView) {
    // Set by Dagger right after construction, like mApplication below, before any query runs.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /** The punch place of the user's organisation, once loaded. */
    var config: PunchSetE? = null
        private set

    // Read fresh on each call, so a changed stored node is used by the next request.
    private fun nodeId() = DataHelper.getIntergerSF(mApplication, "permission_node_id")

    /** This month's days up to today, today first, with the account's attend rule. */
    fun queryPunch(accountId: Int) {
        // The month is today's in yyyy-MM form and the account id fills two fields of RAttend.
        // take keeps the first getNowDay() entries of date_list and reversed puts the latest
        // first: with getNowDay() at 5, days 1 to 5 come out as 5, 4, 3, 2, 1. The account's
        // attend rule travels with the list as the pair's first value.
        mModel.queryAccountMonthAttend(RAttend(nodeId(), accountId, accountId, TimeUtil.getToday("yyyy-MM")))
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc())
            .map { Pair(it.account_attend_rule, it.date_list.take(TimeUtil.getNowDay()).reversed()) }
            .subscribe(object : ErrorHandleSubscriber<Pair<Int, List<PunchE>>>(mErrorHandler) {
                override fun onNext(t: Pair<Int, List<PunchE>>) = mRootView.updateData(t)
            })
    }

    fun queryConfig() {
        // Keyed by the organisation id from preferences, not the permission node the other queries
        // send.
        mModel.queryWorkerAppAttendConfig(RPunchSet(DataHelper.getIntergerSF(mApplication, "organ_id_union")))
            .compose(RxUtils.load(mRootView, this, false))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<PunchSetE>(mErrorHandler) {
                override fun onNext(t: PunchSetE) {
                    // Stored before the view is updated, so refusal uses the new place as soon as
                    // the place is shown.
                    config = t
                    mRootView.updateConfig(t)
                }
            })
    }

    /**
     * Why a punch at the position is refused, or null when it may be made: the place must be set
     * and the position within its range (meters). Special accounts skip the check.
     */
    fun refusal(special: Boolean, lat: Double, lng: Double): String? {
        // Special accounts may punch anywhere, even before the place has loaded.
        if (special) return null
        // With no place loaded, whether the request failed or has not returned, the punch is
        // refused.
        val c = config ?: return "未设置考勤地点，无法打卡"
        val d = FloatArray(1)
        // distanceBetween writes the distance in meters into the array's first slot.
        Location.distanceBetween(lat, lng, c.app_attend_config_latitude.toDouble(), c.app_attend_config_longitude.toDouble(), d)
        // Only a distance strictly greater than the range refuses; with range 200 and a distance
        // of 200.7 the punch is refused and the message shows 200, since toInt truncates.
        return if (d[0] > c.app_attend_config_range.toDouble()) "不在考勤范围内（距考勤地点${d[0].toInt()}米），无法打卡" else null
    }

    fun punch(r: RPunchAdd) {
        mModel.uploadWorkerAppAttend(r)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                // The list is not reloaded here; the view does that in punchSuccessful.
                override fun onNext(t: Any) = mRootView.punchSuccessful()
            })
    }

    fun queryLeave(id: Int) {
        // The id is a half-day's leave id, sent together with the permission node.
        mModel.queryWorkerLeave(RLeave(nodeId(), id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<LeaveE>(mErrorHandler) {
                override fun onNext(t: LeaveE) = mRootView.updateLeave(t)
            })
    }
}
