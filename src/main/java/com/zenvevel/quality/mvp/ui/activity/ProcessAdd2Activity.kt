/*
 * Drives a form for recording a process inspection on a bridge or tunnel, then submits it through
 * the presenter. The fields are filled in order: section, then project, then inspection site, then
 * number or mileage. Each earlier choice clears the fields after it, and the presenter callbacks
 * open pick dialogs whose choices are stored as ids for later steps. The coordinates come from
 * either the location listener or a location picker result, and both update lat/lon and the single
 * map marker. toReport checks that every required field has text before it uploads, and
 * uploadSuccess closes the screen with RESULT_OK.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessAdd2Component
import com.zenvevel.quality.di.module.ProcessAdd2Module
import com.zenvevel.quality.entity.BaseTypeArr
import com.zenvevel.quality.entity.BridgeEntity
import com.zenvevel.quality.entity.CodeArr
import com.zenvevel.quality.entity.TunnelEntity
import com.zenvevel.quality.mvp.contract.ProcessAdd2Contract
import com.zenvevel.quality.mvp.presenter.ProcessAdd2Presenter
import com.zenvevel.quality.utils.LocationUtil
import com.zenvevel.quality.utils.MapShowUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.quality_activity_process_add2.*

class ProcessAdd2Activity : IBaseActivity<ProcessAdd2Presenter>(), ProcessAdd2Contract.View,
    AMapLocationListener {

    // Assigned from the map view in initData and set to null in onDestroy; addMarker dereferences
    // it with !!.
    private var aMap: AMap? = null
    // Client returned by LocationUtil.startLocation with this activity as the listener, so fixes
    // arrive in onLocationChanged.
    private var aMapLocationClient: AMapLocationClient? = null

    // Coordinates of the inspection point, set by a location fix or by the 3021 picker result;
    // they stay 0.0 until one of these arrives and are sent as strings in toReport.
    private var lat = 0.0
    private var lon = 0.0

    // bridge_id or tunnel_id of the chosen project; reset to 0 when the bridge/tunnel radio
    // changes, and used by queryProjectById and the upload.
    private var project_unit_id = 0
    // Section id from the SectionUtil dialog, passed to queryProject and to the upload.
    private var groupId = 0
    // Account id read from shared preferences and sent as the record id.
    private var record_id = 0

    // The loaded lists are kept so dialog callbacks can map the picked display text back to its
    // entity.
    private var bridgeEntityList = listOf<BridgeEntity>()
    private var tunnelEntityList = listOf<TunnelEntity>()
    private var bridgeDetailList = listOf<BaseTypeArr>()
    // code_arr of the chosen bridge site, used as the source for addNoAndMileageList.
    private var numberList = listOf<CodeArr>()//编号

    // Request code for the person chooser, matched in onActivityResult.
    private val peopleCode = 3022

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerProcessAdd2Component
            .builder()
            .appComponent(appComponent)
            .processAdd2Module(ProcessAdd2Module(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) =
        R.layout.quality_activity_process_add2

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.quality_add_process)

        noteTakerTv.text = DataHelper.getStringSF(this, "userName")
        record_id = DataHelper.getIntergerSF(this, "accountId")

        // MapView must receive onCreate with the saved state before its map is used; onDestroy
        // forwards the matching call.
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Scrolling is disabled, so the view only moves when addMarker animates the camera.
        aMap?.uiSettings?.isScrollGesturesEnabled = false

        // Bridge and tunnel use different project ids and site lists, so switching type clears
        // every dependent field and the project id.
        projectRg.setOnCheckedChangeListener { _, id ->
            projectNameTv.text = ""
            noAndMileageTv.setText("")
            inspectionSiteTv.setText("")
            inspectionDescriptionTv.setText("")
            project_unit_id = 0

            when (id) {
                // Bridge numbers are chosen from a list, so the picker icon is shown.
                R.id.bridgeRb -> {
                    noAndMileageImg.visibility = View.VISIBLE
                    noAndMileageTv.hint = getString(R.string.select_and_input)
                }

                // Tunnel mileage is typed, so the icon is hidden and the input hint is used.
                R.id.tunnelRb -> {
                    noAndMileageImg.visibility = View.GONE
                    noAndMileageTv.hint = getString(R.string.input_hint)
                }
            }
        }
        addTextChangeListener()
        locate()
    }

    private fun addTextChangeListener() {
        // After any site edit, if the number field already has text, the picker icon is hidden and
        // the input hint is used. For example, when a site is picked while a number is filled, the
        // number becomes typed-only.
        inspectionSiteTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!noAndMileageTv.text.isNullOrEmpty()) {
                    noAndMileageImg.visibility = View.GONE
                    noAndMileageTv.hint = getString(R.string.input_hint)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }


    private fun locate() {
        aMapLocationClient =
            LocationUtil.startLocation(this, RxPermissions(this), this)
    }

    // The map view is destroyed before super, and the references are dropped afterwards.
    override fun onDestroy() {
        myMapView.onDestroy()
        super.onDestroy()
        aMap = null
        aMapLocationClient = null
    }

    // Clears every overlay, so only one pin shows at a time, then animates to the point at zoom
    // 15.
    private fun addMarker(lat: Double, lng: Double) {
        aMap?.clear();

        val latlon = LatLng(lat, lng);
        val markerOption = MarkerOptions().position(latlon).draggable(false)
            .icon(
                BitmapDescriptorFactory
                    .fromBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.daily_map_pin
                        )
                    )
            )

        aMap!!.clear()
        aMap!!.addMarker(markerOption)
        val update = CameraUpdateFactory.newLatLngZoom(latlon, 15.0f)
        aMap!!.animateCamera(update)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without RESULT_OK are ignored, including those for the image picker.
        if (resultCode == Activity.RESULT_OK) {
            when {
                // Location picker result: the extras "addr", "lat" and "lng" are read, with
                // coordinates defaulting to 0.0 when absent.
                requestCode == 3021 && data != null -> {
                    data.let {
                        inspectLocationTv.text = it.getStringExtra("addr")
                        lat = it.getDoubleExtra("lat", 0.0)
                        lon = it.getDoubleExtra("lng", 0.0)
                        addMarker(lat, lon)
                    }
                }

                // The approver name is shown as text, and account_id goes into the tag, which
                // toReport later casts to Int.
                requestCode == peopleCode -> {
                    data?.apply {
                        getParcelableExtra<PersonE>("data")?.let {
                            approverTv.text = it.account_name.toString()
                            approverTv.tag = it.account_id
                        }
                    }
                }

                else -> {
                    // Any other request code is passed to the image picker.
                    myImagePicker.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    // Presenter callback for a bridge query. The dialog shows bridge_part_name values, and the
    // pick is matched back by name; if names repeat, the last match sets project_unit_id.
    override fun setBridgeList(result: List<BridgeEntity>) {

        bridgeEntityList = result

        val arrBd = mutableListOf<String>()
        result.forEach {
            arrBd.add(it.bridge_part_name)
        }

        DialogUtil.showSinglePickDialog(this, "", arrBd) { selStr, _ ->
            projectNameTv.text = selStr

            bridgeEntityList.forEach {
                if (it.bridge_part_name == selStr) {
                    project_unit_id = it.bridge_id
                }
            }
            // A new project invalidates the site and number chosen before it.
            noAndMileageTv.setText("")
            inspectionSiteTv.setText("")
        }
    }

    // Tunnel entries are labelled by PileUtil.getTunnelName from part name and tunnel_io. The same
    // call is used when matching the pick, so the label and the lookup agree.
    override fun setTunnelList(result: List<TunnelEntity>) {
        tunnelEntityList = result

        val arrBd = mutableListOf<String>()
        result.forEach {
            arrBd.add(
                PileUtil.getTunnelName(
                    it.tunnel_part_name,
                    it.tunnel_io
                )
            )
        }

        DialogUtil.showSinglePickDialog(this, "", arrBd) { selStr, _ ->
            projectNameTv.text = selStr
            tunnelEntityList.forEach {
                if (PileUtil.getTunnelName(
                        it.tunnel_part_name,
                        it.tunnel_io
                    ) == selStr
                ) {
                    project_unit_id = it.tunnel_id
                }
            }

            noAndMileageTv.setText("")
            inspectionSiteTv.setText("")
        }
    }

    // Presenter callback from queryProjectById. Picking a site clears the number and locks the
    // site field against typing.
    override fun setNumberList(result: List<BaseTypeArr>) {
        bridgeDetailList = result
        val arrBd = mutableListOf<String>()
        result.forEach {
            arrBd.add(it.true_name)
        }

        DialogUtil.showSinglePickDialog(this, "", arrBd) { selStr, _ ->
            noAndMileageTv.setText("")
            inspectionSiteTv.setText(selStr)
            inspectionSiteTv.setEnabled(false)

            // Only bridge sites carry number codes; the last entry whose true_name matches
            // supplies numberList.
            if (bridgeRb.isChecked) {
                bridgeDetailList.forEach {
                    if (it.true_name == selStr) {
                        numberList = it.code_arr
                    }
                }
            }
        }
    }

    override fun uploadSuccess() {
        DialogUtil.showSuccess(this, null, R.string.submit_successful).show()
        setResult(Activity.RESULT_OK)
        killMyself()
    }

    // Offers the non-empty bridge_detail_number values of the chosen site; the dialog is empty if
    // no bridge site was picked.
    private fun addNoAndMileageList() {
        val arrBd = mutableListOf<String>()
        numberList.forEach {
            val number = it.bridge_detail_number
            if (!number.isNullOrEmpty()) {
                arrBd.add(number)
            }
        }

        DialogUtil.showSinglePickDialog(this, "", arrBd) { selStr, _ ->
            noAndMileageTv.setText(selStr)
        }
    }

    // Dispatches clicks by view id; the steps check that earlier fields are filled before opening
    // later pickers.
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                toReport()
            }

            // Changing the section clears the project, site and number, but project_unit_id keeps
            // its old value until a project is picked.
            R.id.sectionTv -> {
                SectionUtil.showDialog(this, this, false) { name, id ->
                    sectionTv.text = name
                    groupId = id

                    projectNameTv.text = ""
                    noAndMileageTv.setText("")
                    inspectionSiteTv.setText("")
                }
            }
            // A section must be chosen first, because groupId scopes the project query; the result
            // comes back through setBridgeList or setTunnelList.
            R.id.projectNameTv, R.id.projectNameImg-> {
                if (TextUtils.isEmpty(sectionTv.text)) {
                    ToastUtil.show(this, R.string.quality_section_err)
                    return
                }
                mPresenter?.queryProject(bridgeRb.isChecked, groupId)
            }

            R.id.inspectionSiteImg -> {
                if (TextUtils.isEmpty(projectNameTv.text)) {
                    ToastUtil.show(this, R.string.quality_project_name_err)
                    return
                }

                // Bridge sites come from the server via setNumberList, while tunnel sites come
                // from a local string array.
                if (bridgeRb.isChecked) {
                    mPresenter?.queryProjectById(project_unit_id)
                } else {
                    DialogUtil.showSinglePickDialog(
                        this,
                        "",
                        resources.getStringArray(R.array.quality_tunnel_type).toMutableList()
                    ) { selStr, _ ->
                        noAndMileageTv.setText("")
                        inspectionSiteTv.setText(selStr)
                        inspectionSiteTv.setEnabled(false)
                    }
                }
            }

            // A site must be chosen first, since numberList depends on it.
            R.id.noAndMileageImg -> {
                if (TextUtils.isEmpty(inspectionSiteTv.text)) {
                    ToastUtil.show(this, R.string.quality_inspection_site_err)
                    return
                }
                addNoAndMileageList()
            }

            R.id.inspectionDescriptionImg -> {
                // The description options depend on the structure type.
                val likeList = if (bridgeRb.isChecked) {
                    resources.getStringArray(R.array.quality_bridge_inspection).toList()
                } else {
                    resources.getStringArray(R.array.quality_tunnel_inspection).toList()
                }

                DialogUtil.showSinglePickDialog(this, "", likeList) { selStr, _ ->
                    inspectionDescriptionTv.setText(selStr)
                }
            }

            // Opens the person chooser with type 1; the pick returns through onActivityResult
            // under peopleCode.
            R.id.approverTv -> {
                NavigateUtil.newIntent("/personnel/PersonChoose")
                    .putExtra("type", 1)
                    ?.navigation(this, peopleCode)
            }

            R.id.inspectLocationTv -> {

            }
        }
    }

    // Checks the required fields in form order. The first empty one shows its message and stops
    // the upload.
    private fun toReport() {
        if (TextUtils.isEmpty(sectionTv.text)) {
            showMessage(R.string.quality_section_err)
            return
        }

        if (TextUtils.isEmpty(projectNameTv.text)) {
            showMessage(R.string.quality_project_name_err)
            return
        }

        if (TextUtils.isEmpty(inspectionSiteTv.text)) {
            showMessage(R.string.quality_inspection_site_err)
            return
        }

        if (TextUtils.isEmpty(noAndMileageTv.text)) {
            showMessage(R.string.quality_no_and_mileage_err)
            return
        }

        if (TextUtils.isEmpty(inspectionDescriptionTv.text)) {
            showMessage(R.string.quality_inspection_description_err)
            return
        }

        if (TextUtils.isEmpty(inspectLocationTv.text)) {
            showMessage(R.string.quality_inspect_location_err)
            return
        }

        if (TextUtils.isEmpty(approverTv.text)) {
            showMessage(R.string.quality_approver_err)
            return
        }

        // Structure type is 1 for tunnel and 2 for bridge, quality is 2 when qualityRb2 is checked
        // and otherwise 1, and visibility is 0 when visibleRb2 is checked and otherwise 1. The
        // coordinates are passed longitude first.
        mPresenter?.uploadProcedureInspect(
            groupId,
            if (tunnelRb.isChecked) 1 else 2,
            project_unit_id,
            inspectionSiteTv.text.toString(),
            noAndMileageTv.text.toString(),
            inspectionDescriptionTv.text.toString(),
            myImagePicker.getData2() as ArrayList<String>,
            if (qualityRb2.isChecked) 2 else 1,
            if (visibleRb2.isChecked) 0 else 1,
            noteTakerTv.text.toString(),
            record_id,
            inspectLocationTv.text.toString(),
            lon.toString(),
            lat.toString(),
            approverTv.tag as Int
        )
    }

    // An errorCode of 0 means a valid fix, which fills the address, stores the coordinates and
    // moves the marker. Any other code only shows a failure toast.
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        if (aMapLocation.errorCode == 0) {
            inspectLocationTv.text = aMapLocation.address
            lat = aMapLocation.latitude
            lon = aMapLocation.longitude
            addMarker(lat, lon)
        } else ToastUtil.show(this, "定位失败")
    }
}
