/*
 * Shows one procedure inspection, fetched by the "id" intent extra, and lets the assigned checker
 * submit an approve or reject verdict with a remark. initData prepares the map and asks the
 * presenter for the record. The presenter hands the result to setViewData, which keeps the entity,
 * fills the views and pins the location. toReport sends the verdict for that entity. checkSuccess
 * then reports success and closes the screen with RESULT_OK. The MapView is sent onCreate,
 * onResume, onPause and onDestroy in step with the activity.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessApproval2Component
import com.zenvevel.quality.di.module.ProcessApproval2Module
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.mvp.contract.ProcessApproval2Contract
import com.zenvevel.quality.mvp.presenter.ProcessApproval2Presenter
import com.zenvevel.quality.utils.MapShowUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.quality_activity_process_approval2.*

class ProcessApproval2Activity : IBaseActivity<ProcessApproval2Presenter>(), ProcessApproval2Contract.View {

    // Assigned in initData right after the MapView's onCreate. addMarker dereferences it with !!,
    // so it must be set before any record arrives.
    private var aMap: AMap?=null
    // Set only by setViewData. While it is still null, toReport sends nothing, so a tap before the
    // record loads is ignored.
    private var entity: ProcedureInspectEntity?=null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerProcessApproval2Component.builder()
                .appComponent(appComponent)
                .processApproval2Module(ProcessApproval2Module(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.quality_activity_process_approval2

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_process_inspection_detail)
        KeyBoardUtil(this)
        // The MapView must get onCreate with the saved state before its map is read on the next
        // line.
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Scrolling is off, so the user cannot pan away from the marker that addMarker centres.
        aMap?.uiSettings?.isScrollGesturesEnabled = false

        // A missing "id" extra falls back to 0, and that value is still sent to the presenter.
        mPresenter?.queryData(intent.getIntExtra("id",0))
    }

    override fun setViewData(entity: ProcedureInspectEntity) {
        // The entity is stored before the views are filled, so toReport can read its id once the
        // submit controls appear.
        this.entity=entity
        sectionTv.text = entity.organ
        projectNameTv.text = entity.project_unit_name
        inspectionTimeTv.text = entity.procedure_inspect_time
        inspectionSiteTv.text = entity.project_unit_part
        mileageTv.text = entity.project_unit_no
        // Only a value of 0 shows "no". Any other value, including 2, shows "yes".
        isProjectTv.setText(if (entity.procedure_inspect_hide == 0) R.string.no else R.string.yes)
        locationTv.text = entity.procedure_inspect_address
        if(!entity.procedure_inspect_latitude.isNullOrEmpty()) {
            if(!entity.procedure_inspect_longitude.isNullOrEmpty()){
                addMarker(entity.procedure_inspect_latitude!!.toDouble(),entity.procedure_inspect_longitude!!.toDouble())
            }
        }
        noteTakerTv.text = entity.procedure_inspect_record
        inspectionDescriptionTv.text = entity.project_unit_desc
        // Only 1 counts as good quality. Any other value, such as 0, takes the else branch with
        // the other icon and text.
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
        // A null or empty pics list leaves the picker unchanged instead of clearing it.
        if (entity.pics.isNullOrEmpty().not()) {
            myImagePicker.setNewData(entity.pics)
        }
        // Only the assigned checker may approve a pending inspection
        if (entity.procedure_inspect_status == 0 && DataHelper.getIntergerSF(this, "accountId") == entity.procedure_inspect_checker) {
            checkLl.visibility = View.VISIBLE
            tvRight.visibility = View.VISIBLE
            // The header's right button submits exactly as btnClick does.
            tvRight.setOnClickListener { toReport() }
        }else{
            checkLl.visibility = View.GONE
            tvRight.visibility = View.GONE
        }
    }

    // Takes a View so it can serve as a click handler. It ignores the view and submits through
    // toReport.
    fun btnClick(view: View) {
        toReport()
    }

    private fun toReport(){
        // 2 = rejected, 1 = approved
        val  result = if(rbNoPass.isChecked) 2 else 1
        if(entity!=null&&mPresenter!=null){
            mPresenter!!.checkProcedureInspect(entity!!.procedure_inspect_id,result,remarkEt.text.toString())
        }
    }

    // Places a single non-draggable pin and animates the camera to it at zoom 15. For example, lat
    // 30.5 and lng 114.3 centre the map on LatLng(30.5, 114.3).
    private fun addMarker(lat:Double,lng:Double) {
        val latLng = LatLng(lat, lng)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.draggable(false)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.daily_map_pin)))
        // clear removes every marker already on the map, so a repeated setViewData leaves only the
        // newest pin.
        aMap!!.clear()
        aMap!!.addMarker(markerOptions)
        val u = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(u)
    }

    override fun checkSuccess() {
        DialogUtil.showSuccess(this, null, R.string.submit_successful).show()
        // The result is set before killMyself, so the caller can read RESULT_OK when this screen
        // returns.
        setResult(Activity.RESULT_OK)
        killMyself()
    }

    override fun onResume() {
        super.onResume()
        // The map resumes after the activity, and in onPause it is paused before the activity.
        myMapView.onResume()
    }

    override fun onPause() {
        myMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        myMapView.onDestroy()
        super.onDestroy()
    }
}
