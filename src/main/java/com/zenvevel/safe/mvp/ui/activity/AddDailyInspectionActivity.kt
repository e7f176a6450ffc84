/*
 * Collects and submits one daily safety inspection: section, unit project, tunnel or bridge
 * project with mileage pile, danger category, people, dates, content, result-dependent
 * rectification and copy-recipient lists, photos, videos and a map location from a one-shot AMap
 * fix. Person pickers share one route and two request codes, so the shared typeMan flag, set just
 * before navigating, decides which field onActivityResult fills. Tunnel and bridge lists arrive
 * from the presenter through setTunnelSuc and setBridgeSuc, and posSelect indexes whichever list
 * typePro points at. Submitting confirms, validates with checkNotNull, builds RInspectionAdd and
 * passes it with the media to the presenter, whose success ends in addSuccessful closing the
 * screen.
 */
package com.zenvevel.safe.mvp.ui.activity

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
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerAddDailyInspectionComponent
import com.zenvevel.safe.di.module.AddDailyInspectionModule
import com.zenvevel.safe.entity.QueryBridgeE
import com.zenvevel.safe.entity.QueryTunnelE
import com.zenvevel.safe.mvp.contract.AddDailyInspectionContract
import com.zenvevel.safe.mvp.presenter.AddDailyInspectionPresenter
import com.zenvevel.safe.request.RInspectionAdd
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.safe_activity_add_daily_inspection.*

import java.util.HashMap
import java.util.TreeSet

import javax.inject.Inject

import org.simple.eventbus.EventBus

class AddDailyInspectionActivity : IBaseActivity<AddDailyInspectionPresenter>(), AddDailyInspectionContract.View
        , BaseQuickAdapter.OnItemChildClickListener, AMapLocationListener, DialogKeyBord.Callback {

    // Filled by the Dagger component built in setupActivityComponent; also receives video picker
    // results in onActivityResult.
    @Inject
    lateinit var adapterVideo: AdapterVideo
    // Adapters are created in initRecyclerView, so setChangeNull and the click handlers must not
    // run before it.
    private lateinit var adapterFlexCsMan: AdapterFlexName<PersonE>
    private lateinit var adapterFlexCsPerson: AdapterFlexName<PersonE>

    // onItemChildClick removes from these lists by adapter position, so each must hold the same
    // items in the same order as its adapter.
    private var listCsMan = mutableListOf<PersonE>()
    private var listCsPerson = mutableListOf<PersonE>()
    // Target of the pending person-picker result: "typeXJR", "typeZGR", "typeFJR", "typeCsMan" or
    // "typeCsPerson", written by choosePersonSingle/choosePersonMany and read in onActivityResult.
    private var typeMan = ""
    private val organIdDefault by lazy { DataHelper.getIntergerSF(baseContext, "permission_node_id") }

    private var aMap: AMap? = null
    private var aMapLocationClient: AMapLocationClient? = null

    // Both stay 0.0 until a location fix or a map pick, and are sent as strings, so an unlocated
    // submit sends "0.0".
    private var lon: Double = 0.00//经度
    private var lat: Double = 0.00//纬度
    // Set in submit: 1 when rbYes is checked, otherwise 0.
    private var riskId = -1
    private var sectionId = 0
    // Comma-joined account ids from getMutiData, taken from the copy list that matches the checked
    // result button.
    private var csManIds = ""
    private var dangerId = 0
    private var xjrId = 0
    private var zgrId = 0
    private var fjrId = 0
    // 1, 2 or 3 for inspectionResultRb1/2/3, set in submit.
    private var resultId = 0
    // Taken from the "id" intent extra, 0 when absent; a nonzero value adds the "toChoseDetail"
    // event in addSuccessful.
    private var inspectionId = 0
    // 1 tunnel, 2 bridge, 3 any other unit project, 0 before a unit project is chosen.
    private var typePro = 0
    private var listTunnel = mutableListOf<QueryTunnelE>()
    private var listBridge = mutableListOf<QueryBridgeE>()
    // tunnel_id or bridge_id of the picked project, set in showSinglePickDialog.
    private var proNameId = 0
    // Index into listTunnel or listBridge; -1 means no project picked and is restored whenever the
    // section or unit project changes.
    private var posSelect = -1


    // Passes this Activity to the module as the view and injects the @Inject fields.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddDailyInspectionComponent.builder()
                .appComponent(appComponent)
                .addDailyInspectionModule(AddDailyInspectionModule(this))
                .build().inject(this)
    }

    // Returns the layout resource id instead of inflating here.
    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_add_daily_inspection

    // The map view receives savedInstanceState before its map is read; the adapters exist before
    // the result listener below can touch them.
    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.safe_add_daily_check)
        // Without the extra inspectionId stays 0.
        if (intent.hasExtra("id"))
            intent.getIntExtra("id", 0).let { inspectionId = it }

        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Scrolling is off so the map only displays the marker placed by addMarker.
        aMap?.uiSettings?.isScrollGesturesEnabled = false
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
        initRecyclerView()
        locate()
        /**
         * 监听检查结果按钮
         */
        inspectionResultRg.setOnCheckedChangeListener { group, checkedId ->
            val rb = group.findViewById<RadioButton>(checkedId)
            // isPressed limits the reaction to user taps, so programmatic check changes do not
            // wipe the entered data.
            if (rb != null && rb.isPressed) {
                // Result 1: the copy list is optional (the "must not select" empty view), the risk
                // and copy block is shown and rectification cards are hidden.
                if (checkedId == R.id.inspectionResultRb1) {
                    setChangeNull()
                    adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select, listViewCsMan)
                    lineRisk.visibility = View.VISIBLE
                    layoutCsManRisk.visibility = View.VISIBLE
                    textAddrectification.visibility = View.GONE
                    cvRectifier.visibility = View.GONE//隐藏
                    cvReviewer.visibility = View.GONE//隐藏
                } else if (checkedId == R.id.inspectionResultRb2) {
                    setChangeNull()
                    // Result 2 has the same layout, but the empty view marks the copy list as
                    // required, matching the check in checkNotNull.
                    adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_select, listViewCsMan)
                    lineRisk.visibility = View.VISIBLE
                    layoutCsManRisk.visibility = View.VISIBLE
                    textAddrectification.visibility = View.GONE
                    cvRectifier.visibility = View.GONE//隐藏
                    cvReviewer.visibility = View.GONE//隐藏
                } else if (checkedId == R.id.inspectionResultRb3) {
                    // Result 3 hides the risk/copy block and shows the rectification and reviewer
                    // cards, whose copy list is adapterFlexCsPerson.
                    setChangeNull()
                    lineRisk.visibility = View.GONE
                    layoutCsManRisk.visibility = View.GONE//隐藏
                    textAddrectification.visibility = View.VISIBLE
                    cvRectifier.visibility = View.VISIBLE//显示
                    cvReviewer.visibility = View.VISIBLE//显示
                }
            }
        }
    }

    /**
     * 清空整改信息、复检信息以及抄送信息
     */
    private fun setChangeNull() {
        // Ids are reset with their texts so hidden, stale choices are not submitted; switching
        // from result 3 to result 1 after picking a rectifier returns zgrId to 0.
        rectificationManTv.text = ""
        zgrId = 0
        changeTimeTv.text = ""
        changeRequireTv.setText("")
        reInspectionPersonTv.text = ""
        fjrId = 0
        reinspectionTimeTv.text = ""
        // Refreshes an adapter only when it actually had items.
        if (adapterFlexCsMan.data.isNotEmpty()) {
            adapterFlexCsMan.data.clear()
            adapterFlexCsMan.notifyDataSetChanged()
        }
        if (adapterFlexCsPerson.data.isNotEmpty()) {
            adapterFlexCsPerson.data.clear()
            adapterFlexCsPerson.notifyDataSetChanged()
        }
    }

    /**
     * 定位
     */
    private fun locate() {
        // The client is created once and reused on later calls.
        if (null == aMapLocationClient) {
            aMapLocationClient = AMapLocationClient(this)
        }
        startLocate()
    }

    /**
     * 开始定位
     */
    private fun startLocate() {
        val option = AMapLocationClientOption()
        // Battery-saving mode, a single fix, and address lookup so onLocationChanged can fill
        // inspectLocationTv.
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        option.isOnceLocation = true
        option.isNeedAddress = true
        // The client is non-null here only because locate creates it first; calling startLocate
        // directly would bypass that.
        aMapLocationClient!!.setLocationOption(option)
        aMapLocationClient!!.setLocationListener(this)
        aMapLocationClient!!.startLocation()
    }

    /**
     * 销毁定位
     */
    private fun destroyLocate() {
        // Stops and releases the client only if locate ever created it.
        if (null != aMapLocationClient) {
            aMapLocationClient!!.stopLocation()
            aMapLocationClient!!.onDestroy()
        }
    }

    // Clears all overlays so only one pin exists, adds a non-draggable pin at the point and
    // animates the camera there at zoom 15; used for both the GPS fix and the map-picker result.
    private fun addMarker(lat: Double, lng: Double) {
        aMap?.clear()
        val latLng = LatLng(lat, lng)
        // 创建一个 MarkerOptions
        val options = MarkerOptions()

        //位置
        options.position(latLng)

        //是否在拖动后将 Marker 设置到地图上
        options.draggable(false)

        //图标
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R
                .mipmap.daily_map_pin))
        options.icon(bitmapDescriptor)

        // 在地图上添加 Marker，并显示
        aMap!!.clear()
        aMap!!.addMarker(options)
        val update = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(update)
    }

    /**
     * 定位返回
     *
     * @param aMapLocation 定位
     */
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        aMapLocation.run {
            // errorCode 0 is handled as success; anything else leaves the address and coordinates
            // unchanged and only reports.
            if (errorCode == 0) {
                inspectLocationTv.text = aMapLocation.address
                lat = aMapLocation.latitude
                lon = aMapLocation.longitude
                addMarker(lat, lon)
            } else {
                //定位失败
                ToastUtil.show(this@AddDailyInspectionActivity, "定位失败")
                // Logs the code and error info for diagnosis.
                AppLog.e("定位失败 = $errorCode" + "    " + errorInfo)
            }
        }
    }

    // Both copy lists get the same flex layout and this Activity as child-click listener, so
    // tapping an item removes it; their empty views start as optional and required respectively.
    private fun initRecyclerView() {
        adapterFlexCsMan = AdapterFlexName()
        listViewCsMan.layoutManager = initLayoutManager()
        adapterFlexCsMan.onItemChildClickListener = this
        // An empty view is set only if none exists yet.
        if (adapterFlexCsMan.emptyView == null) {
            adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select, listViewCsMan)
        }
        listViewCsMan.adapter = adapterFlexCsMan

        adapterFlexCsPerson = AdapterFlexName()
        listViewCsPerson.layoutManager = initLayoutManager()
        adapterFlexCsPerson.onItemChildClickListener = this
        if (adapterFlexCsPerson.emptyView == null) {
            adapterFlexCsPerson.setEmptyView(R.layout.flex_layout_empty_must_select, listViewCsPerson)
        }
        listViewCsPerson.adapter = adapterFlexCsPerson
    }

    // Items wrap in rows and align to the start on both axes.
    private fun initLayoutManager(): FlexboxCastLayoutManager {
        val layoutManager = FlexboxCastLayoutManager(this)
        //设置主轴排列方式
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.FLEX_START
        layoutManager.justifyContent = JustifyContent.FLEX_START
        return layoutManager
    }

    private fun loadProjectData() {
        // The presenter replies through setTunnelSuc or setBridgeSuc, which opens the project
        // picker.
        mPresenter?.queryTunnelAndBridge(sectionId, typePro)
    }

    // Dispatches clicks on the form views by id.
    fun btnClick(view: View) {
        when (view.id) {

            R.id.tvRight -> {//提交
                // Submission only happens after the user confirms the dialog.
                DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                })
            }
            R.id.tvSection -> {//标段选择
                // A new section invalidates the project name, prefix, pile and posSelect, since
                // the tunnel and bridge lists belong to the old section.
                SectionUtil.showDialog(this, this, false) { name, id ->
                    tvSection.text = name
                    sectionId = id

                    tvProName.setText("")
                    tvPrefix.setText("")
                    tvMileagePile.setText("")

                    posSelect = -1
                }
            }
            R.id.tvUnitPro -> {//单位工程
                // Picking a unit project resets the same project fields; tunnel sets typePro 1,
                // bridge 2, and anything else 3, which hides the project name and pile rows that
                // checkNotNull then skips.
                val unitProArray = resources.getStringArray(R.array.safe_select_unit_project)
                DialogUtil.showSinglePickDialog(this, "", unitProArray.toList()) { selStr, _ ->
                    tvUnitPro.text = selStr

                    tvProName.setText("")
                    tvPrefix.setText("")
                    tvMileagePile.setText("")

                    posSelect = -1
                    when (selStr) {
                        getString(R.string.tunnel), getString(R.string.bridge) -> {
                            layoutProName.visibility = View.VISIBLE
                            viewProName.visibility = View.VISIBLE
                            layoutMileagePile.visibility = View.VISIBLE
                            viewMileagePile.visibility = View.VISIBLE

                            if (selStr == getString(R.string.tunnel)) {
                                typePro = 1
                            } else {
                                typePro = 2
                            }
                        }
                        else -> {
                            layoutProName.visibility = View.GONE
                            viewProName.visibility = View.GONE
                            layoutMileagePile.visibility = View.GONE
                            viewMileagePile.visibility = View.GONE

                            typePro = 3
                        }
                    }
                }
            }
            R.id.tvProName -> {//工程名称
                // The query needs sectionId, so a section must be chosen first.
                val sec = tvSection.text.toString()
                if (sec.trim().isBlank()) {
                    ToastUtil.show(this, "请选择标段")
                    return
                }
                loadProjectData()
            }
            R.id.tvMileagePile -> {//里程桩号
                // A pile cannot be entered until a project is picked, because its range comes from
                // the list entry at posSelect.
                if (posSelect == -1) {
                    ToastUtil.show(this, "请先选择工程名称")
                    return
                }
                // The range comes from PileUtil.getNumber on the start and end piles; the hint
                // repeats the prefix, e.g. prefix "K", start "10+000", end "12+500" gives
                // "K10+000-K12+500". tvMileagePile and this callback are handed to the dialog.
                if (typePro == 1) {
                    val myMin = PileUtil.getNumber(listTunnel[posSelect].pile_start)
                    val myMax = PileUtil.getNumber(listTunnel[posSelect].pile_end)
                    val dialogKeyBord = DialogKeyBord(myMin, myMax, tvMileagePile, "${tvPrefix.text.toString().trim()}${listTunnel[posSelect].pile_start}-${tvPrefix.text.toString().trim()}${listTunnel[posSelect].pile_end}", tvPrefix.text.toString().trim(), this)
                    dialogKeyBord.show(supportFragmentManager, "keyboard")
                } else {
                    val myMin2 = PileUtil.getNumber(listBridge[posSelect].pile_start)
                    val myMax2 = PileUtil.getNumber(listBridge[posSelect].pile_end)
                    val dialogKeyBord = DialogKeyBord(myMin2, myMax2, tvMileagePile, "${tvPrefix.text.toString().trim()}${listBridge[posSelect].pile_start}-${tvPrefix.text.toString().trim()}${listBridge[posSelect].pile_end}", tvPrefix.text.toString().trim(), this)
                    dialogKeyBord.show(supportFragmentManager, "keyboard")
                }

            }
            R.id.tvDanger -> {
                //危险源类别
                val title = getString(R.string.please_select)
                val dangerArray = resources.getStringArray(R.array.safe_select_danger)
                DialogUtil.showSinglePickDialog(this, title, dangerArray.toList()) { selStr, _ ->
                    tvDanger.text = selStr
                    // The numeric id is derived from the chosen label by StatementUtil.
                    dangerId = StatementUtil.getDangerIdInspection(selStr)
                }
            }
            R.id.inspectPeopleTv -> {
                //检查人
                choosePersonSingle("typeXJR")
            }
            R.id.inspectTimeTv -> {
                //检查日期
                DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(dateInts: IntArray, dateStrs: Array<String>, s: String) {
                        inspectTimeTv.text = s
                    }
                })
            }
            R.id.rectificationManTv -> {
                //整改人
                choosePersonSingle("typeZGR")
            }
            R.id.changeTimeTv -> {
                //整改时间
                DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(dateInts: IntArray, dateStrs: Array<String>, s: String) {
                        changeTimeTv.text = s
                    }
                })
            }
            R.id.reInspectionPersonTv -> {
                //复检人
                choosePersonSingle("typeFJR")
            }
            R.id.reinspectionTimeTv -> {
                //完成时间
                DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(dateInts: IntArray, dateStrs: Array<String>, s: String) {
                        reinspectionTimeTv.text = s
                    }
                })
            }
            R.id.ivCsMan -> {
                choosePersonMany("typeCsMan")
            }
            R.id.ivCsPerson -> {
                choosePersonMany("typeCsPerson")
            }
        }

    }

    // typeMan must be recorded before navigating, because the result only carries the person. The
    // route gets type 1 and request code 2001; the safe call opens nothing if putExtra returns
    // null.
    private fun choosePersonSingle(flag: String) {
        typeMan = flag
        NavigateUtil.newIntent("/personnel/PersonChoose")
                .putExtra("type", 1)
                ?.navigation(this, 2001)
    }

    // Same route with type 2 and request code 2002 for multi-select.
    private fun choosePersonMany(flag: String) {
        typeMan = flag
        NavigateUtil.newIntent("/personnel/PersonChoose")
                .putExtra("type", 2)
                ?.navigation(this, 2002)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers return here, leaving every field unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            2001 -> {//选择单个人
                // A single PersonE under "data"; typeMan picks the id field and text view it
                // fills.
                data?.getParcelableExtra<PersonE>("data")?.run {
                    //检查人
                    if (typeMan == "typeXJR") {
                        xjrId = account_id
                        inspectPeopleTv.text = account_name
                    }
                    if (typeMan == "typeZGR") {
                        zgrId = account_id
                        rectificationManTv.text = account_name
                    }
                    if (typeMan == "typeFJR") {
                        fjrId = account_id
                        reInspectionPersonTv.text = account_name
                    }
                }
            }
            2002 -> {//选择多个人
                // The result is a map of person lists, which is flattened in key order.
                val data1 = data?.getSerializableExtra("data") as HashMap<Int, java.util.ArrayList<PersonE>>
                val list = mutableListOf<PersonE>()
                for (i in data1.keys) {
                    val mon = data1[i]
                    mon?.let { list.addAll(it) }
                }
                // 按账号去重
                val set = TreeSet<PersonE>(Comparator { o1, o2 -> o1.account_id.compareTo(o2.account_id) })
                set.addAll(list)
                // The selection replaces the list rather than appending to it.
                if (typeMan == "typeCsMan") {
                    listCsMan.clear()
                    listCsMan.addAll(set)
                    adapterFlexCsMan.setNewData(listCsMan)
                }
                if (typeMan == "typeCsPerson") {
                    listCsPerson.clear()
                    listCsPerson.addAll(set)
                    adapterFlexCsPerson.setNewData(listCsPerson)
                }
            }
            3021 -> {//地图定位选择地址
                // The map picker returns "addr", "lat" and "lng", and the pin is redrawn there.
                inspectLocationTv.text = data!!.getStringExtra("addr")
                lat = data.getDoubleExtra("lat", 0.0)
                lon = data.getDoubleExtra("lng", 0.0)
                addMarker(lat, lon)
            }
            1013, 2013 -> {//选择照片
                // Photo results are forwarded to pictureList.
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            3013, 21111 -> {//选择视频
                // Video results are forwarded to adapterVideo.
                adapterVideo.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // Removes the tapped person from the backing list and resets the adapter data with it.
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

    // Joins account ids with commas and drops the trailing one: ids 3 and 5 give "3,5". An empty
    // list or an adapter other than the two copy lists gives "".
    private fun getMutiData(adapter: BaseQuickAdapter<*, *>?): String {
        if (adapter!!.data.size == 0)
            return ""
        val sb = StringBuilder()
        if (adapter == adapterFlexCsMan) {
            adapterFlexCsMan.data.forEach {
                sb.append(it.account_id).append(",")
            }
        } else if (adapter == adapterFlexCsPerson) {
            adapterFlexCsPerson.data.forEach {
                sb.append(it.account_id).append(",")
            }
        } else {
            return ""
        }
        if (sb.isNotEmpty())
            sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    /**
     * 非空校验
     */
    private fun checkNotNull(): Boolean {
        val sec = tvSection.text.toString()
        if (sec.trim().isBlank()) {
            ToastUtil.show(this, "请选择标段")
            return false
        }
        val unitPro = tvUnitPro.text.toString()
        if (unitPro.trim().isBlank()) {
            ToastUtil.show(this, "请选择单位工程")
            return false
        }
        // Project name and pile are required only for tunnel or bridge, the rows hidden for
        // typePro 3.
        if (typePro != 3) {
            val proName = tvProName.text.toString()
            if (proName.trim().isBlank()) {
                ToastUtil.show(this, "请选择工程名称")
                return false
            }
            val mileagePile = tvMileagePile.text.toString()
            if (mileagePile.trim().isBlank()) {
                ToastUtil.show(this, "请输入里程桩号")
                return false
            }
        }
        val theme = inspectThemeTv.text.toString()
        if (theme.trim().isBlank()) {
            ToastUtil.show(this, "请输入检查主题")
            return false
        }
        val dangerStr = tvDanger.text.toString()
        if (dangerStr.trim().isBlank()) {
            ToastUtil.show(this, "请选择隐患类型")
            return false
        }
        val inspectPeople = inspectPeopleTv.text.toString()
        if (inspectPeople.trim().isBlank()) {
            ToastUtil.show(this, "请选择检查人")
            return false
        }
        val inspectDate = inspectTimeTv.text.toString()
        if (inspectDate.trim().isBlank()) {
            ToastUtil.show(this, "请选择检查日期")
            return false
        }
        val content = etContent.text.toString()
        if (content.trim().isBlank()) {
            ToastUtil.show(this, "请输入检查内容")
            return false
        }

        // Result 2 requires at least one copy recipient in the first list.
        if (inspectionResultRb2.isChecked) {
            if (adapterFlexCsMan.data.size == 0) {
                ToastUtil.show(this, "请选择抄送人")
                return false
            }
        }
        // Result 3 requires rectifier, time, requirement, re-inspector, copy recipients in the
        // second list and completion time; result 1 adds no requirements.
        if (inspectionResultRb3.isChecked) {
            val rectificationMan = rectificationManTv.text.toString()
            if (rectificationMan.trim().isBlank()) {
                ToastUtil.show(this, "请选择整改人")
                return false
            }
            val changeTime = changeTimeTv.text.toString()
            if (changeTime.trim().isBlank()) {
                ToastUtil.show(this, "请选择整改时间")
                return false
            }
            val changeRequire = changeRequireTv.text.toString()
            if (changeRequire.trim().isBlank()) {
                ToastUtil.show(this, "请输入整改要求")
                return false
            }
            val reInspectionPersonTv = reInspectionPersonTv.text.toString()
            if (reInspectionPersonTv.trim().isBlank()) {
                ToastUtil.show(this, "请选择复检人")
                return false
            }
            if (adapterFlexCsPerson.data.size == 0) {
                ToastUtil.show(this, "请选择抄送人")
                return false
            }
            val reinspectionTimeTv = reinspectionTimeTv.text.toString()
            if (reinspectionTimeTv.trim().isBlank()) {
                ToastUtil.show(this, "请选择完成时间")
                return false
            }
        }
        return true
    }

    /**
     * 提交
     */
    private fun submit() {
        if (checkNotNull()) {
            // If no result button is checked, resultId and csManIds keep their earlier values, 0
            // and "" on a first submit.
            if (rbYes.isChecked) {
                riskId = 1
            } else {
                riskId = 0
            }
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
            // All texts are trimmed; ids left at 0 stand for unpicked people, and lon/lat go as
            // strings.
            val rDailyCheckAdd = RInspectionAdd(sectionId, inspectThemeTv.text.toString().trim(), dangerId, xjrId,
                    inspectTimeTv.text.toString().trim(), inspectLocationTv.text.toString().trim(), lon.toString(), lat.toString(), etContent.text
                    .toString().trim(), etRemark.text.toString().trim(), riskId, resultId, csManIds, zgrId, changeTimeTv.text.toString().trim(),
                    changeRequireTv.text.toString().trim(), fjrId, reinspectionTimeTv.text.toString().trim(), inspectionId, proNameId,
                    typePro, tvProName.text.toString().trim(), tvMileagePile.text.toString().trim(), tvPrefix.text.toString().trim())
            // Videos, pictureList.data2 and the request go to the presenter; success comes back
            // through addSuccessful.
            mPresenter?.addData(adapterVideo.data, pictureList.data2, rDailyCheckAdd)
        }
    }

    override fun addSuccessful() {
        // Lists listening on "update_inspection_list" get a refresh event; an inspection opened
        // with an id also gets "toChoseDetail".
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        if (inspectionId != 0) {
            EventBus.getDefault().post(EventBusObject(1), "toChoseDetail")
        }
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        // The success layer stays for 2000 ms, then the layer is dismissed and the Activity closes
        // through killMyself.
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

    override fun onCommit() {
    }

    override fun setTunnelSuc(t: List<QueryTunnelE>) {
        // The list is stored so the picker position maps straight to posSelect; labels come from
        // PileUtil.getTunnelName on part name and tunnel_io.
        listTunnel = t.toMutableList()
        val strList = mutableListOf<String>()
        t.forEach {
            strList.add(PileUtil.getTunnelName(it.tunnel_part_name, it.tunnel_io))
        }
        showSinglePickDialog(strList)
    }

    override fun setBridgeSuc(t: List<QueryBridgeE>) {
        // Bridge labels are the part names, in list order.
        listBridge = t.toMutableList()
        val strList = mutableListOf<String>()
        t.forEach {
            strList.add(it.bridge_part_name)
        }
        showSinglePickDialog(strList)
    }

    private fun showSinglePickDialog(list: List<String>) {
        // Picking a project clears the pile, since the old pile belongs to another range, then
        // takes the id and prefix from the list chosen by typePro.
        DialogUtil.showSinglePickDialog(this, "", list) { selStr, pos ->
            tvProName.text = selStr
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

    override fun onDestroy() {
        // Location and map view are released before super.onDestroy, then the map reference is
        // dropped.
        destroyLocate()
        myMapView.onDestroy()
        super.onDestroy()
        aMap = null
    }
}
