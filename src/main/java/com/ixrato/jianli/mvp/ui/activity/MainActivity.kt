/*
 * Runs the home screen: an AMap map with project-unit markers and a KML line overlay, dashboard
 * counters, project time and progress bars, and module tiles that open other screens only after a
 * permission check. initData gets the map from mapView, sets it up and asks the presenter for
 * units, version, pay user and organisations. onResume refreshes the counters, project info,
 * progress and message badge each time the screen returns. The presenter answers through the
 * MainContract.View overrides, which write into the views. The activity's lifecycle calls are
 * forwarded to mapView, and two event-bus subscribers reload the avatar.
 */
package com.ixrato.jianli.mvp.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.manager.DownloadManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.KmlUtils
import com.zenvevel.common.util.MsgUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ThreadUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.strToDate
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.PayUserE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import com.ixrato.jianli.R
import com.ixrato.jianli.di.component.DaggerMainComponent
import com.ixrato.jianli.di.module.MainModule
import com.ixrato.jianli.entity.ProjectInfoE
import com.ixrato.jianli.entity.ProjectUnitEntity
import com.ixrato.jianli.mvp.contract.MainContract
import com.ixrato.jianli.mvp.presenter.MainPresenter
import com.ixrato.jianli.mvp.widget.ViewBimMarker
import kotlinx.android.synthetic.main.activity_main.*
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import org.json.JSONObject
import org.simple.eventbus.Subscriber

class MainActivity : IBaseActivity<MainPresenter>(), MainContract.View {
    /**
     * Taken from mapView in initData; initGaode, initKml and addUnitProject dereference it, so
     * they depend on that assignment running first.
     */
    private var aMap: AMap? = null
    private var mUiSettings: UiSettings? = null//定义一个UiSettings对象
    /**
     * A field rather than a local, so every point passed to addUnitProject is kept; a second call
     * fits the camera around earlier units too.
     */
    private val boundsBuilder = LatLngBounds.Builder()
    /**
     * Holds the last marker the user tapped; set by the listener installed in initGaode.
     */
    private var currentMarker: Marker? = null
    /**
     * Time of the last back press that showed the exit tip; starting at 0 means the first press
     * always shows the tip.
     */
    private var backTime: Long = 0
    private var deviceType = 0
    private var loginName = ""
    private var tokenId = ""

    /**
     * Called directly from initData (argument defaults to null) and by the event bus for
     * "update_main_head"; loads the cached LoginE avatar url into toolbarImg, and does nothing if
     * no user or url is cached.
     */
    @Subscriber(tag = "update_main_head")
    private fun showHead(a: Any? = null) {
        (DataHelper.getDeviceData(baseContext, "user") as LoginE?)?.url?.let {
            GlideUtil.display(baseContext, it, toolbarImg, R.mipmap.img_personal_mine)
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger component with MainModule bound to this view, which injects mPresenter
        // used throughout.
        DaggerMainComponent.builder()
            .appComponent(appComponent)
            .mainModule(MainModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.activity_main

    override fun useEventBus() = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.main_title))
        // Read once here; getPayUser below and getPayWait in onResume both send these two values.
        loginName = DataHelper.getStringSF(this, "account")
        tokenId = DataHelper.getStringSF(this, "UserId")

        // mapView must receive onCreate with the saved state before its map is touched below.
        mapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mapView.map
        }
        if (mUiSettings == null) {
            mUiSettings = aMap!!.uiSettings
        }
        // Order matters: both calls dereference aMap and mUiSettings assigned just above.
        initGaode()
        initKml()
        showHead()

        // Results come back asynchronously through addUnitProject and updateVersionInfo.
        mPresenter?.getUnitProject()
        mPresenter?.queryVersion()

        delMsg()
        //获取所有组织机构类型
        CommonRequestUtils.getAllOrgan(this, this, false) {
            DataHelper.saveDeviceData(this@MainActivity, "NodeAll", it)
        }

        // Cleared before the request so a previous pay user is not reused; updatePayUserSuc saves
        // it again only when the server answers code "200".
        DataHelper.removeSF(this, "MeterPayUser")
        mPresenter?.getPayUser(loginName, tokenId)
    }

    private fun initKml() {
        // KML parsing and drawing run on the single-thread pool; onDestroy shuts that pool down.
        ThreadUtil.createSingleThreadPool(KmlThread(aMap!!, baseContext))
    }

    private fun initGaode() {
        mUiSettings!!.isZoomControlsEnabled = false    //设置是否显示缩放控件
        mUiSettings!!.isMyLocationButtonEnabled = false//设置是否显示定位按钮
        mUiSettings!!.isAllGesturesEnabled = true      //设置地图是否可以手势缩放大小
        aMap!!.isMyLocationEnabled = false             //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位,默认是true
        // Returning false leaves the map's default marker-click handling in place while still
        // recording the tapped marker.
        aMap!!.setOnMarkerClickListener { marker ->
            currentMarker = marker
            false
        }
    }

    /**
     * Click handler for the home tiles. Most branches pass an array of module keys and navigate
     * only when the returned collection is non-empty, i.e. at least one listed module is allowed;
     * the single-key form returns a Boolean.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.equipment_number, R.id.equipment_number_tv -> {
                val permissionList = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.EquipmentDevice,
                    PermissionOperateUtil.ModuleParentEng.SpecialDevice
                )
                PermissionOperateUtil.queryPermission(this,
                    permissionList,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //机械仪器
                    NavigateUtil.navigation(this, "/device/HomeActivity")
                }
            }
            R.id.human_number, R.id.human_number_tv -> {
                val permissionList = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.Account,
                    PermissionOperateUtil.ModuleParentEng.StaffWorker
                )
                PermissionOperateUtil.queryPermission(baseContext,
                    permissionList,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //人员信息
                    NavigateUtil.navigation(this, "/personnel/MainActivity")
                }
            }
            R.id.work_news_rl -> {
                PermissionOperateUtil.queryPermission(baseContext,
                    PermissionOperateUtil.ModuleParentEng.MessageMsgConfig,
                    PermissionOperateUtil.Action.QUERY) {
                    // Single-module check: the callback receives a Boolean, not a collection.
                    if (it) NavigateUtil.navigation(this, "/msg/HomeActivity")
                }
            }
            R.id.monitor_rl -> {
                val permissionList = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.MaterialSummary,
                    PermissionOperateUtil.ModuleParentEng.FristMaterial,
                    PermissionOperateUtil.ModuleParentEng.PriceTrend
                )
                PermissionOperateUtil.queryPermission(baseContext,
                    permissionList,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //物资管理
                    NavigateUtil.navigation(this, "/material/HomeActivity")
                }
            }

            R.id.resources_share_rl -> {
                val list = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.BridgeProcess,
                    PermissionOperateUtil.ModuleParentEng.TunnelProcess,
                    PermissionOperateUtil.ModuleParentEng.RoadProgress,
                    PermissionOperateUtil.ModuleParentEng.MainBridge,
                    PermissionOperateUtil.ModuleParentEng.MainYard,
                    PermissionOperateUtil.ModuleParentEng.MainTunnel
                )
                PermissionOperateUtil.queryPermission(baseContext,
                    list,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //进度管理
                    NavigateUtil.navigation(this, "/progress/HomeActivity")
                }
            }

            R.id.intelligent_beam_rl -> {
                val permissionList = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.ProjectSchedule,
                    PermissionOperateUtil.ModuleParentEng.ChangeManageChangeStat
                )
                PermissionOperateUtil.queryPermission(baseContext,
                    permissionList,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //数据分析
                    NavigateUtil.navigation(this, "/dataAnalysis/HomeActivity")
                }
            }

            R.id.quality_manager_rl -> {
                val arrayList = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.QualityDailyInspection,
                    PermissionOperateUtil.ModuleParentEng.QualityInspectionReport,
                    PermissionOperateUtil.ModuleParentEng.ProcedureInspect
                )
                PermissionOperateUtil.queryPermission(baseContext, arrayList,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //质量管理
                    NavigateUtil.navigation(this, "/quality/HomeActivity")
                }
            }

            R.id.safe_manager_rl -> {
                val arrayList = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.SafeDailyInspection,
                    PermissionOperateUtil.ModuleParentEng.SafeInspectionReport,
                    PermissionOperateUtil.ModuleParentEng.SafeExamine,
                    PermissionOperateUtil.ModuleParentEng.SafeEducation,
                    PermissionOperateUtil.ModuleParentEng.YsyVideo
                )
                PermissionOperateUtil.queryPermission(baseContext, arrayList,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //质量安全验收与监督
                    NavigateUtil.navigation(this, "/safe/HomeActivity")
                }
            }

            R.id.material_management_rl -> {
                val arrayList = arrayOf(
                    PermissionOperateUtil.ModuleParentEng.qrcode,
                    PermissionOperateUtil.ModuleParentEng.YardLogMonth,
                    PermissionOperateUtil.ModuleParentEng.YardLog
                )
                PermissionOperateUtil.queryPermission(this, arrayList,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it.isNullOrEmpty()) return@queryPermission
                    //物料管理
                    NavigateUtil.navigation(this, "/BEAM/HomeActivity")
                }

            }

            R.id.enter_mapView -> {
                //bim
                PermissionOperateUtil.queryPermission(baseContext,
                    PermissionOperateUtil.ModuleParentEng.BIM_GIS,
                    PermissionOperateUtil.Action.QUERY) {
                    if (!it) return@queryPermission
                    NavigateUtil.navigation(this, "/bim/HomeActivity")
                }
            }

            // The last three tiles open without any permission query.
            R.id.ailyd_tasks_rl -> {
                launchActivity(DailyTaskMainActivity::class.java)
            }
            R.id.tvSet -> {
                launchActivity(SettingActivity::class.java)
            }
            R.id.clPay -> {
                NavigateUtil.navigation(this, "/meter/HomeActivity")
            }
        }
    }

    /**
     * Runs on every return to the foreground, so counts and the badge update after the user comes
     * back from a module screen.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // The two values from the new-message request are forwarded, with the login name and
        // token, to getPayWait, whose result reaches updatePayWait.
        CommonRequestUtils.getNewMsg(this, this) { num, num2 ->
            run {
                mPresenter?.getPayWait(loginName, tokenId, num, num2)
            }
        }

        mPresenter?.queryPersonCount()
        mPresenter?.queryDeviceCount()
        mPresenter?.getProjectInfo()
        mPresenter?.queryProgressRateSummary()
    }

    /**
     * Handles a launch from a push notification: the "pushMsg" extra is parsed as JSON and passed
     * to MsgUtil.
     */
    private fun delMsg() {
        if (intent.hasExtra("pushMsg")) {
            val msgStr = intent.getStringExtra("pushMsg")
            val o = JSONObject(msgStr!!)
            MsgUtil.onMsgClickDeal(baseContext, o)
        }
    }

    /**
     * 更新工程人数
     */
    override fun updatePersonCount(count: Int) {
        human_number_tv.text = count.toString()
    }

    /**
     * 更新在线设备数
     */
    override fun setDeviceCount(count: Int) {
        equipment_number_tv.text = count.toString()
    }

    /**
     * 版本信息升级
     */
    override fun updateVersionInfo(versionInfo: VersionE) {
        // The dialog is mandatory when must_update is 1; its callback runs when the user accepts
        // and starts the download.
        DialogUtil.showVersionUpdate(this@MainActivity, "发现新版本V" + versionInfo.front_version + "，更新内容如下：\n" +
            versionInfo.content, versionInfo.must_update == 1) {
            val configuration = UpdateConfiguration()
            // Forced upgrade mirrors the dialog's mandatory flag, so a required update cannot be
            // dismissed in the downloader either.
            configuration
                .setJumpInstallPage(true)
                .setShowNotification(true)  //显示下载通知栏
                .setShowBgdToast(false)
                .setForcedUpgrade(versionInfo.must_update == 1)
            DownloadManager.getInstance(this)
                .setApkName(getString(R.string.app_name) + "_" + versionInfo.front_version + ".apk")
                .setApkUrl(versionInfo.front_package)
                .setSmallIcon(R.mipmap.app_logo_round)
                .setConfiguration(configuration)
                .download()
        }
    }

    /**
     * 设置当前项目的
     */
    override fun addUnitProject(result: List<ProjectUnitEntity>) {
        // Adds one marker per visible unit that has coordinates, then picks a camera move from how
        // many points were added and whether one is flagged as centre.
        var center: LatLng? = null
        val list = arrayListOf<LatLng>()
        result.forEach {
            // Units whose is_show is anything but "1" are skipped, as are those missing either
            // coordinate.
            if (it.is_show != "1") return@forEach
            if (it.latitude.isNullOrEmpty() || it.longitude.isNullOrEmpty()) return@forEach
            val latitude = it.latitude!!.toDouble()
            val longitude = it.longitude!!.toDouble()
            val latLng = LatLng(latitude, longitude)
            // If several units have center == 1, the last one in the list wins.
            if (it.center == 1) center = latLng
            list.add(latLng)
            boundsBuilder.include(latLng)

            //添加多个点
            val markerOption = MarkerOptions()
                .position(latLng)
                .draggable(false)
                .zIndex(-1f)//设置marker所在层级
                .setGps(true)
                .icon(
                    BitmapDescriptorFactory.fromView(
                        ViewBimMarker(
                            this,
                            it.project_unit_type,
                            it.project_unit_name!!
                        )
                    )
                )
            val marker: Marker = aMap?.addMarker(markerOption)!!
            // The unit entity is attached to the marker so click handling can recover which unit
            // was tapped.
            marker.`object` = it
        }
        // Camera choice: no points, no move; one point, pan to it keeping the zoom; several
        // without a centre, fit all bounds with 200 px padding; several with a centre, zoom to
        // 14.5 on it. Example: three units, none flagged, gives the bounds fit.
        if (list.isEmpty()) return
        if (list.size == 1) {
            aMap?.animateCamera(CameraUpdateFactory.newLatLng(list[0]))
        } else if (center == null) {
            aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200))
        } else {
            aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14.5f))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Stops the pool started in initKml along with the map.
        ThreadUtil.shutDownSingleThreadPool()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // A second press within 2000 ms exits. Example: press at 10000 ms shows the tip; press at
        // 11500 ms gives a 1500 ms gap and exits; press at 12500 ms instead gives 2500 ms and
        // shows the tip again.
        if (System.currentTimeMillis() - backTime > 2000) {
            ToastUtil.show(baseContext, R.string.exit_tip)
            backTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    @Subscriber(tag = "change_head")
    fun changeHeadImg(a: Any) {
        (DataHelper.getDeviceData(baseContext, "user") as LoginE?)?.url?.let {
            GlideUtil.display(baseContext, it, toolbarImg, R.mipmap.img_personal_mine)
        }
    }

    /**
     * 获取当前项目的概况
     */
    override fun updateProjectInfo(info: ProjectInfoE) {
        // Any exception, such as a date that fails to parse, is caught and logged, leaving both
        // views unchanged.
        try {
            // Dates arriving as yyyy-MM-dd become yyyy/MM here, matching the "yyyy/MM" format
            // passed to the parser below.
            var project_start = info.project_start.replace("-", "/")
            var project_end = info.project_end.replace("-", "/")
            if (project_start.length > 7) project_start = project_start.substring(0, 7)
            if (project_end.length > 7) project_end = project_end.substring(0, 7)
            tvTimeLimitProject.text = "$project_start-$project_end"
            // The label treats both differences as months. Example: a 24-month limit with 6 left
            // gives (24 - 6) / 24 = 0.750, shown as 75 with the text "余6月".
            val countLimitProject = TimeUtil.getTimeDiff(project_end, project_start, "yyyy/MM", "yyyy/MM")
            val endTime = project_end.strToDate("yyyy/MM")!!
            val now = Calendar.getInstance().time
            val countResidue = TimeUtil.getTimeDiff(endTime, now)
            var proportion = 0f
            // A zero-length period is shown as complete to avoid dividing by zero.
            if (countLimitProject == 0) {
                proResidue.updateAnimator(100f, "已完成")
            } else {
                // When the remaining time is not less than the total, proportion stays 0.
                if (countResidue < countLimitProject) {
                    proportion = (BigDecimal(countLimitProject - countResidue).divide(BigDecimal(countLimitProject), 3, RoundingMode.HALF_UP).toFloat() * 100)
                }
                proResidue.updateAnimator(proportion, "余" + countResidue + "月")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取工程进度 和 物料
     */
    override fun updateProgressScheduleSuc(t: List<String>) {
        // Reads only the first string. "37.5%" gives progress 37.5 and that text; an empty list
        // gives 0 and "0%"; a string with no "%" gives 0 and empty text.
        var progress = 0.0
        var accuracy = if (t.isEmpty()) "0%" else ""
        if (t.isNotEmpty() && t[0].contains("%")) {
            val index = t[0].indexOf("%")
            progress = BigDecimal(t[0].substring(0, index)).toDouble()
            accuracy = t[0]
        }
        proProgress.updateAnimator(progress.toFloat(), accuracy)
    }

    /**
     * The first entry's code decides: "200" shows the payment tile and caches the pay user; "405"
     * clears the stored UserId and opens the login screen; other codes change nothing.
     */
    override fun updatePayUserSuc(t: List<PayUserE>) {
        if (t.isEmpty()) return
        if (t[0].msg.code == "200") {
            //显示缴费入口
            resources_pay_rl.visibility = View.VISIBLE

            //保存缴费用户信息
            DataHelper.saveDeviceData(this, "MeterPayUser", t[0].msg.user)
        }

        if (t[0].msg.code == "405") {
            ToastUtil.show(this, t[0].msg.info)
            DataHelper.removeSF(this, "UserId")

            try {
                ToastUtil.show(this, t[0].msg.info)
                ArmsUtils.startActivity(LoginActivity::class.java)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The badge adds foregroundNum to the number of first-entry flowData items with no
     * APP_READ_STATE. Example: 95 plus 7 unread gives 102, shown as "99+"; a total of 0 hides it.
     */
    override fun updatePayWait(t: List<PayWaitE>, hasNew: Boolean, foregroundNum: Int) {
        var waterNum = 0
        if (t.isNotEmpty()) {
            //工作流待办中未读的数量
            for (item in t[0].flowData) {
                if (item.APP_READ_STATE == null) waterNum++
            }
        }

        //新消息数 + 未读待办数
        val number = foregroundNum + waterNum
        work_news_number_tv.visibility = if (number <= 0) View.GONE else View.VISIBLE
        work_news_number_tv.text = if (number > 99) "99+" else number.toString()
    }

    /**
     * Runs on the pool started in initKml and draws lines from "gzjlgs.kml". It keeps the map and
     * context only through weak references, so a queued task does not hold them alive.
     */
    private class KmlThread(aMap: AMap, context: Context) : Runnable {

        /**
         * True lets run draw; stopThread sets it false so a task that has not yet started skips
         * the work.
         */
        private var stopFlag = true
        private val aMap: WeakReference<AMap> = WeakReference(aMap)
        private val context: WeakReference<Context> = WeakReference(context)

        fun stopThread() {
            stopFlag = false
        }

        override fun run() {
            if (stopFlag) {
                KmlUtils(aMap.get()!!, context.get()!!)
                    .addLine("gzjlgs.kml")
            }
        }
    }

}
