/*
 * Shows a read-only view of one procedure inspection, fetched by the "id" intent extra, including
 * its approval outcome. initData prepares a map with scrolling disabled and asks the presenter for
 * the record. The presenter hands the result to setViewData. That method fills the fields, places
 * a single pin when coordinates exist, and colours the approval result by status. The MapView
 * receives onCreate in initData and onDestroy when the activity is destroyed.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessDetail2Component
import com.zenvevel.quality.di.module.ProcessDetail2Module
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.mvp.contract.ProcessDetail2Contract
import com.zenvevel.quality.mvp.presenter.ProcessDetail2Presenter
import com.zenvevel.quality.utils.MapShowUtil
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.quality_activity_process_detail2.*

class ProcessDetail2Activity : IBaseActivity<ProcessDetail2Presenter>(), ProcessDetail2Contract.View {
    // Assigned in initData after the MapView's onCreate. addMarker dereferences it with !!, so it
    // must be set before a record arrives.
    private var aMap: AMap?=null


    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerProcessDetail2Component.builder()
                .appComponent(appComponent)
                .processDetail2Module(ProcessDetail2Module(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.quality_activity_process_detail2

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_process_inspection_detail)
        // The MapView needs onCreate with the saved state before its map is read on the next line.
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Scrolling is disabled, which keeps the view on the pin that addMarker centres.
        aMap?.uiSettings?.isScrollGesturesEnabled = false

        // A missing "id" extra falls back to 0, and that value is still passed to the presenter.
        mPresenter?.queryData(intent.getIntExtra("id",0))
    }

    // Unlike the approval screen, no entity is kept here: the record is only copied into the
    // views.
    override fun setViewData(entity: ProcedureInspectEntity) {
        sectionTv.text = entity.organ
        projectNameTv.text = entity.project_unit_name
        inspectionTimeTv.text = entity.procedure_inspect_time
        inspectionSiteTv.text = entity.project_unit_part
        mileageTv.text = entity.project_unit_no
        // Only 0 shows "no". Any other value shows "yes".
        isProjectTv.setText(if (entity.procedure_inspect_hide == 0) R.string.no else R.string.yes)
        locationTv.text = entity.procedure_inspect_address
        if(!entity.procedure_inspect_latitude.isNullOrEmpty()) {
            if(!entity.procedure_inspect_longitude.isNullOrEmpty()){
                addMarker(entity.procedure_inspect_latitude!!.toDouble(),entity.procedure_inspect_longitude!!.toDouble())
            }
        }
        noteTakerTv.text = entity.procedure_inspect_record
        inspectionDescriptionTv.text = entity.project_unit_desc
        // Only 1 counts as good quality. Every other value, such as 0, gets the second icon and
        // text.
        if (entity.procedure_inspect_quality == 1) {
            Glide.with(this)
                    .load(R.mipmap.icon_calendar_01)
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(icon)
            qualitySituationTv.setText(R.string.quality_yes)
        } else {
            Glide.with(this)
                    .load(R.mipmap.icon_calendar_05)
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(icon)
            qualitySituationTv.setText(R.string.quality_no)
        }
        // A null or empty list leaves the picker's current content in place.
        if (entity.pics.isNullOrEmpty().not()) {
            myImagePicker.setNewData(entity.pics)
        }
        // The approver name and check time are shown as received, even while the record is still
        // pending.
        approvalPeopleTv.text = entity.account_name
        approvalTimeTv.text = entity.procedure_inspect_check_time
        // Status 1 shows approved in green and 2 shows rejected in pink. Any other value, such as
        // 0, falls to pending in blue.
        if (entity.procedure_inspect_status == 1) {
            approvalResultTv.setText(R.string.quality_examine_adopt)
            approvalResultTv.setTextColor(resources.getColor(R.color.gradient_green_less))
        } else if (entity.procedure_inspect_status == 2) {
            approvalResultTv.setText(R.string.quality_examine_refuse)
            approvalResultTv.setTextColor(resources.getColor(R.color.gradient_pink))
        }else{
            approvalResultTv.setText(R.string.quality_pending_approval)
            approvalResultTv.setTextColor(resources.getColor(R.color.color_blue))
        }
        remarkTv.text = entity.procedure_inspect_remark
    }

    // Clears every marker on the map, adds one non-draggable pin and animates the camera to it at
    // zoom 15. For example, lat 30.5 and lng 114.3 centre on LatLng(30.5, 114.3).
    private fun addMarker(lat:Double,lng:Double) {
        val latLng = LatLng(lat, lng)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.draggable(false)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.daily_map_pin)))
        aMap!!.clear()
        aMap!!.addMarker(markerOptions)
        val u = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(u)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView is destroyed after the activity's own onDestroy has run.
        myMapView.onDestroy()
    }

}
