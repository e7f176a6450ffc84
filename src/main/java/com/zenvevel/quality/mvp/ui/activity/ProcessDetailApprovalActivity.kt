/*
 * Shows one process-inspection record, loaded by the "id" intent extra, and lets the account
 * assigned as checker approve or reject it. initData sets up the map and asks the presenter for
 * the record. setViewData receives the loaded entity, fills the text fields, pins the stored
 * coordinates and chooses which approval block is visible. btnClick sends the chosen result
 * through the presenter, and checkSuccess shows a success dialog, returns RESULT_OK and closes the
 * screen. The map view's lifecycle calls are forwarded from the activity's own.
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
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessDetailApprovalComponent
import com.zenvevel.quality.di.module.ProcessDetailApprovalModule
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.mvp.contract.ProcessDetailApprovalContract
import com.zenvevel.quality.mvp.presenter.ProcessDetailApprovalPresenter
import com.zenvevel.quality.utils.MapShowUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.quality_activity_process_detail_approval.*

class ProcessDetailApprovalActivity : IBaseActivity<ProcessDetailApprovalPresenter>(), ProcessDetailApprovalContract.View {

    // Kept so toReport can read procedure_inspect_id; it stays null until setViewData runs, so a
    // submit before loading sends nothing.
    private var procedureInspectEntity: ProcedureInspectEntity? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerProcessDetailApprovalComponent
            .builder()
            .appComponent(appComponent)
            .processDetailApprovalModule(ProcessDetailApprovalModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_process_detail_approval
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_process_inspection_detail)
        KeyBoardUtil(this)
        // The right-side title action stays hidden until setViewData finds that the current
        // account is the checker.
        tvRight.visibility = View.GONE
        // The map view must get onCreate with the saved state before its map is read on the next
        // line.
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Scrolling is turned off so the camera stays on the record's location.
        aMap?.uiSettings?.isScrollGesturesEnabled = false
        // If the extra is missing, id 0 is requested.
        mPresenter?.queryData(intent.getIntExtra("id", 0))
    }

    private fun addMarker(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        val options = MarkerOptions()
            .position(latLng)
            .draggable(false)
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.daily_map_pin
                    )
                )
            )
        // Clearing first removes any earlier marker, so at most one pin is shown.
        aMap!!.clear()
        aMap!!.addMarker(options)
        // The camera moves to the pin at zoom level 15.
        val mCameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(mCameraUpdate)
    }

    private var aMap: AMap? = null

    override fun onResume() {
        super.onResume()
        myMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        myMapView.onPause()
    }

    override fun onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        myMapView.onDestroy()
        super.onDestroy()
    }

    /**
     * 提交结果
     */
    fun btnClick(view: View) {
        toReport()
    }

    override fun setViewData(entity: ProcedureInspectEntity) {
        procedureInspectEntity = entity
        sectionTv.text = entity.organ
        projectNameTv.text = PileUtil.getTunnelName(
            entity.project_unit_name!!,
            entity.tunnel_io!!
        )
        inspectionTimeTv.text = entity.procedure_inspect_time
        inspectionSiteTv.text = entity.project_unit_part
        mileageTv.text = entity.project_unit_no
        // A hide flag of 0 shows "no", and any other value shows "yes".
        isProjectTv.setText(if (entity.procedure_inspect_hide==0) R.string.no else R.string.yes)
        locationTv.text = entity.procedure_inspect_address
        if (!entity.procedure_inspect_latitude.isNullOrEmpty() && !entity.procedure_inspect_longitude.isNullOrEmpty()) {
            addMarker(
                entity.procedure_inspect_latitude!!.toDouble(),
                entity.procedure_inspect_longitude!!.toDouble()
            )
        }
        noteTakerTv.text = entity.procedure_inspect_record
        inspectionDescriptionTv.text = entity.project_unit_desc

        // A quality value of 1 shows the first icon and "yes" text, and any other value shows the
        // second pair; skipMemoryCache keeps Glide from serving the icon from its memory cache.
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
        // When pics is null or empty, the picker is left as it was.
        if (!entity.pics.isNullOrEmpty()) {
            myImagePicker.setNewData(entity.pics)
        }
        // Status 0 is pending. Only the account whose stored accountId equals
        // procedure_inspect_checker gets the approval layout and the right action. Every other
        // account sees the read-only block marked as pending.
        if (entity.procedure_inspect_status == 0) {//待审批
            if (entity.procedure_inspect_status == 0 && DataHelper.getIntergerSF(this, "accountId") == entity.procedure_inspect_checker) {
                checkLl.visibility = View.VISIBLE//审批layout
                tvRight.visibility = View.VISIBLE
            } else {
                checkLl.visibility = View.GONE
                tvRight.visibility = View.GONE
                layoutApprovalInfo.visibility = View.VISIBLE
                approvalPeopleTv.text = entity.account_name
                approvalTimeTv.text = entity.procedure_inspect_check_time
                approvalResultTv.setText(R.string.quality_pending_approval)
                approvalResultTv.setTextColor(resources.getColor(R.color.color_blue))
                remarkTv.text = entity.procedure_inspect_remark
            }
        } else {
            // Statuses 1 and 2 set the result text and colour; any other value leaves the result
            // view as the layout defines it.
            layoutApprovalInfo.visibility = View.VISIBLE
            approvalPeopleTv.text = entity.account_name
            approvalTimeTv.text = entity.procedure_inspect_check_time
            if (entity.procedure_inspect_status == 1) {
                approvalResultTv.setText(R.string.quality_examine_adopt)
                approvalResultTv.setTextColor(resources.getColor(R.color.gradient_green_less))
            } else if (entity.procedure_inspect_status == 2) {
                approvalResultTv.setText(R.string.quality_examine_refuse)
                approvalResultTv.setTextColor(resources.getColor(R.color.gradient_pink))
            }
            remarkTv.text = entity.procedure_inspect_remark
        }

    }

    /**
     * 提交结果
     */
    private fun toReport() {
        // For example, if rbNoPass is checked, 2 (reject) is sent; otherwise 1 (approve) is sent.
        val result: Int = if (rbNoPass.isChecked) 2 else 1   //审批通过或者驳回
        procedureInspectEntity?.let { entity ->
            mPresenter?.checkProcedureInspect(entity.procedure_inspect_id, result, remarkEt.text.toString())
        }
    }

    override fun checkSuccess() {
        DialogUtil.showSuccess(this, null, R.string.submit_successful).show()
        // RESULT_OK tells the activity that started this screen that the submit succeeded.
        setResult(Activity.RESULT_OK)
        killMyself()
    }
}
