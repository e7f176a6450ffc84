/*
 * Loads one month of attendance for an account and turns it into a per-day grid for the view. The
 * request uses the stored permission node id, sends the account id as both the account and staff
 * field, and formats the month as year-MM. The reply is unwrapped, split into rule and day list,
 * and each day becomes a Triple of day number, morning status and afternoon status. In the current
 * month, days after today are filled with 4, and so is today's afternoon while it is still
 * morning.
 */
package com.zenvevel.attendance.mvp.presenter

import android.app.Application
import com.zenvevel.attendance.mvp.contract.AttendanceContract
import com.zenvevel.attendance.request.RAttend
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.TimeUtil
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@FragmentScope
class AttendancePresenter @Inject
constructor(model: AttendanceContract.Model, rootView: AttendanceContract.View)
    : BasePresenter<AttendanceContract.Model, AttendanceContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun queryAttend(accountId: Int, year: Int, month: Int) {
        var permission_node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        // The month is zero-padded to two digits, so month 3 gives "-03" after the year.
        var yearMonth = "$year-${"%02d".format(Locale.CHINA, month)}"
        mModel.queryAccountMonthAttend(RAttend(permission_node_id = permission_node_id, app_account_id = accountId, organ_staff_id = accountId, date_month = yearMonth))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .map { Pair(it.account_attend_rule, it.date_list) }
                .map {
                    var list = ArrayList<Triple<Int, Int, Int>>()
                    // Days are numbered by their position in date_list, starting at 1, not by any
                    // date field in the entry.
                    var day = 0
                    // Only the current month is masked; past and other months keep every status as
                    // sent.
                    if (year == Calendar.getInstance().get(Calendar.YEAR) && month == TimeUtil.getNowMonth()){
                        var today = TimeUtil.getNowDay()
                        it.second.forEach {
                            ++day
                            // With today equal to 10, entries 11 onward become (day, 4, 4)
                            // whatever the server sent.
                            if (day > today){
                                list.add(Triple(day,4,4))
                            }else if (day == today){
                                // Before noon the afternoon status is replaced by 4; after it,
                                // both real statuses are used.
                                when(TimeUtil.isAm()){
                                    true -> list.add(Triple(day,it.attend_morning_status,4))//上午未结束
                                    else ->list.add(Triple(day,it.attend_morning_status,it.attend_afternoon_status))//下午数据
                                }
                            }else{
                                list.add(Triple(day, it.attend_morning_status, it.attend_afternoon_status))
                            }
                        }
                    }else{
                        it.second.forEach {
                            ++day
                            list.add(Triple(day, it.attend_morning_status, it.attend_afternoon_status))
                        }
                    }
                    Pair(it.first, list)
                }
                .subscribe(object : ErrorHandleSubscriber<Pair<Int, ArrayList<Triple<Int, Int, Int>>>>(mErrorHandler) {
                    override fun onNext(t: Pair<Int, ArrayList<Triple<Int, Int, Int>>>) {
                        // The view receives the rule and the full list in one call.
                        mRootView.updateData(t)
                    }
                })
    }
}
