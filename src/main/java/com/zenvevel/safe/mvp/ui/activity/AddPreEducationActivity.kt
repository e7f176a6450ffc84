/*
 * A form screen that collects a section, a date, six text fields and a head count, checks that all
 * are filled, and passes them with the picked pictures and videos to
 * AddPreEducationPresenter.upload. Section, date and count reach the request by different paths.
 * The section id is kept in a field from the section dialog, the date only as the text of tvTime,
 * and the count is parsed at submit. Media picker results come back through onActivityResult.
 * After a successful upload, a refresh event is posted and the screen closes itself two seconds
 * later.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerAddPreEducationComponent
import com.zenvevel.safe.di.module.AddPreEducationModule
import com.zenvevel.safe.mvp.contract.AddPreEducationContract
import com.zenvevel.safe.mvp.presenter.AddPreEducationPresenter
import com.zenvevel.safe.request.RUploadPreEducation
import kotlinx.android.synthetic.main.safe_activity_add_pre_education.*
import org.simple.eventbus.EventBus
import javax.inject.Inject

/** 新增班前教育: a team's pre-shift briefing, who took part, and its pictures and videos. */
class AddPreEducationActivity : IBaseActivity<AddPreEducationPresenter>(), AddPreEducationContract.View {
    /**
     * lateinit and supplied by the component built in setupActivityComponent. initData uses it, so
     * injection must happen first.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo
    /**
     * 0 means no section has been chosen yet, and submit refuses to send while it stays 0.
     */
    private var sectionId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddPreEducationComponent.builder().appComponent(appComponent)
            .addPreEducationModule(AddPreEducationModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_add_pre_education

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_pre_education_add)
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvSection -> SectionUtil.showDialog(this, this, false) { name, id ->
                tvSection.text = name
                sectionId = id
            }
            R.id.tvTime -> DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(dateInts: IntArray, dateStrs: Array<String>, s: String) {
                    tvTime.text = s
                }
            })
            R.id.tvRight -> submit()
        }
    }

    private fun submit() {
        // The order of this list fixes each value's index in the request: fields[0] is the date
        // from tvTime and fields[6] the content, with num inserted between fields[4] and
        // fields[5]. Reordering either the list or the request arguments swaps data.
        val fields = listOf(tvTime, etTeam, etArea, etWorkContent, etHead, etJoin, etContent).map { it.text.toString().trim() }
        val num = etNum.text.toString().trim().toIntOrNull()
        if (sectionId == 0 || num == null || fields.any { it.isBlank() }) {
            ToastUtil.show(this, R.string.please_input_full_info)
            return
        }
        mPresenter?.upload(adapterVideo.data, pictureList.data2,
            RUploadPreEducation(sectionId, fields[0], fields[1], fields[2], fields[3], fields[4], num, fields[5], fields[6]))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun uploadSuccessful() {
        EventBus.getDefault().post(EventBusObject(1), "refresh_pre_education")
        val layer = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        layer.show()
        timer = RxTimer().apply {
            timer(2000) {
                layer.dismiss()
                killMyself()
            }
        }
    }
}
