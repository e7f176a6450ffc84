/*
 * Punch tab of the attendance home. On first lazy load it sets up the list, asks the presenter for
 * the punch place and this month's days, and routes item button taps. A punch button starts a
 * one-shot location request; the fix goes through the presenter's refusal check and either toasts
 * the reason or uploads the punch, after which the days reload. Tapping a half marked as leave
 * loads that leave, then opens its detail screen. The location client is kept in a field, so a new
 * request or destruction releases the old one.
 */
package com.zenvevel.attendance.mvp.ui.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.zenvevel.attendance.R
import com.zenvevel.attendance.di.component.DaggerPunchComponent
import com.zenvevel.attendance.di.module.PunchModule
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.entity.PunchE
import com.zenvevel.attendance.entity.PunchSetE
import com.zenvevel.attendance.mvp.contract.PunchContract
import com.zenvevel.attendance.mvp.presenter.PunchPresenter
import com.zenvevel.attendance.mvp.ui.activity.LeaveDetailActivity
import com.zenvevel.attendance.mvp.ui.adapter.AdapterPunch
import com.zenvevel.attendance.request.RPunchAdd
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.LoginE
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.attend_fragment_punch.*

/**
 * The daily punch: this month's days (today first) with each half's punch or leave. A punch takes
 * the position from the location client and is refused outside the place's range.
 */
class PunchFragment : IBaseFragment<PunchPresenter>(), PunchContract.View {

    private val adapter = AdapterPunch()
    // At most one client at a time; replaced on each punch tap and released in onDestroy.
    private var client: AMapLocationClient? = null

    // Read from storage on each access and null when no user is stored, so every use guards
    // against that.
    private val user get() = DataHelper.getDeviceData<LoginE>(context, "user")

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerPunchComponent.builder().appComponent(appComponent).punchModule(PunchModule(this)).build().inject(this)
    }

    override fun initView() = R.layout.attend_fragment_punch

    override fun onLazyLoad() {
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position]
            when (view.id) {
                // Both punch buttons start the same location request; the upload carries the
                // current date and time, not which half was tapped.
                R.id.btnPunchAm, R.id.btnPunchPm -> locate()
                // Only a half with status 2 reacts, since then its id union is the leave id.
                R.id.btnAm -> if (item.attend_morning_status == 2) mPresenter?.queryLeave(item.morning_app_attend_id_union)
                R.id.btnPm -> if (item.attend_afternoon_status == 2) mPresenter?.queryLeave(item.afternoon_app_attend_id_union)
            }
        }
        tvName.text = user?.account_name
        // Both requests start together; a punch made before the place arrives is refused unless
        // the account is special.
        mPresenter?.queryConfig()
        user?.let { mPresenter?.queryPunch(it.account_id) }
    }

    /** One fix from the location client, then the punch if the position is allowed. */
    private fun locate() {
        // Releases the previous client, so repeated taps don't leave several clients running.
        client?.onDestroy()
        client = AMapLocationClient(context).apply {
            // One fix only, with an address so the punch can carry it.
            setLocationOption(AMapLocationClientOption().apply { isOnceLocation = true; isNeedAddress = true })
            setLocationListener(AMapLocationListener { fix ->
                val u = user ?: return@AMapLocationListener
                // A nonzero errorCode means the fix failed and gives the failure text; a null
                // presenter gives no refusal, and its punch call is skipped too.
                val refusal = if (fix.errorCode != 0) getString(R.string.attend_locate_failed)
                    else mPresenter?.refusal(u.account_special == 1, fix.latitude, fix.longitude)
                // Coordinates are sent as strings and a missing address as empty; date and time
                // are taken when the fix arrives, not at the tap.
                if (refusal != null) ToastUtil.show(context, refusal)
                else mPresenter?.punch(RPunchAdd(u.account_id, "", fix.latitude.toString(), fix.address.orEmpty(), fix.longitude.toString(),
                    app_attend_date = TimeUtil.getToday(), app_attend_time = TimeUtil.getToday("HH:mm")))
            })
            startLocation()
        }
    }

    override fun updateData(data: Pair<Int, List<PunchE>>) {
        // A rule of 1 selects punch type 1; any other rule value maps to 2.
        adapter.setPunchType(if (data.first == 1) 1 else 2)
        adapter.setNewData(data.second)
    }

    override fun updateConfig(config: PunchSetE) {
        tvPlace.text = getString(R.string.attend_place, config.app_attend_config_location, config.app_attend_config_range)
    }

    override fun punchSuccessful() {
        ToastUtil.show(context, R.string.attend_punch_success)
        // Reloads the month so the new punch shows in the list.
        user?.let { mPresenter?.queryPunch(it.account_id) }
    }

    override fun updateLeave(leave: LeaveE) {
        launchActivity(Intent(context, LeaveDetailActivity::class.java).putExtra("id", leave.app_leave_id))
    }

    override fun onDestroy() {
        // Stops the location client before the fragment goes away.
        client?.onDestroy()
        super.onDestroy()
    }
}
