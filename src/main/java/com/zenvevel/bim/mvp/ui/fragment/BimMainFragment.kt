/*
 * Shows project units as custom markers on an AMap map and, when one is tapped, fills a detail
 * panel with its name, pile range, length, type image and an optional link to BimActivity.
 * initData prepares the map, asks the presenter for units and queues a background task that draws
 * a KML line. The units come back through addUnitProject, which builds the markers, widens the
 * injected bounds builder, posts the shown units over EventBus and frames the camera. markerList,
 * currentMarker and boundsBuilder are shared by marker building, selection, project selection and
 * the locate button.
 */
package com.zenvevel.bim.mvp.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.zenvevel.bim.R
import com.zenvevel.bim.di.component.DaggerBimMainComponent
import com.zenvevel.bim.di.module.BimMainModule
import com.zenvevel.bim.mvp.contract.BimMainContract
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.presenter.BimMainPresenter
import com.zenvevel.bim.mvp.ui.activity.BimActivity
import com.zenvevel.bim.mvp.ui.widgets.ViewBimMarker
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.KmlUtils
import com.zenvevel.common.util.ThreadUtil
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.bim_fragment_bim_main.*
import org.simple.eventbus.EventBus
import java.lang.ref.WeakReference
import javax.inject.Inject

class BimMainFragment : IBaseFragment<BimMainPresenter>(), BimMainContract.View, AMap.OnMarkerClickListener, View.OnClickListener {

    companion object {
        fun newInstance(): BimMainFragment {
            return BimMainFragment()
        }
    }

    private var aMap: AMap? = null
    /**
     * Collects every marker position added in addUnitProject and is never reset, so a second call
     * widens the bounds that both the camera and the locate button use.
     */
    @Inject
    lateinit var boundsBuilder: LatLngBounds.Builder
    /**
     * The marker currently drawn in the selected style; onMarkerClick redraws it as unselected
     * before selecting another.
     */
    var currentMarker: Marker? = null
    private var mUiSettings: UiSettings? = null
    /**
     * Holds every unit whose is_show is "1", including units without coordinates, while markerList
     * holds only units that got a marker, so onProjectSelect cannot find a listed unit that has no
     * marker.
     */
    private val projectList = mutableListOf<ProjectUnitEntity>()
    private val markerList = mutableListOf<Marker>()
    @Inject
    lateinit var totalScheduleFragment: TotalScheduleFragment
    /**
     * True means the next toggle switches to satellite; changeMapMode flips it after each switch.
     */
    private var is3DMap = true

    /**
     * Holds the map and context through weak references, so the queued task does not keep them
     * reachable.
     */
    private class KmlThread(aMap: AMap, context: Context) : Runnable {
        private val aMap: WeakReference<AMap>
        private val context: WeakReference<Context>
        private var stopFlag = true

        init {
            this.aMap = WeakReference(aMap)
            this.context = WeakReference(context)
        }

        override fun run() {
            // stopFlag starts true and only stopThread clears it, so calling stopThread before run
            // executes skips drawing.
            if (stopFlag) {
                val kmlUtils = KmlUtils(aMap.get()!!, context.get()!!)
                kmlUtils.addLine("gzjlgs.kml")
            }
        }

        fun stopThread() {
            stopFlag = false
        }
    }


    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBimMainComponent.builder().appComponent(appComponent)
            .bimMainModule(BimMainModule(this))
            .build().inject(this)
    }

    override fun initView(): Int = R.layout.bim_fragment_bim_main

    override fun onLazyLoad() {

    }

    override fun onResume() {
        // MapView needs the host lifecycle forwarded by hand: onCreate in initData, onResume and
        // onPause here, onDestroy in onDestroyView.
        super.onResume()
        myMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        myMapView?.onPause()
    }

    override fun onDestroyView() {
        myMapView?.onDestroy()
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // onCreate must run before myMapView.map is read; aMap and mUiSettings are fetched only
        // once, so a repeated initData reuses them.
        myMapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = myMapView.map
        }
        if (mUiSettings == null) {
            mUiSettings = aMap?.uiSettings
        }
        // initGaode registers the marker click listener before units are requested, and initKml
        // needs aMap to be non-null.
        initGaode()
        mPresenter?.getUnitProject()
        //画工区界线
        initKml()

        locationImg.setOnClickListener(this)
        hotMapImg.setOnClickListener(this)
        titleBackImg.setOnClickListener(this)
        titleScheduleImg.setOnClickListener(this)
        titleProjectSelect.setOnClickListener(this)
        bimDetailRl.setOnClickListener(this)
    }

    private fun initKml() {
        val kmlThread = KmlThread(aMap!!, mContext)
        ThreadUtil.createSingleThreadPool(kmlThread)
    }


    //初始化高德地图
    private fun initGaode() {
        mUiSettings!!.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            isAllGesturesEnabled = true
        }
        aMap!!.isMyLocationEnabled = false
        aMap!!.setOnMarkerClickListener(this)
    }


    //添加参建单位
    override fun addUnitProject(result: MutableList<ProjectUnitEntity>) {
        // Example: three units with is_show "1", one lacking a latitude, give three entries in
        // projectList but two markers; if neither marker unit has center 1, the camera fits both
        // with 200 px padding.
        val latList = mutableListOf<LatLng>()
        var centerLat: LatLng? = null
        result.forEach {
            if (it.is_show != "1") {
                return@forEach
            }
            projectList.add(it)

            if (it.longitude.isNullOrEmpty() || it.latitude.isNullOrEmpty()) {
                return@forEach
            }
            val lat = LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble())
            // If several units have center 1, the last one wins.
            if (it.center == 1) {       //判断是否为中心坐标
                centerLat = lat
            }
            latList.add(lat)

            boundsBuilder.include(lat)

            // zIndex -1 draws markers below overlays with the default z-index, and setGps(true)
            // marks the position as a GPS coordinate for the map to convert.
            val options = MarkerOptions().position(lat)
                    .draggable(false)
                    .zIndex(-1f)
                    .setGps(true)
            //生成自定义bim地图mark
            val viewBimMarker = ViewBimMarker(mContext, it.project_unit_type, it.project_unit_name!!)
            val descriptor = BitmapDescriptorFactory.fromView(viewBimMarker)
            val marker = aMap!!.addMarker(options.icon(descriptor))
            // Attaching the entity lets the click and selection handlers read it back with a cast.
            marker.`object` = it
            markerList.add(marker)
        }

        //初始化选项框
        val mMessage = Message()
        mMessage.obj = projectList
        EventBus.getDefault().post(mMessage)


        //初始化视角
        if (latList.isEmpty()) return
        // With one point the camera centres on it and keeps the zoom; with several and no centre
        // unit it fits the bounds; otherwise it zooms to 15 on the centre unit.
        when {
            latList.size == 1 -> aMap?.animateCamera(CameraUpdateFactory.newLatLng(latList[0]))
            centerLat == null -> aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200))
            else -> aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLat, 15f))
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }


    //地图标记点击事件
    override fun onMarkerClick(marker: Marker): Boolean {
        // The old marker's icon is rebuilt from its own entity with setSelect(false), which
        // restores its plain look.
        if (currentMarker != null) {
            val item1 = currentMarker!!.`object` as ProjectUnitEntity
            val info1 = ViewBimMarker(mContext, item1.project_unit_type, item1.project_unit_name!!).setSelect(false)
            currentMarker?.setIcon(BitmapDescriptorFactory.fromView(info1))
        }

        val item = marker.`object` as ProjectUnitEntity
        setBimViewData(item)
        val info = ViewBimMarker(mContext, item.project_unit_type, item.project_unit_name!!).setSelect(true)
        marker.setIcon(BitmapDescriptorFactory.fromView(info))
        currentMarker = marker
        // Returning false lets the map also apply its default marker-click handling.
        return false
    }


    private fun setBimViewData(projectUnitEntity: ProjectUnitEntity) {
        //设置工程名字
        projectNameTv.text = projectUnitEntity.project_unit_name

        //设置桩号和长度（场站填土区没有）
        if (projectUnitEntity.project_unit_type == 3) {
            bridgeRl.visibility = View.GONE
        } else {
            bridgeRl.visibility = View.VISIBLE
            val pile = String.format("%s——%s", projectUnitEntity.project_pile_start, projectUnitEntity.project_pile_end)
            pileTv.text = pile
            val length = String.format("%s米", projectUnitEntity.project_length)
            lengthTv.text = length
        }

        //判断是否能查看bim
        if (projectUnitEntity.is_bim == "1") {
            bimDetailRl.visibility = View.VISIBLE
            // The listener is replaced on each selection so it opens BimActivity with the current
            // entity as the "data" extra; this overrides the listener set in initData.
            bimDetailRl.setOnClickListener { launchActivity(Intent(activity, BimActivity::class.java).putExtra("data", projectUnitEntity)) }
        } else {
            bimDetailRl.visibility = View.GONE
        }

        //设置bim图片
        //项目类型：1隧道；2桥梁；3场站填土区
        when (projectUnitEntity.project_unit_type) {
            1 -> bimImg.setImageResource(R.mipmap.bim_map_popup_tunnel)
            2 -> bimImg.setImageResource(R.mipmap.bim_map_popup_bridge)
            3 -> bimImg.setImageResource(R.mipmap.bim_map_popup_field)
        }

        //显示界面
        bimLl.visibility = View.VISIBLE
    }


    //选项框下传的工程名字
    fun onProjectSelect(message: String) {
        // Markers are matched by name, so with duplicate names each match is selected in turn and
        // the last one ends up selected and centred.
        markerList.forEach {
            val entity = it.`object` as ProjectUnitEntity
            if (entity.project_unit_name == message) {
                it.setToTop()
                onMarkerClick(it)
                val lat = LatLng(entity.latitude!!.toDouble(), entity.longitude!!.toDouble())
                aMap?.animateCamera(CameraUpdateFactory.newLatLng(lat))
            }
        }
    }


    //切换地图模式
    private fun changeMapMode() {
        // The icon shown is the one for the next toggle, not the current mode.
        if (is3DMap) {
            aMap?.mapType = AMap.MAP_TYPE_SATELLITE
            hotMapImg.setImageResource(R.mipmap.bim_nav_map)
        } else {
            aMap?.mapType = AMap.MAP_TYPE_NORMAL
            hotMapImg.setImageResource(R.mipmap.bim_nav_map_pre)
        }
        is3DMap = !is3DMap
    }


    //定位
    private fun location() {
        // Does nothing until at least one marker exists, so bounds are never built empty.
        if (markerList.isEmpty()) return
        aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.locationImg -> location()
            R.id.hotMapImg -> changeMapMode()
            R.id.titleBackImg -> activity?.finish()
            R.id.titleScheduleImg -> totalScheduleFragment.show(childFragmentManager, "totalScheduleFragment")
            R.id.titleProjectSelect -> {
                val mMessage = Message()
                // Message what 2 goes to subscribers to open the project selector, and the detail
                // panel is hidden while choosing.
                mMessage.what = 2
                EventBus.getDefault().post(mMessage)
                bimLl.visibility = View.GONE
            }
        }
    }

}
