/*
 * Shows one captured violation record passed in through the start intent, and for a record not yet
 * processed collects a punishment and submits it through the presenter. initData fills the views
 * from the CaptureE and switches between a read-only result view (status 1) and an input form.
 * Chosen persons come back from a picker started with request code 2002, are deduplicated by
 * account id into listPerson, and are shown by the flex-wrapped adapter, where tapping an item's
 * child view removes that person. btnClick validates the form, asks for confirmation, then submit
 * builds an RCaptureFine; when setFineSafeSmartCaptureSuc is called, a refresh event is posted, a
 * success layer shows and the screen closes after two seconds.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerViolationDetailComponent
import com.zenvevel.safe.di.module.ViolationDetailModule
import com.zenvevel.safe.entity.CaptureChildE
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.mvp.contract.ViolationDetailContract
import com.zenvevel.safe.mvp.presenter.ViolationDetailPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterPunishName
import com.zenvevel.safe.request.RCaptureFine
import com.zenvevel.safe.widgets.CastFlexboxLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jess.arms.di.component.AppComponent

import java.io.Serializable
import java.util.TreeSet

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_violation_detail.*

import org.simple.eventbus.EventBus

class ViolationDetailActivity : IBaseActivity<ViolationDetailPresenter>(),
    ViolationDetailContract.View, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Supplied by the Dagger component built in setupActivityComponent; initRecyclerView reads it,
     * so injection has to happen before initData runs.
     */
    @Inject
    lateinit var adapterPunishName: AdapterPunishName

    /**
     * Sent to the person picker as its organNode extra.
     */
    private var sectionId = 0
    /**
     * Backing list for the selected persons: onActivityResult and onItemChildClick both change it
     * and then pass it to adapterPunishName through setNewData.
     */
    private val listPerson = mutableListOf<PersonE>()

    /**
     * Set in initData from the extra written by newsIntent; submit dereferences it with !!, so
     * submit relies on initData having run.
     */
    private var captureE: CaptureE? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerViolationDetailComponent
            .builder()
            .appComponent(appComponent)
            .violationDetailModule(ViolationDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_violation_detail

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)

        setTitle(getString(R.string.safe_violation_photograph))
        // The hard cast requires the "captureE" extra to be present and to be a CaptureE, so start
        // this screen through newsIntent.
        captureE = intent.getSerializableExtra("captureE") as CaptureE
        initRecyclerView()
        captureE?.let {
            tvSection.text = it.smart_section
            tvContent.text = it.smart_capture_content
            tvTime.text = it.smart_capture_time
            tvAddress.text = it.smart_addr
            tvOrgan.text = it.organ
            // The single URL is wrapped in a list because pictureList.addItem takes a list; both
            // photo layouts are made visible only when a URL is present.
            if (it.url.isNotEmpty()) {

                val urls = ArrayList<String>()
                urls.add(it.url)
                val listTemp = mutableListOf<String>()
                for (url in urls) {
                    listTemp.add(url)
                }
                if (listTemp.isNotEmpty() || listTemp.size > 0) {
                    layoutPhotograph.visibility = View.VISIBLE
                    layoutPhoto.visibility = View.VISIBLE
                    pictureList.addItem(listTemp)
                }
            }
            // Status 1 hides the submit button and the input card and shows the stored money,
            // cause, measures and names; any other status shows the input card with the cause
            // prefilled from the capture content.
            if (it.smart_capture_status == 1) {
                //查看已处理完的信息
                findViewById<TextView>(R.id.tvRight).visibility = View.GONE
                tvPunishment.visibility = View.GONE
                cvPunish.visibility = View.GONE
                cvPunishDetail.visibility = View.VISIBLE
                // Appends the currency unit to the stored amount, so "200" is shown as "200元".
                tvPunishMoney.text = it.smart_capture_money + "元"
                tvPunishCause.text = it.smart_because
                tvPunishStep.text = it.smart_measure
                tvPunishPerson.text = getPunishPersonName(it.list)
            } else {
                //当处理时
                tvPunishment.visibility = View.VISIBLE
                cvPunish.visibility = View.VISIBLE
                cvPunishDetail.visibility = View.GONE
                etCause.setText(it.smart_capture_content)
            }
        }
    }

    /**
     * Joins account names with commas and drops the trailing comma, so names A and B give "A,B";
     * an empty list gives "".
     */
    private fun getPunishPersonName(data: List<CaptureChildE>): String {
        val builder = StringBuilder()
        for (e in data) {
            builder.append(e.account_name).append(",")
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    private fun initRecyclerView() {
        listView.layoutManager = initLayoutManager()
        adapterPunishName.onItemChildClickListener = this
        // The guard keeps the empty view from being set a second time if the adapter already has
        // one.
        if (adapterPunishName.emptyView == null) {
            adapterPunishName.setEmptyView(R.layout.safe_layout_flex_empty, listView)
        }
        listView.adapter = adapterPunishName
    }

    /**
     * Lays the selected names out in left-aligned rows that wrap onto new lines when a row is
     * full.
     */
    private fun initLayoutManager(): CastFlexboxLayoutManager {
        val layoutManager = CastFlexboxLayoutManager(this)
        layoutManager.apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.FLEX_START
            justifyContent = JustifyContent.FLEX_START
        }
        return layoutManager
    }

    /**
     * The checks run in order and stop at the first failure: a cause is required, then measures or
     * money, then at least one person; only after that does the confirm dialog call submit.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                if (etCause.text.toString().trim().isBlank()) {
                    ToastUtil.show(this, "请输入惩罚原因")
                    return
                }
                // Either field is enough, so a money value of "200" with empty measures passes
                // this check.
                if (etStep.text.toString().trim()
                        .isBlank() && etMoney.string.isBlank()
                ) {
                    ToastUtil.show(this, "请输入惩罚措施或金额")
                    return
                }
                if (adapterPunishName.data.size == 0) {
                    ToastUtil.show(this, "请选择被惩罚人员")
                    return
                }
                DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                }
                )
            }
            // Opens the picker route with type 2 and request code 2002; its result is read in
            // onActivityResult.
            R.id.ivPerson -> {
                //人员选择
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 2).putExtra("organNode", sectionId)?.navigation(this, 2002)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns here and leaves the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 2002) {
            // The result is a map from int keys to person lists, and all of the lists are
            // flattened into one list.
            val dataCB = data?.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>
            val persons = mutableListOf<PersonE>()
            for (key in dataCB.keys) {
                dataCB[key]?.let { persons.addAll(it) }
            }
            // Deduplicates the chosen persons by account id
            val nameSet = TreeSet<PersonE> { o1, o2 -> o1.account_id.compareTo(o2.account_id) }
            // The TreeSet is ordered by account_id, so it keeps the first person for each id and
            // sorts by id: picks with ids 5, 3 and 5 become 3 and 5.
            nameSet.addAll(persons)
            // Clearing first makes a new pick replace the earlier selection instead of adding to
            // it.
            listPerson.clear()
            listPerson.addAll(nameSet)
            adapterPunishName.setNewData(listPerson)
        }
    }

    /**
     * Sends the capture id and number, the trimmed cause and measures, the money text, the
     * comma-joined person ids and the constant 1.
     */
    private fun submit() {
        mPresenter?.fineSafeSmartCapture(
            RCaptureFine(
                captureE!!.smart_capture_id,
                etCause.text.toString().trim(),
                etStep.text.toString().trim(),
                etMoney.string,
                getMutiData(adapterPunishName),
                1,
                captureE!!.smart_capture_number
            )
        )
    }

    /**
     * Builds a comma-joined account_id string only for adapterPunishName: ids 3 and 5 give "3,5",
     * while empty data or any other adapter gives "".
     */
    private fun getMutiData(adapter: BaseQuickAdapter<*, *>): String {
        if (adapter.data.size == 0) return ""
        val builder = StringBuilder()
        when (adapter) {
            adapterPunishName -> {
                for (e in adapterPunishName.data) {
                    builder.append(e.account_id).append(",")
                }
            }
            else -> return ""
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    /**
     * Removes the person at the tapped position from listPerson and passes the list back to the
     * adapter so it redraws.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        listPerson.removeAt(position)
        adapterPunishName.setNewData(listPerson)
    }

    companion object {
        /**
         * @param activity
         * @return 构建Intent
         */
        fun newsIntent(activity: Activity, captureE: CaptureE): Intent {
            val intent = Intent(activity, ViolationDetailActivity::class.java)
            intent.putExtra("captureE", captureE as Serializable)
            return intent
        }
    }

    override fun setFineSafeSmartCaptureSuc() {
        // Posts under the "refresh_capture" tag so subscribers can reload, then shows a success
        // layer and, after 2000 ms, dismisses it and closes the screen through killMyself.
        EventBus.getDefault().post(EventBusObject(1), "refresh_capture")
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        timer?.timer(2000) {
            layer.dismiss()
            killMyself()
        }
    }
}
