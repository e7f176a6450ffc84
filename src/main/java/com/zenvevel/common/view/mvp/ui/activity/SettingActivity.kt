/*
 * Shows the signed-in user's settings screen and routes its taps to local actions, other screens
 * and the injected SettingPresenter. initData fills the fixed rows from the cache, the device info
 * and the "user" object kept by DataHelper. onResume refreshes the unread-message dot and the
 * attendance count. Presenter results come back through the SettingContract.View callbacks. The
 * avatar change runs in three steps: a tap opens PicSelUtil, onActivityResult shows and uploads
 * the chosen picture, and updatePicSuccessful stores the returned url.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.CacheClearUtil
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.util.PushUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.toStr
import com.zenvevel.common.view.di.component.DaggerSettingComponent
import com.zenvevel.common.view.di.module.SettingModule
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.layer.DialogUtil
import com.ixrato.jianli.mvp.contract.SettingContract
import com.ixrato.jianli.mvp.presenter.SettingPresenter
import com.ixrato.jianli.mvp.ui.activity.ChangePSWActivity as ResetPasswordActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.DeviceUtils
import kotlinx.android.synthetic.main.activity_setting.*
import org.simple.eventbus.EventBus

class SettingActivity : IBaseActivity<SettingPresenter>(), SettingContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the screen's component from the shared app component and a SettingModule holding
        // this view, then injects it, which is what gives mPresenter a value; the presenter calls
        // below use ?. so they do nothing while it is null.
        DaggerSettingComponent
                .builder()
                .appComponent(appComponent)
                .settingModule(SettingModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvCache?.text = CacheClearUtil.getCacheSize(applicationContext)
        tvVersionName?.text = DeviceUtils.getVersionName(applicationContext)

        // If nothing is stored, or the object is not a LoginE, the cast yields null and the name,
        // time and avatar rows keep their layout values. For example, organ "A" and account_name
        // "b" show as "A-b"; the time row shows when the screen was built.
        val user = DataHelper.getDeviceData<LoginE>(baseContext, "user") as? LoginE
        user?.let {
            tvName?.text = "${it.organ}-${it.account_name}"
            tvTime?.text = TimeUtil.getNow().toStr("yyyy-MM-dd HH:mm")
            it.url?.let { url ->
                GlideUtil.display(baseContext, url, imageHead, R.mipmap.icon_mine)
            }
        }
        pushSwitch.setOnCheckedChangeListener { _, _ ->
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//只有23以上版本才会有android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS权限
            // The battery row stays hidden unless the app is still under battery optimization, so
            // once the exemption is granted it is not offered on later visits.
            if (!PushUtil.isIgnoringBatteryOptimizations(this)) {
                batteryRl.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than once in initData, so the dot and the attendance
        // count reflect changes made on screens opened from here; only the flag is used.
        CommonRequestUtils.getNewMsg(this, this) { flag, count ->
            redPoint?.visibility = if (flag) View.VISIBLE else View.GONE
        }

        mPresenter?.getAttendDays(DataHelper.getIntergerSF(baseContext, "accountId"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseIntent gives null for results that are not a picture selection, so those results
        // are ignored. The first path is shown at once from the local file, then passed to the
        // presenter to upload.
        val list = PicSelUtil.parseIntent(requestCode, resultCode, data)
        if (list != null) {
            GlideUtil.display(baseContext, list[0], imageHead, R.mipmap.icon_mine)
            mPresenter?.updatePic(list[0])
        }
    }

    override fun updateAttendDays(dayCount: Int) {
        tvAttendance.text = "出勤${dayCount}天"
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnOutLogin -> {
                DialogUtil.showDialog(this, "是否退出当前账号？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        // The local cleanup and the return to login happen only when the presenter
                        // reports success through loginOutSuccessful.
                        mPresenter?.loginOut()
                    }
                })
            }
            R.id.btnHardware -> {
                ToastUtil.show(baseContext, "正在开发中...")
            }
            R.id.btnPermission -> {
                ToastUtil.show(baseContext, "正在开发中...")
            }
            R.id.btnVersion -> {
            }
            R.id.btnResetPsw -> {
                launchActivity(ResetPasswordActivity::class.java)
            }
            R.id.btnClearCache -> {
                CacheClearUtil.clearCache(applicationContext)
                // The size is read again after clearing, so the label shows what is left rather
                // than the old figure.
                tvCache?.text = CacheClearUtil.getCacheSize(applicationContext)
            }
            R.id.imageHead -> {
                PicSelUtil.selPicture(this, 1)
            }
            R.id.btnFastAdd, R.id.btnCustomize -> {

            }
            R.id.tvAttendance -> {
                ToastUtil.show(baseContext, "正在开发中...")
            }
            R.id.btnWorkMsg -> {
                NavigateUtil.navigation(this, "/msg/HomeActivity")
            }
            R.id.btnWorkLog -> {
                NavigateUtil.newIntent("/log/LogMainActivity").navigation(this)
            }
            R.id.backgroundRl -> {
                // Below API 23 this tap does nothing; batteryRl asks for confirmation first, while
                // this row calls PushUtil directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PushUtil.requestWhiteList(this)
                }
            }
            R.id.batteryRl -> {
                DialogUtil.showDialog(this, "为使您能更好的收到消息，避免漏过重要信息，建议您打开后台权限", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        PushUtil.requestBackstagePower(this@SettingActivity)
                    }
                })
            }
            R.id.btnMyAttendance->{
                ToastUtil.show(baseContext,"正在开发中...");
            }
            R.id.btnSelfAssessment->{
                NavigateUtil.navigation(this, "/personnel/CheckBySelfList")
            }
            R.id.btnMemberReviews->{
                NavigateUtil.navigation(this, "/personnel/CheckByOtherList")
            }
        }
    }

    // The new url is written back into the stored user, so the next initData shows the new avatar,
    // and the home header is told to show it now. A null url leaves the stored user as it was.
    override fun updatePicSuccessful(picUrl: String?) {
        picUrl?.let {
            DataHelper.getDeviceData<LoginE>(baseContext, "user")?.let {
                it.url = picUrl
                DataHelper.saveDeviceData(baseContext, "user", it)
                EventBus.getDefault().post(picUrl, "change_head")
            }
        }
    }

    override fun loginOutSuccessful() {
        // Only the UserId preference is removed. The login screen is launched before finish, so it
        // replaces this one.
        DataHelper.removeSF(baseContext, "UserId")
        launchActivity(LoginActivity::class.java)
        finish()
    }

}
