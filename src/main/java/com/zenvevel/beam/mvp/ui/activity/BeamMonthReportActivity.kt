/*
 * Form for a monthly progress report on a beam yard, used both for new reports and for editing a
 * BeamPlanEntity passed as "data". The form holds one yard name, a remark and a vertical list of
 * ViewBeamReportMouthData rows in addLl, and a row's child index is how later callbacks find it.
 * Picker flows run in two steps: a row callback stores the row index in pos and asks the presenter
 * for a list, and the presenter answers through setBridgeList or setBeamCodeList, whose dialog
 * writes into the row at pos. sendData gathers row results and the remark into a
 * BeamPlanMonthReport for commit, and commitSuccessful posts a refresh event and closes.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamMonthReportComponent
import com.zenvevel.beam.di.module.BeamMonthReportModule
import com.zenvevel.beam.entity.BeamPlanEntity
import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
import com.zenvevel.beam.mvp.presenter.BeamMonthReportPresenter
import com.zenvevel.beam.request.BeamPlanMonthReport
import com.zenvevel.beam.request.Slice
import com.zenvevel.beam.widget.ViewBeamReportMouthData
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.DateUtils
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.listener.BeamOnItemChildClickListener
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.beam_activity_beam_month_report.*

import org.simple.eventbus.EventBus

/**
 * 梁场本月报
 */
class BeamMonthReportActivity : IBaseActivity<BeamMonthReportPresenter>(), BeamOnItemChildClickListener, BeamMonthReportContract.View {

    /**
     * Non-null means edit mode: the title changes, the yard cannot be re-picked, and its
     * yard_log_month_id is sent on submit.
     */
    private var data: BeamPlanEntity? = null
    /**
     * Time in milliseconds of the last accepted submit tap.
     */
    private var clickTime: Long = 0
    /**
     * Yard id sent on submit, taken from the edited entity or from the picked list entry; 0 when
     * the presenter has no entity at that position.
     */
    private var beamId = 0
    /**
     * Index in addLl of the row whose picker is open, shared between the row callbacks and the
     * dialog handlers.
     */
    private var pos: Int = 0
    /**
     * Text view from the last bridge click; it is cleared once a bridge is picked.
     */
    private var myTextView: TextView? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamMonthReportComponent.builder()
                .appComponent(appComponent)
                .beamMonthReportModule(BeamMonthReportModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_beam_month_report
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.beam_month_progress_report)
        // One row always exists before edit data is applied, so setEditData only adds rows from
        // the second on.
        addView(1)
        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as BeamPlanEntity?
            if (data != null) {
                setTitle(R.string.beam_month_progress_report_modify)
            }
        }
        this.setEditData()
        // In edit mode the yard name is already filled, so the yard list is fetched only for a new
        // report.
        if (projectName.text.isBlank()) {
            mPresenter?.getBeamData()
        }
    }

    //按钮点击
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // Taps at 0 ms and 1500 ms send once, because the second is under 2000 ms after
                // the first; a tap at 2100 ms would send again.
                if (System.currentTimeMillis() - clickTime >= 2000) {
                    clickTime = System.currentTimeMillis()
                    sendData()
                }
            }
            R.id.chooseBtn -> {
                if (data != null) {
                    ToastUtil.show(baseContext, "编辑状态不可更改此项")
                    return
                }
                mPresenter?.getBeamData()
            }
        }
    }

    private fun setEditData() {
        if (data != null) {
            projectName.text = data?.project_unit_name
            roadReportRemark.setText(data?.remarks)
            beamId = data?.yard_id_union!!
            val extra = data?.extra
            if (extra == null || extra.isEmpty()) {
                return
            }
            //得到当前有效的data数据个数，并计算需要添加几个页面
            val count = (data?.extra)!!.size
            // With three extras, rows 2 and 3 are added next to the first row, and the loop below
            // fills child indexes 0 to 2 in extra order.
            if (count > 1) {
                for (i in 2..count) {
                    addView(i)
                }
            }
            if (count > 0) {
                var index = 0
                for (detail in (data?.extra)!!) {
                    // The cast relies on every child of addLl being a report row.
                    val view = addLl.getChildAt(index++) as ViewBeamReportMouthData
                    view.setAllData(detail.bridge_part_name, detail.bridge_id_slice, detail.yard_slice_type, detail.yard_slice_length, detail.bridge_id_union)
                }
            }
        }
    }

    //增加子项
    private fun addView(type: Int) {
        val viewBeamMouth = ViewBeamReportMouthData(this)
        viewBeamMouth.setParentLayout(addLl)
        //图片类型且次数从1，2，3,4........
        viewBeamMouth.setImgType(type)
        // The child count before this row is added, 0 for the first row, is passed to init
        // together with this activity as the click listener.
        viewBeamMouth.init(this, addLl.childCount)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (type != 1) {
            lp.topMargin = 35
        }
        viewBeamMouth.layoutParams = lp
        addLl.addView(viewBeamMouth)
    }

    private fun sendData() {
        if (projectName.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择梁场")
            return
        }
        val enddesc = roadReportRemark.text.toString()
        // This local list shadows the data field, so the month id below is read through this.data.
        val data = ArrayList<Slice>()
        val count = addLl.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val slice = (addLl.getChildAt(i) as ViewBeamReportMouthData).getResult()
                // Rows whose getResult returns null are left out, so an unfilled row does not
                // block a report that has other content.
                if (slice != null) {
                    data.add(slice)
                }
            }
        }

        //表示还没有客观类的item 和 文字类的备注
        if (enddesc.isBlank() && data.isEmpty()) {
            ToastUtil.show(baseContext, "至少填写一项信息")
            return
        }

        // The "time" extra defaults to the current time divided by 1000, in seconds, and is
        // formatted as a yyyy-MM month; a new report sends month id 0.
        val result = BeamPlanMonthReport(
                data,
                beamId,
                DataHelper.getIntergerSF(baseContext, "accountId"),
                DateUtils.getYyyyMmDd(intent.getLongExtra("time", System.currentTimeMillis() / 1000), SimpleDateFormat("yyyy-MM", Locale.CHINA)),
                enddesc

                , this.data?.yard_log_month_id ?: 0
        )
        mPresenter?.commit(result)
    }

    override fun setBeamList(result: List<String>) {
        // An empty list only shows a hint, leaving the name blank and beamId unchanged.
        if (result.isEmpty()) {
            projectName.setHint(R.string.beam_report_tip)
            return
        }
        // The first load picks entry 0 without asking, and later taps on the yard button open the
        // picker.
        if (projectName.text.isBlank()) {
            projectName.text = result[0]
            beamId = mPresenter?.getBeam(0)?.yard_id ?: 0
        } else {
            DialogUtil.showSinglePickDialog(
                    this,
                    getString(R.string.please_select),
                    result,
                    object : DialogUtil.OnItemSelectedListener {
                        override fun onItemSelected(selStr: String, position: Int) {
                            projectName.text = selStr
                            beamId = mPresenter?.getBeam(position)?.yard_id ?: 0
                        }
                    }
            )
        }
    }

    override fun onBridgeClick(position: Int, textView: TextView) {
        // Stored before the request because setBridgeList uses this row and text view once the
        // list arrives.
        this.pos = position
        this.myTextView = textView
        mPresenter?.getBridgeData()
    }

    override fun onBridgeCodeClick(position: Int, bridgeId: Int) {
        // Only the row index is kept here, so setBeamCodeList writes to whichever row clicked most
        // recently.
        this.pos = position
        mPresenter?.getBridgeBeamCode(bridgeId)
    }

    override fun setBridgeList(result: MutableList<String>) {
        DialogUtil.showSinglePickDialog(
                this,
                getString(R.string.please_select),
                result,
                object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        // Clears the old text, then stores the chosen bridge name and id on the
                        // row at pos, with id 0 when the presenter has no entity at that position.
                        myTextView?.text = ""
                        val vs = addLl.getChildAt(pos) as ViewBeamReportMouthData
                        vs.setBridgeData(selStr, mPresenter?.getBridge(position)?.bridge_id ?: 0)
                    }
                }
        )
    }

    override fun setBeamCodeList(result: MutableList<String>) {
        DialogUtil.showSinglePickDialog(
                this,
                getString(R.string.please_select),
                result,
                object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        val vs = addLl.getChildAt(pos) as ViewBeamReportMouthData
                        vs.setBrideCodeData(selStr)
                    }
                }
        )
    }

    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        // Subscribers on the "refresh_beam" tag get EventBusObject(2) so they can reload before
        // this screen closes.
        EventBus.getDefault().post(EventBusObject(2), "refresh_beam")
        finish()
    }
}
