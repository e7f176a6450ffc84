/*
 * Lets the user fill in and submit a new daily quality inspection, or a second check of an
 * existing one when the starting intent carries a non-zero "id". initData sets up the map, a
 * one-shot location fix, the video and photo lists, the two copy-recipient chip lists and the
 * result radio group. btnClick turns taps into pickers: section, then unit project, then project
 * name (loaded through the presenter and returned in setTunnelSuc or setBridgeSuc), then the
 * mileage pile keyboard. Person pickers record typeMan before launching, and onActivityResult
 * reads it to fill the right field. submit validates with checkNotNull, builds
 * RQualityInspectionAdd and hands it to the presenter, and addSuccessful broadcasts refresh events
 * and closes the screen after two seconds.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.quality.utils.MapShowUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.DialogKeyBord
import com.zenvevel.common.widget.flex.AdapterFlexName
import com.zenvevel.common.widget.flex.FlexboxCastLayoutManager
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerAddQualityDailyInspectionComponent
import com.zenvevel.quality.di.module.AddQualityDailyInspectionModule
import com.zenvevel.quality.entity.QueryBridgeE
import com.zenvevel.quality.entity.QueryTunnelE
import com.zenvevel.quality.mvp.contract.AddQualityDailyInspectionContract
import com.zenvevel.quality.mvp.presenter.AddQualityDailyInspectionPresenter
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.util.HashMap
import java.util.TreeSet
import javax.inject.Inject
import kotlinx.android.synthetic.main.quality_activity_add_quality_daily_inspection.*
import org.simple.eventbus.EventBus

/**
 * 首页--质量管理--日常巡检--新增
 */
class AddQualityDailyInspectionActivity : IBaseActivity<AddQualityDailyInspectionPresenter>(), AddQualityDailyInspectionContract.View, BaseQuickAdapter.OnItemChildClickListener, AMapLocationListener, DialogKeyBord.Callback {
    /**
     * Map taken from myMapView in initData and set to null in onDestroy; marker code reaches it
     * with !!, so it must not run after destruction.
     */
    private var aMap: AMap? = null
    private var aMapLocationClient: AMapLocationClient? = null
    /**
     * Coordinates filled by the location callback or by the 3021 result; if neither arrives they
     * stay 0.0 and are still sent as strings.
     */
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    /**
     * Id of the picked section; the project name query uses it, so a project cannot be picked
     * before a section.
     */
    private var sectionId: Int = 0
    private var dangerId: Int = 0
    private var xjrId: Int = 0
    /**
     * Stays -1 until submit sets it to 1 when rbYes is checked and to 0 otherwise.
     */
    private var riskId: Int = -1
    /**
     * Set at submit from the checked result button: 1, 2 or 3.
     */
    private var resultId: Int = 0
    /**
     * Rectifier and reviewer ids, filled by the typeZGR and typeFJR picks and reset to 0 by
     * setChangeNull whenever the result changes.
     */
    private var zgrId: Int = 0
    private var fjrId: Int = 0
    /**
     * Sent in the request and, when non-zero, also triggers the "toChoseDetail" event after a
     * successful save.
     */
    private var inspectionId = 0//不等于0时为二次检查
    private var proNameId = 0//工程名称id
    /**
     * Set only by the unit project picker; it decides which of listTunnel or listBridge posSelect
     * indexes and whether project name and pile are required.
     */
    private var typePro = 0//1隧道2桥梁3其他

    private lateinit var adapterFlexCsMan: AdapterFlexName<PersonE>
    private lateinit var adapterFlexCsPerson: AdapterFlexName<PersonE>
    /**
     * Backing lists for the two chip adapters, replaced wholesale by each multi-person pick and
     * shortened by chip removal.
     */
    private var listCsMan = mutableListOf<PersonE>()
    private var listCsPerson = mutableListOf<PersonE>()

    /**
     * Tag of the field waiting for a person picker result, stored before launching and compared in
     * onActivityResult.
     */
    private var typeMan = ""

    /**
     * Injected in setupActivityComponent, which must finish before initData adds the footer and
     * binds it to videoList.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    private val organIdDefault by lazy { DataHelper.getIntergerSF(baseContext, "permission_node_id") }
    /**
     * Comma-separated account ids of the copy recipients, built in submit from whichever chip list
     * matches the chosen result.
     */
    private var csManIds = ""

    private var listTunnel = mutableListOf<QueryTunnelE>() //隧道名称列表
    private var listBridge = mutableListOf<QueryBridgeE>() //桥梁名称列表
    /**
     * Index of the chosen project name in listTunnel or listBridge; reset to -1 whenever section
     * or unit project changes, so the pile keyboard is blocked until a name is picked again.
     */
    private var posSelect = -1 //工程名称位置

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddQualityDailyInspectionComponent
                .builder()
                .appComponent(appComponent)
                .addQualityDailyInspectionModule(AddQualityDailyInspectionModule(this))
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)

        setTitle(R.string.quality_add_daily_check)

        // Without the extra, inspectionId stays 0 and the record is saved as a first inspection.
        if (intent.hasExtra("id"))
            inspectionId = intent.getIntExtra("id", 0)

        // The MapView must receive onCreate before its map is read on the next line.
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Scrolling is turned off so the map only shows the marker that addMarker centres.
        aMap?.uiSettings?.isScrollGesturesEnabled = false
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
        initRecyclerView()
        locate()
        // The isPressed check lets only a real tap on a button reset the form; a change of checked
        // state that is not a press leaves the filled fields alone.
        inspectionResultRg.setOnCheckedChangeListener { group, checkedId ->
            val rb: RadioButton? = group.findViewById(checkedId)
            if (rb?.isPressed == true) {
                when (checkedId) {
                    // Result 1 shows the risk row and copy list, hides rectification; its empty
                    // view marks the copy list as optional.
                    R.id.inspectionResultRb1 -> {
                        setChangeNull()
                        adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select, listViewCsMan)
                        lineRisk.visibility = View.VISIBLE
                        layoutCsManRisk.visibility = View.VISIBLE
                        textAddrectification.visibility = View.GONE
                        cvRectifier.visibility = View.GONE
                        cvReviewer.visibility = View.GONE
                    }
                    // Result 2 has the same layout as result 1, but the empty view marks the copy
                    // list as required, matching the check in checkNotNull.
                    R.id.inspectionResultRb2 -> {
                        setChangeNull()
                        adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_select, listViewCsMan)
                        lineRisk.visibility = View.VISIBLE
                        layoutCsManRisk.visibility = View.VISIBLE
                        textAddrectification.visibility = View.GONE
                        cvRectifier.visibility = View.GONE
                        cvReviewer.visibility = View.GONE
                    }
                    // Result 3 hides the risk row and first copy list and shows the rectifier and
                    // reviewer cards. Each branch calls setChangeNull first so values entered for
                    // another result are not carried over.
                    R.id.inspectionResultRb3 -> {
                        setChangeNull()
                        lineRisk.visibility = View.GONE
                        layoutCsManRisk.visibility = View.GONE
                        textAddrectification.visibility = View.VISIBLE
                        cvRectifier.visibility = View.VISIBLE
                        cvReviewer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Clears rectifier, change time, change requirement, reviewer and review time, sets both
     * person ids back to 0 and empties both chip adapters, refreshing an adapter only when it had
     * items.
     */
    private fun setChangeNull() {
        rectificationManTv.text = ""
        zgrId = 0
        changeTimeTv.text = ""
        changeRequireTv.setText("")
        reInspectionPersonTv.text = ""
        fjrId = 0
        reinspectionTimeTv.text = ""
        if (adapterFlexCsMan.data.isNotEmpty()) {
            adapterFlexCsMan.data.clear()
            adapterFlexCsMan.notifyDataSetChanged()
        }
        if (adapterFlexCsPerson.data.isNotEmpty()) {
            adapterFlexCsPerson.data.clear()
            adapterFlexCsPerson.notifyDataSetChanged()
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_add_quality_daily_inspection
    }

    /**
     * 定位
     */
    private fun locate() {
        // The client is created once and reused by later calls.
        if (aMapLocationClient == null) {
            aMapLocationClient = AMapLocationClient(this)
        }
        startLocate()
    }

    /**
     * Requests a single fix in battery-saving mode with address lookup; the answer arrives in
     * onLocationChanged.
     */
    private fun startLocate() {
        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        //单次定位
        mLocationOption.isOnceLocation = true
        //返回地址信息
        mLocationOption.isNeedAddress = true
        // Relies on locate having created the client first.
        with(aMapLocationClient!!) {
            //给定位客户端对象设置定位参数
            setLocationOption(mLocationOption)
            //设置定位监听
            setLocationListener(this@AddQualityDailyInspectionActivity)
            startLocation()
        }
    }

    /**
     * Stops and releases the location client; called from onDestroy before the map view is
     * destroyed.
     */
    private fun destroyLocate() {
        aMapLocationClient?.let {
            it.stopLocation()
            it.onDestroy()
        }
    }

    /**
     * Replaces any earlier pin with one at the given point and animates the camera there at zoom
     * 15, so each new location shows a single marker.
     */
    private fun addMarker(lat: Double, lng: Double) {
        aMap?.clear()
        val location = LatLng(lat, lng)//中间点
        val markerOption = MarkerOptions()
        markerOption.position(location)//设置锚点
        markerOption.draggable(false)//是否可拖拽
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.daily_map_pin)))
        aMap!!.clear()
        aMap!!.addMarker(markerOption)
        val cu = CameraUpdateFactory.newLatLngZoom(location, 15f)
        aMap!!.animateCamera(cu)
    }

    override fun onLocationChanged(aMapLocation: AMapLocation) {
        // An errorCode of 0 means the fix worked; on any other code the earlier address and
        // coordinates stay and only a toast and a log entry are produced.
        if (aMapLocation.errorCode == 0) {
            inspectLocationTv.text = aMapLocation.address
            lat = aMapLocation.latitude//获取纬度
            lon = aMapLocation.longitude//获取经度
            addMarker(lat, lon)
        } else {
            ToastUtil.show(this, "定位失败")
            AppLog.e("定位失败 = " + aMapLocation.errorCode + "    " + aMapLocation.errorInfo)
        }
    }

    /**
     * Both chip adapters send child clicks to onItemChildClick, which removes the tapped person.
     */
    private fun initRecyclerView() {
        adapterFlexCsMan = AdapterFlexName()
        listViewCsMan.layoutManager = initLayoutManager()
        adapterFlexCsMan.onItemChildClickListener = this
        // The default empty views mark the first copy list as optional and the second as required.
        if (adapterFlexCsMan.emptyView == null)
            adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select, listViewCsMan)
        listViewCsMan.adapter = adapterFlexCsMan

        adapterFlexCsPerson = AdapterFlexName()
        listViewCsPerson.layoutManager = initLayoutManager()
        adapterFlexCsPerson.onItemChildClickListener = this
        if (adapterFlexCsPerson.emptyView == null)
            adapterFlexCsPerson.setEmptyView(R.layout.flex_layout_empty_must_select, listViewCsPerson)
        listViewCsPerson.adapter = adapterFlexCsPerson
    }

    /**
     * Wrapping row layout, so name chips run left to right and break onto new lines.
     */
    private fun initLayoutManager(): FlexboxCastLayoutManager {
        return FlexboxCastLayoutManager(this).apply {
            this.flexWrap = FlexWrap.WRAP
            this.flexDirection = FlexDirection.ROW
            this.alignItems = AlignItems.FLEX_START
            this.justifyContent = JustifyContent.FLEX_START
        }
    }

    /**
     * 加载工程名称及公里桩号、桩号前缀数据
     */
    private fun loadProjectData() {
        // The project lists for the section and type come back through setTunnelSuc or
        // setBridgeSuc.
        mPresenter?.queryTunnelAndBridge(sectionId, typePro)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // Submission only starts after the user confirms the dialog.
                DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                })
            }
            R.id.tvSection -> {
                //标段
                SectionUtil.showDialog(this, this, false) { name, id ->
                    tvSection.text = name
                    // A new section makes the previously chosen project, prefix and pile invalid,
                    // so they are cleared together with posSelect.
                    sectionId = id

                    tvProName.text = ""
                    tvPrefix.text = ""
                    tvMileagePile.text = ""
                    posSelect = -1
                }
            }
            R.id.tvUnitPro -> {
                //单位工程
                DialogUtil.showSinglePickDialog(this, "",
                        resources.getStringArray(R.array.quality_select_unit_project).toList()) { selStr, index ->
                    tvUnitPro.text = selStr

                    tvProName.text = ""
                    tvPrefix.text = ""
                    tvMileagePile.text = ""
                    posSelect = -1

                    // Tunnel gives typePro 1 and bridge gives 2, and both show the project name
                    // and pile rows; any other entry gives 3 and hides them, and checkNotNull then
                    // skips those fields.
                    if (selStr == getString(R.string.tunnel) || selStr == getString(R.string.bridge)) {
                        layoutProName.visibility = View.VISIBLE
                        viewProName.visibility = View.VISIBLE

                        layoutMileagePile.visibility = View.VISIBLE
                        viewMileagePile.visibility = View.VISIBLE

                        typePro = if (selStr == getString(R.string.tunnel)) 1
                        else 2
                    } else {
                        layoutProName.visibility = View.GONE
                        viewProName.visibility = View.GONE

                        layoutMileagePile.visibility = View.GONE
                        viewMileagePile.visibility = View.GONE

                        typePro = 3
                    }
                }
            }
            R.id.tvProName -> {
                //选择工程名称
                if (tvSection.text.toString().trim().isBlank()) {
                    ToastUtil.show(this, "请选择标段")
                } else {
                    loadProjectData()
                }
            }
            R.id.tvMileagePile -> {
                //里程桩号
                when {
                    // Without a chosen project there is no pile range to offer.
                    posSelect == -1 -> ToastUtil.show(this, "请先选择工程名称")
                    typePro == 1 -> { //隧道
                        // The keyboard gets the numeric range of the chosen project and a preset
                        // text. For example, prefix "K", start "10+200" and end "12+000" give
                        // "K10+200-K12+000"; the dialog writes its result into tvMileagePile.
                        val startPile = PileUtil.getNumber(listTunnel[posSelect].pile_start)
                        val endPile = PileUtil.getNumber(listTunnel[posSelect].pile_end)
                        val value = "${tvPrefix.text.toString().trim()}${listTunnel[posSelect].pile_start}-${tvPrefix.text.toString().trim()}${listTunnel[posSelect].pile_end}"
                        DialogKeyBord(startPile, endPile, tvMileagePile, value, tvPrefix.text.toString().trim(), this).show(supportFragmentManager, "keyboard")
                    }
                    else -> {
                        val startPile = PileUtil.getNumber(listBridge[posSelect].pile_start)
                        val endPile = PileUtil.getNumber(listBridge[posSelect].pile_end)
                        val value = "${tvPrefix.text.toString().trim()}${listBridge[posSelect].pile_start}-${tvPrefix.text.toString().trim()}${listBridge[posSelect].pile_end}"
                        DialogKeyBord(startPile, endPile, tvMileagePile, value, tvPrefix.text.toString().trim(), this).show(supportFragmentManager, "keyboard")
                    }
                }
            }
            R.id.tvDanger -> {
                DialogUtil.showSinglePickDialog(this, getString(R.string.please_select),
                        resources.getStringArray(R.array.quality_select_danger).toList()) { selStr, index ->
                    tvDanger.text = selStr
                    // The danger id is looked up from the chosen text rather than from the list
                    // index.
                    dangerId = StatementUtil.getDangerIdInspection(selStr)
                }
            }
            R.id.inspectPeopleTv -> {
                // The three single pickers share request code 2001; only the typeMan tag tells
                // their results apart.
                choosePersonSingle("typeXJR")
            }
            R.id.inspectTimeTv -> {
                // Only the formatted date text is kept; it is sent as typed text at submit.
                DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { dateValues, dateTexts, dateText -> inspectTimeTv.text = dateText }, null, null, null, null, 0, 0, false)
            }
            R.id.rectificationManTv -> {
                choosePersonSingle("typeZGR")
            }
            R.id.changeTimeTv -> {
                DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { dateValues, dateTexts, dateText -> changeTimeTv.text = dateText }, null, null, null, null, 0, 0, false)
            }
            R.id.reInspectionPersonTv -> {
                choosePersonSingle("typeFJR")
            }
            R.id.reinspectionTimeTv -> {
                DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { dateValues, dateTexts, dateText -> reinspectionTimeTv.text = dateText }, null, null, null, null, 0, 0, false)
            }
            R.id.ivCsMan -> {
                choosePersonMany("typeCsMan")
            }
            R.id.ivCsPerson -> {
                choosePersonMany("typeCsPerson")
            }
        }
    }


    /**
     * Type 1 asks the person chooser for one person, returned under request code 2001.
     */
    private fun choosePersonSingle(flag: String) {
        typeMan = flag
        putExtra(NavigateUtil.newIntent("/personnel/PersonChoose"), "type", 1)?.navigation(this, 2001)
    }

    /**
     * Type 2 asks for several people, returned under request code 2002 as a map of lists.
     */
    private fun choosePersonMany(flag: String) {
        typeMan = flag
        putExtra(NavigateUtil.newIntent("/personnel/PersonChoose"), "type", 2)?.navigation(this, 2002)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The single person's account id goes into the matching id field and the name into the
            // matching text view.
            2001 -> data?.getParcelableExtra<PersonE?>("data")?.let {
                    if (typeMan == "typeXJR") {
                        xjrId = it.account_id
                        inspectPeopleTv.text = it.account_name
                    }
                    if (typeMan == "typeZGR") {
                        zgrId = it.account_id
                        rectificationManTv.text = it.account_name
                    }
                    if (typeMan == "typeFJR") {
                        fjrId = it.account_id
                        reInspectionPersonTv.text = it.account_name
                    }
                }
            // All lists in the returned map are merged, and the TreeSet keyed on account_id drops
            // repeats and sorts by id. For example, {1:[A(5),B(3)],2:[A(5)]} becomes [B(3),A(5)].
            // The result replaces the target chip list rather than adding to it.
            2002 -> (data?.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>).let {
                    val temp = ArrayList<PersonE>()
                    for (p in it.keys)
                        it[p]?.let { temp.addAll(it) }

                    // 按账号id去重
                    val treeSet = TreeSet<PersonE>(Comparator { o1, o2 -> o1.account_id.compareTo(o2.account_id) })
                    treeSet.addAll(temp)

                    if (typeMan == "typeCsMan") {
                        listCsMan.clear()
                        listCsMan.addAll(treeSet)
                        adapterFlexCsMan.setNewData(listCsMan)
                    }
                    if (typeMan == "typeCsPerson") {
                        listCsPerson.clear()
                        listCsPerson.addAll(treeSet)
                        adapterFlexCsPerson.setNewData(listCsPerson)
                    }
                }
            1013, 2013 -> {
                // These request codes belong to the photo list and are passed straight on to it.
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            // These codes belong to the video adapter and are passed on to it.
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
            3021 -> {
                // Address and coordinates chosen on another screen replace the located ones, and
                // the pin moves to them.
                inspectLocationTv.text = data!!.getStringExtra("addr")
                lat = data.getDoubleExtra("lat", 0.0)
                lon = data.getDoubleExtra("lng", 0.0)
                addMarker(lat, lon)
            }
        }
    }

    /**
     * The tapped position indexes the list last given to the adapter, so the item is removed there
     * and the list is set again.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == adapterFlexCsMan) {
            listCsMan.removeAt(position)
            adapterFlexCsMan.setNewData(listCsMan)
        }
        if (adapter == adapterFlexCsPerson) {
            listCsPerson.removeAt(position)
            adapterFlexCsPerson.setNewData(listCsPerson)
        }
    }

    /**
     * @return 以逗号分隔的账号id
     */
    private fun getMutiData(adapter: BaseQuickAdapter<*, *>?): String {
        if (adapter!!.data.size == 0)
            return ""
        val sb = StringBuilder()

        when (adapter) {
            adapterFlexCsMan -> {
                for (userE in adapterFlexCsMan.data)
                    sb.append(userE.account_id).append(",")

                if (sb.isNotEmpty())
                    sb.deleteCharAt(sb.lastIndex)

                return sb.toString()
            }
            adapterFlexCsPerson -> {
                for (nodeE in adapterFlexCsPerson.data)
                    sb.append(nodeE.account_id).append(",")

                if (sb.isNotEmpty())
                    sb.deleteCharAt(sb.lastIndex)

                return sb.toString()
            }
            else -> return ""
        }
    }

    /**
     * Checks the fields in screen order and stops at the first one that is missing, showing a
     * toast for it. Project name and pile are required only for tunnel or bridge work. Result 2
     * needs at least one copy recipient, result 3 needs all rectification fields and the second
     * copy list, and result 1 needs none of these.
     */
    private fun checkNotNull(): Boolean {
        if (tvSection.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择标段")
            return false
        }
        if (tvUnitPro.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择单位工程")
            return false
        }
        if (typePro != 3) {
            if (tvProName.text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择工程名称")
                return false
            }

            if (tvMileagePile.text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请输入里程桩号")
                return false
            }
        }
        if (inspectThemeTv.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请输入检查主题")
            return false
        }
        if (tvDanger.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择隐患类型")
            return false
        }
        if (inspectPeopleTv.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择检查人")
            return false
        }
        if (inspectTimeTv.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择检查日期")
            return false
        }
        if (etContent.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请输入检查内容")
            return false
        }
        if (inspectionResultRb2.isChecked) {
            if (adapterFlexCsMan.data.size == 0) {
                ToastUtil.show(this, "请选择抄送人")
                return false
            }
        }
        if (inspectionResultRb3.isChecked) {
            if (rectificationManTv.text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择整改人")
                return false
            }
            if (changeTimeTv.text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择整改时间")
                return false
            }
            if (changeRequireTv.text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请输入整改要求")
                return false
            }
            if (reInspectionPersonTv.text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择复检人")
                return false
            }
            if (adapterFlexCsPerson.data.size == 0) {
                ToastUtil.show(this, "请选择抄送人")
                return false
            }
            if (reinspectionTimeTv.text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择完成时间")
                return false
            }
        }
        return true
    }

    private fun submit() {
        if (checkNotNull()) {
            // Any state other than rbYes checked counts as 0.
            riskId = if (rbYes.isChecked) 1 else 0
            // Results 1 and 2 take copy ids from the first chip list; result 3 takes them from the
            // second. If no result button is checked, resultId and csManIds keep their earlier
            // values.
            if (inspectionResultRb1.isChecked) {
                resultId = 1
                csManIds = getMutiData(adapterFlexCsMan)
            }
            if (inspectionResultRb2.isChecked) {
                resultId = 2
                csManIds = getMutiData(adapterFlexCsMan)
            }
            if (inspectionResultRb3.isChecked) {
                resultId = 3
                csManIds = getMutiData(adapterFlexCsPerson)
            }

            // The arguments are positional, so their order must follow the RQualityInspectionAdd
            // constructor.
            val r = RQualityInspectionAdd(
                    sectionId,
                    inspectThemeTv.text.toString().trim(),
                    dangerId,
                    xjrId,
                    inspectTimeTv.text.toString().trim(),
                    inspectLocationTv.text.toString().trim(),
                    lon.toString(),
                    lat.toString(),
                    etContent.text.toString().trim(),
                    etRemark.text.toString().trim(),
                    riskId,
                    resultId,
                    csManIds,
                    zgrId,
                    changeTimeTv.text.toString().trim(),
                    changeRequireTv.text.toString().trim(),
                    fjrId,
                    reinspectionTimeTv.text.toString().trim(),
                    inspectionId,
                    proNameId,
                    typePro,
                    tvProName.text.toString().trim(),
                    tvMileagePile.text.toString().trim(),
                    tvPrefix.text.toString().trim()
            )

            // Videos, photos and the request go to the presenter together; success comes back
            // through addSuccessful.
            mPresenter?.addData(adapterVideo.data, pictureList.data2, r)
        }
    }

    /**
     * Tells listening inspection list screens to refresh; a second check also refreshes the detail
     * screen. A success layer is shown and, after 2 * 1000 = 2000 ms, dismissed before the
     * activity closes.
     */
    override fun addSuccessful() {
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        //二次检查刷新详情页面
        if (inspectionId != 0)
            EventBus.getDefault().post(EventBusObject(1), "toChoseDetail")
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        timer?.timer(2 * 1000.toLong()) { layer.dismiss();killMyself() }
    }

    /**
     * 获取隧道名称返回
     */
    override fun setTunnelSuc(t: List<QueryTunnelE>) {
        // The list is kept so the index chosen in the dialog can be mapped back to its tunnel id,
        // prefix and pile range.
        listTunnel = t.toMutableList()

        val listName = mutableListOf<String>()
        t.forEach {
            // The display names are built in the same order as listTunnel, so dialog positions
            // line up with list indices.
            listName.add(PileUtil.getTunnelName(it.tunnel_part_name, it.tunnel_io))
        }
        showSinglePickDialog(listName)
    }

    /**
     * 获取桥梁名称返回
     */
    override fun setBridgeSuc(t: List<QueryBridgeE>) {
        // Kept so the chosen dialog position can be mapped back to its bridge id, prefix and pile
        // range.
        listBridge = t.toMutableList()

        val listName = mutableListOf<String>()
        t.forEach {
            listName.add(it.bridge_part_name)
        }
        showSinglePickDialog(listName)
    }

    /**
     * 显示工程名称列表
     */
    private fun showSinglePickDialog(list: MutableList<String>) {
        // A newly chosen project clears the pile, since its range changes. It stores posSelect and
        // takes the id and pile prefix from the tunnel list when typePro is 1, otherwise from the
        // bridge list.
        DialogUtil.showSinglePickDialog(this, "", list) { str, pos ->
            tvProName.text = str
            tvMileagePile.text = ""
            posSelect = pos

            if (typePro == 1) {
                proNameId = listTunnel[pos].tunnel_id
                tvPrefix.text = listTunnel[pos].pile_unit_prefix
            } else {
                proNameId = listBridge[pos].bridge_id
                tvPrefix.text = listBridge[pos].pile_unit_prefix
            }
        }
    }

    /**
     * Location is stopped before the map view is destroyed, and aMap is set to null only after the
     * base class finishes.
     */
    override fun onDestroy() {
        destroyLocate()
        myMapView.onDestroy()
        super.onDestroy()
        aMap = null
    }

    /**
     * Required by DialogKeyBord.Callback; the keyboard dialog already writes its value into
     * tvMileagePile, so nothing more happens here.
     */
    override fun onCommit() {
    }

}
