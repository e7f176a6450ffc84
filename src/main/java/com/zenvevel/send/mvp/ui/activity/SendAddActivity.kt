/*
 * Collects the fields of a new document form, validates them and submits them in two steps through
 * the presenter. Taps record which field is being edited in the shared type field, then open a
 * picker screen or a single-choice dialog; onActivityResult and onItemSelected read type back to
 * decide which id and label to fill. Multi-choice results live in four lists, each shown by its
 * own adapter. On submit the form is checked and copied into rUploadBody, and a handler check runs
 * first; the upload is sent only when setCheckHandleSuc sees check == 1.
 */
package com.zenvevel.send.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.send.R
import com.zenvevel.send.di.component.DaggerSendAddComponent
import com.zenvevel.send.di.module.SendAddModule
import com.zenvevel.send.entity.CheckReceiveFileHandleE
import com.zenvevel.send.mvp.contract.SendAddContract
import com.zenvevel.send.mvp.presenter.SendAddPresenter
import com.zenvevel.send.mvp.ui.adapter.AdapterName
import com.zenvevel.send.mvp.ui.adapter.AdapterUnitName
import com.zenvevel.send.request.RCheckReceiveFileHandle
import com.zenvevel.send.request.RUploadReceiveFileReceiveFile
import com.zenvevel.send.widgets.CastFlexboxLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jess.arms.di.component.AppComponent

import java.util.TreeSet

import kotlinx.android.synthetic.main.send_activity_send_add.*

import org.simple.eventbus.EventBus

/**
 * Acts as the presenter's view, as the child-click listener of all four flex lists and as the
 * single-pick dialog listener, so every callback lands in this one object and shares its fields.
 */
class SendAddActivity : IBaseActivity<SendAddPresenter>(), SendAddContract.View,
    BaseQuickAdapter.OnItemChildClickListener, DialogUtil.OnItemSelectedListener {

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras, so the form always starts
         * empty.
         */
        fun newsIntent(activity: Activity): Intent {
            return Intent(activity, SendAddActivity::class.java)
        }
    }

    /**
     * Builds the Dagger component with a module that receives this activity as the view, then
     * injects the presenter used through mPresenter.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSendAddComponent.builder().appComponent(appComponent)
            .sendAddModule(SendAddModule(this)).build().inject(this)
    }

    /**
     * Returns the layout id the base class inflates; the synthetic view properties used below come
     * from this same layout.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.send_activity_send_add
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)

        setTitle(getString(R.string.send_doc_add))

        // The default label and hjcdId = 8 match what onItemSelected assigns for that same label,
        // so an untouched urgency picker still submits a code consistent with the text shown.
        tvHjcd.text = getString(R.string.send_official_normal_worry)
        hjcdId = 8
        initRecyclerView()

        etNum.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Clears the field as soon as its trimmed text starts with "0", so a leading zero is
            // never kept: typing "0" empties it, while "10" stays. The setText call fires this
            // watcher again, but the empty text no longer matches, so it stops there.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val s1 = etNum.text.toString()
                if(s1.trim().startsWith("0")){
                    etNum.setText("")
                }
            }

        })
    }

    /**
     * Wires the four multi-choice lists the same way. Qf and Hq use AdapterName for people, while
     * Zs and Cs use AdapterUnitName for organs. Each list gets its own layout manager and this
     * activity as child-click listener, and its empty view is set only if none exists yet.
     */
    private fun initRecyclerView() {
        adapterQf = AdapterName()
        listViewQf.layoutManager = initLayoutManager()
        adapterQf.onItemChildClickListener = this
        if (adapterQf.emptyView == null) adapterQf.setEmptyView(
            R.layout.send_layout_flex_empty,
            listViewQf
        )
        listViewQf.adapter = adapterQf

        adapterHq = AdapterName()
        listViewHq.layoutManager = initLayoutManager()
        adapterHq.onItemChildClickListener = this
        if (adapterHq.emptyView == null) adapterHq.setEmptyView(
            R.layout.send_layout_flex_empty,
            listViewHq
        )
        listViewHq.adapter = adapterHq

        adapterZs = AdapterUnitName()
        listViewZs.layoutManager = initLayoutManager()
        adapterZs.onItemChildClickListener = this
        if (adapterZs.emptyView == null) adapterZs.setEmptyView(
            R.layout.send_layout_flex_empty,
            listViewZs
        )
        listViewZs.adapter = adapterZs

        adapterCs = AdapterUnitName()
        listViewCs.layoutManager = initLayoutManager()
        adapterCs.onItemChildClickListener = this
        if (adapterCs.emptyView == null) adapterCs.setEmptyView(
            R.layout.send_layout_flex_empty,
            listViewCs
        )
        listViewCs.adapter = adapterCs
    }

    /**
     * Returns a new wrapping, left-aligned row layout on each call; each RecyclerView needs its
     * own layout manager, since one manager can't be attached to two lists.
     */
    private fun initLayoutManager(): CastFlexboxLayoutManager {
        var manager: CastFlexboxLayoutManager
        manager = CastFlexboxLayoutManager(this)
        manager.flexWrap = FlexWrap.WRAP
        manager.flexDirection = FlexDirection.ROW
        manager.alignItems = AlignItems.FLEX_START
        manager.justifyContent = JustifyContent.FLEX_START
        return manager
    }

    /**
     * Routes taps by view id: the right title action submits, and every other id opens the
     * matching picker with its type tag.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                submit()
            }
            R.id.tvSection -> {//选择发文单位
                chooseOrgan(typeFwdw)
            }
            R.id.tvHjcd -> {//选择缓急程度
                showSinglePickDialog(R.array.send_doc_hjcd, typeHjcd)
            }
            R.id.tvMj -> {//选择密级
                showSinglePickDialog(R.array.send_doc_mj, typeMj)
            }
            R.id.ivQf -> {//选择签发人员
                choosePersonMany(typeQf)
            }
            R.id.ivHq -> {//选择会签人员
                choosePersonMany(typeHq)
            }
            R.id.ivZs -> {//选择主送
                chooseOrganMany(typeZs)
            }
            R.id.ivCs -> {//选择抄送
                chooseOrganMany(typeCs)
            }
            R.id.tvZbdw -> {//选择主办单位
                chooseOrgan(typeZbdw)
            }
            R.id.tvNg -> {//选择拟稿人员
                choosePerson(typeNg)
            }
            R.id.tvZbbmsg -> {//选择主办部门审稿人员
                choosePerson(typeZbbmsg)
            }
            R.id.tvZbbmhg -> {//选择主办部门核稿人员
                choosePerson(typeZbbmhg)
            }
            R.id.tvJd -> {//选择校对人员
                choosePerson(typeJd)
            }
            R.id.tvDy -> {//选择印刷人员
                choosePerson(typeDy)
            }
        }
    }

    private fun setNullData() {
        listQf.clear()
        adapterQf.setNewData(null)
        listHq.clear()
        adapterHq.setNewData(null)
        listZs.clear()
        adapterZs.setNewData(null)
        listCs.clear()
        adapterCs.setNewData(null)

        personIdZbbmsg = 0
        tvZbbmsg.text = ""
        personIdZbbmhg = 0
        tvZbbmhg.text = ""
        personIdJd = 0
        tvJd.text = ""
        personIdDy = 0
        tvDy.text = ""
    }

    /**
     * Opens the single organ picker (extra type 0). Its result returns on request code 2003, and
     * flag tells onActivityResult whether to fill the Fwdw or the Zbdw field.
     */
    private fun chooseOrgan(flag: String) {
        type = flag
        NavigateUtil.newIntent("/personnel/OrgChoose").putExtra(
            "type",
            0
        )
            ?.navigation(this, 2003)
    }

    /**
     * Opens the multi organ picker (extra type 1, needPermission false), which returns on 2004 to
     * fill listZs or listCs.
     */
    private fun chooseOrganMany(flag: String) {
        type = flag
        NavigateUtil.newIntent("/personnel/OrgChoose").putExtra(
            "type",
            1
        ).putExtra("needPermission", false)
            ?.navigation(this, 2004)
    }

    /**
     * Opens the single person picker (extra type 1), which returns on 2001. type must be set
     * before navigating, because the result arrives later in onActivityResult.
     */
    private fun choosePerson(flag: String) {
        type = flag
        NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 1)
            ?.navigation(this, 2001)
    }

    /**
     * Opens the multi person picker (extra type 2), which returns on 2002 to fill listQf or
     * listHq.
     */
    private fun choosePersonMany(flag: String) {
        type = flag
        NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 2)
            ?.navigation(this, 2002)
    }

    /**
     * Shows the string array as a single-choice dialog; the selection comes back through
     * onItemSelected as the chosen text and its position.
     */
    private fun showSinglePickDialog(arrayId: Int, flag: String) {
        type = flag
        DialogUtil.showSinglePickDialog(
            this,
            getString(R.string.please_select),
            resources.getStringArray(arrayId).toList(),
            this
        )
    }

    /**
     * Ignores any result that is not RESULT_OK. Request code 2013 is handed to pictureList, and
     * 2001 to 2004 are the picker results, applied to whichever field type names.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 2013) {
                    pictureList.onActivityResult(requestCode, resultCode, data)
                } else {
                    when (requestCode) {
                        2001 -> {
                            data?.let {
                                // Fills the single-person field that matches type with the account
                                // id and name; a missing extra leaves everything unchanged.
                                val personE = it.getParcelableExtra<PersonE>("data")

                                personE?.let {
                                    if (type == typeNg) {
                                        personIdNg = it.account_id
                                        tvNg.text = personE.account_name
                                    }
                                    if (type == typeZbbmsg) {
                                        personIdZbbmsg = it.account_id
                                        tvZbbmsg.text = personE.account_name
                                    }
                                    if (type == typeZbbmhg) {
                                        personIdZbbmhg = it.account_id
                                        tvZbbmhg.text = personE.account_name
                                    }
                                    if (type == typeJd) {
                                        personIdJd = it.account_id
                                        tvJd.text = personE.account_name
                                    }
                                    if (type == typeDy) {
                                        personIdDy = it.account_id
                                        tvDy.text = personE.account_name
                                    }
                                }
                            }

                        }
                        2002 -> {
                            // The picker returns people grouped in a map, so all the groups are
                            // first flattened into one list.
                            val listMap =
                                data?.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>
                            var list = ArrayList<PersonE>()
                            listMap.keys
                                .forEach {
                                    listMap[it]?.let { it1 -> list.addAll(it1) }
                                }
                            // Removes duplicates by account_id and sorts ascending by it. For
                            // example, groups {1: [A(5), B(3)], 2: [A(5)]} flatten to [A, B, A]
                            // and end as [B(3), A(5)].
                            val set = TreeSet<PersonE> { p1, p2 ->
                                p1.account_id.compareTo(p2.account_id)
                            }
                            set.addAll(list)

                            // The chosen set replaces the previous list rather than adding to it.
                            // The adapter gets the same listQf or listHq instance that
                            // onItemChildClick later edits.
                            if (type == typeQf) {
                                listQf.clear()
                                listQf.addAll(set)
                                adapterQf.setNewData(listQf)
                            }
                            if (type == typeHq) {
                                listHq.clear()
                                listHq.addAll(set)
                                adapterHq.setNewData(listHq)
                            }
                        }
                        2003 -> {
                            data?.let {
                                val list =
                                    it.getSerializableExtra("data") as ArrayList<OrgEntity>?
                                list?.let {
                                    // Only the first organ in the result is used: its name goes to
                                    // the label, and organ_id goes to sectionId or zbdwId.
                                    val orgEntity = it[0]
                                    val organName = orgEntity.node.organ
                                    val organId = orgEntity.node.organ_id
                                    if (type == typeFwdw) {
                                        tvSection.text = organName
                                        sectionId = organId
                                    }
                                    if (type == typeZbdw) {
                                        tvZbdw.text = organName
                                        zbdwId = organId
                                    }
                                }
                            }
                        }
                        2004 -> {
                            data?.let {
                                val list =
                                    it.getSerializableExtra("data") as ArrayList<OrgEntity>?
                                list?.let {
                                    // The returned list itself becomes listZs or listCs and
                                    // replaces the earlier selection, so the adapter and later
                                    // removals share that one list.
                                    if (type == typeZs) {
                                        listZs.clear()
                                        listZs = it
                                        adapterZs.setNewData(listZs)
                                    }
                                    if (type == typeCs) {
                                        listCs.clear()
                                        listCs = it
                                        adapterCs.setNewData(listCs)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the adapter by identity, removes the tapped row from its backing list and resets the
     * adapter data so the list redraws. position is the row index in that list.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == adapterQf) {
            listQf.removeAt(position)
            adapterQf.setNewData(listQf)
        }
        if (adapter == adapterHq) {
            listHq.removeAt(position)
            adapterHq.setNewData(listHq)
        }
        if (adapter == adapterZs) {
            listZs.removeAt(position)
            adapterZs.setNewData(listZs)
        }
        if (adapter == adapterCs) {
            listCs.removeAt(position)
            adapterCs.setNewData(listCs)
        }
    }

    /**
     * Maps the chosen label to a code by comparing it with the string resources; a label that
     * matches none leaves the previous code in place. type tells whether the dialog was the
     * urgency picker (hjcdId) or the Mj picker (mjId).
     */
    override fun onItemSelected(selStr: String, position: Int) {
        if (type == typeHjcd) {
            tvHjcd.text = selStr
            if(selStr == getString(R.string.send_official_best_worry)){
                hjcdId = 2
            }else if(selStr == getString(R.string.send_official_better_worry)){
                hjcdId = 4
            }else if(selStr == getString(R.string.send_official_normal_worry)){
                hjcdId = 8
            }
        } else if (type == typeMj) {
            tvMj.text = selStr
            if(selStr == getString(R.string.send_official_common_secret)){
                mjId = 16
            }else if(selStr == getString(R.string.send_official_lock_secret)){
                mjId = 32
            }else if(selStr == getString(R.string.send_official_best_secret)){
                mjId = 2
            }else if(selStr == getString(R.string.send_official_better_secret)){
                mjId = 4
            }else if(selStr == getString(R.string.send_official_normal_secret)){
                mjId = 8
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first missing one after showing its message,
     * so only one problem is reported per tap. Single choices are checked by their label text and
     * lists by adapter size. tvMj is not among the checks, so mjId is sent as 0 when no Mj value
     * was picked.
     */
    private fun checkNotNull(): Boolean {
        val section = tvSection.text.toString()
        if (section.trim().isBlank()) {
            ToastUtil.show(this, "请选择发文单位")
            return false
        }

        val receiveNo = etNo.text.toString()
        if (receiveNo.trim().isBlank()) {
            ToastUtil.show(this, "请输入发文字号")
            return false
        }

        val hjcd = tvHjcd.text.toString()
        if (hjcd.trim().isBlank()) {
            ToastUtil.show(this, "请选择缓急程度")
            return false
        }

        val size = adapterQf.data.size
        if (size == 0) {
            ToastUtil.show(this, "请添加签发人员")
            return false
        }

        val size1 = adapterHq.data.size
        if (size1 == 0) {
            ToastUtil.show(this, "请添加会签人员")
            return false
        }

        val size2 = adapterZs.data.size
        if (size2 == 0) {
            ToastUtil.show(this, "请添加主送")
            return false
        }

        val size3 = adapterCs.data.size
        if (size3 == 0) {
            ToastUtil.show(this, "请添加抄送")
            return false
        }

        val zbdw = tvZbdw.text.toString()
        if (zbdw.trim().isBlank()) {
            ToastUtil.show(this, "请选择主办单位")
            return false
        }
        val ng = tvNg.text.toString()
        if (ng.trim().isBlank()) {
            ToastUtil.show(this, "请选择拟稿人员")
            return false
        }
        val zbbmsh = tvZbbmsg.text.toString()
        if (zbbmsh.trim().isBlank()) {
            ToastUtil.show(this, "请选择主办部门审稿人员")
            return false
        }
        val zbbmhg = tvZbbmhg.text.toString()
        if (zbbmhg.trim().isBlank()) {
            ToastUtil.show(this, "请选择核稿人员")
            return false
        }
        val jd = tvJd.text.toString()
        if (jd.trim().isBlank()) {
            ToastUtil.show(this, "请选择校对人员")
            return false
        }
        val dy = tvDy.text.toString()
        if (dy.trim().isBlank()) {
            ToastUtil.show(this, "请选择审批人员")
            return false
        }

        val title = etTitle.text.toString()
        if (title.trim().isBlank()) {
            ToastUtil.show(this, "请输入标题")
            return false
        }
        return true
    }

    /**
     * Runs only when validation passes. rUploadBody is one instance reused across taps, and every
     * field set here is overwritten each time. The upload itself waits for setCheckHandleSuc.
     */
    private fun submit() {
        if (checkNotNull()) {
            rUploadBody.organ_id_union = sectionId
            rUploadBody.receive_urgent = hjcdId
            rUploadBody.receive_secret = mjId
            rUploadBody.receive_main_draft = personIdZbbmsg
            rUploadBody.receive_main_check = personIdZbbmhg
            rUploadBody.receive_check = personIdJd
            rUploadBody.receive_print = personIdDy
            // The three resolve fields are always sent as 0 from this screen.
            rUploadBody.receive_resolve = 0
            rUploadBody.receive_resolve_c = 0
            rUploadBody.receive_resolve_count = 0

            // List fields are sent as comma-joined id strings; Zs and Cs also send a second string
            // built from organ_child_node.
            rUploadBody.receive_sign = getMutiDataId(adapterQf)
            rUploadBody.receive_hq = getMutiDataId(adapterHq)
            rUploadBody.receive_main = getMutiDataId(adapterZs)
            rUploadBody.receive_main2 = getMutiDataId2(adapterZs)
            rUploadBody.receive_copy = getMutiDataId(adapterCs)
            rUploadBody.receive_copy2 = getMutiDataId2(adapterCs)

            // These two ids are sent as decimal strings, so an id of 12 becomes "12".
            rUploadBody.receive_main_unit = zbdwId.toString()
            rUploadBody.receive_draft = personIdNg.toString()

            rUploadBody.receive_num = etNo.text.toString().trim()
            rUploadBody.receive_title = etTitle.text.toString().trim()
            rUploadBody.receive_content = etContent.text.toString().trim()
            rUploadBody.receive_remark = etRemark.text.toString().trim()

            // Asks the presenter to check handlers for the main recipients' organ ids before
            // anything is uploaded; the answer arrives in setCheckHandleSuc.
            mPresenter?.checkReceiveFileHandle(
                RCheckReceiveFileHandle(
                    getMutiDataId(
                        adapterZs
                    )
                )
            )
        }
    }

    /**
     * Joins the same way as getMutiDataId but uses each organ's organ_child_node. Only adapterZs
     * and adapterCs give a result; any other adapter yields an empty string.
     */
    private fun getMutiDataId2(adapter: BaseQuickAdapter<*, *>): String {
        val size = adapter.data.size
        if (size == 0) return ""
        val builder = StringBuilder()
        return if (adapter == adapterZs) {
            adapterZs.data.forEach {
                builder.append("${it.node.organ_child_node}")
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndex)
            builder.toString()
        } else if (adapter == adapterCs) {
            adapterCs.data.forEach {
                builder.append("${it.node.organ_child_node}")
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndex)
            builder.toString()
        } else {
            ""
        }
    }

    /**
     * Joins the ids of the given list with commas, using account_id for Qf and Hq and
     * node.organ_id for Zs and Cs. For example, account ids 3 and 5 give "3,5": the loop leaves a
     * trailing comma, which is then removed. An empty list returns "" early.
     */
    private fun getMutiDataId(adapter: BaseQuickAdapter<*, *>): String {
        val size = adapter.data.size
        if (size == 0) return ""
        val builder = StringBuilder()
        return if (adapter == adapterQf) {
            adapterQf.data.forEach {
                builder.append(it.account_id)
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndex)
            builder.toString()
        } else if (adapter == adapterHq) {
            adapterHq.data.forEach {
                builder.append(it.account_id)
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndex)
            builder.toString()
        } else if (adapter == adapterZs) {
            adapterZs.data.forEach {
                builder.append("${it.node.organ_id}")
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndex)
            builder.toString()
        } else if (adapter == adapterCs) {
            adapterCs.data.forEach {
                builder.append("${it.node.organ_id}")
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.lastIndex)
            builder.toString()
        } else {
            ""
        }
    }

    /**
     * Continues submit: only check == 1 sends the upload with pictureList's data, oldImages and
     * the body prepared in submit. Any other value shows a message and nothing is uploaded.
     */
    override fun setCheckHandleSuc(t: CheckReceiveFileHandleE) {
        if (t.check == 1) {
            mPresenter?.uploadReceiveFileReceiveFile(pictureList.getData2(), oldImages, rUploadBody)
        } else {
            ToastUtil.show(this, "未预设处理人,无法推送消息,请前往设置")
        }
    }

    /**
     * Posts a refresh event tagged "refresh_send_home" for listeners elsewhere and shows the
     * success dialog. After 2000 ms it dismisses the dialog and closes this screen.
     */
    override fun setUploadSuc() {
        EventBus.getDefault().post(EventBusObject(1), "refresh_send_home")
        var layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

    /**
     * Created in initRecyclerView; used for the identity checks in the click handler and the id
     * builders.
     */
    private lateinit var adapterQf: AdapterName
    private lateinit var adapterHq: AdapterName
    private lateinit var adapterZs: AdapterUnitName
    private lateinit var adapterCs: AdapterUnitName

    /**
     * Codes chosen in onItemSelected; hjcdId gets its default in initData, and mjId stays 0 until
     * picked.
     */
    private var hjcdId: Int = 0
    private var mjId: Int = 0

    /**
     * Ids filled from picker results; 0 means nothing has been chosen yet.
     */
    private var sectionId: Int = 0
    private var zbdwId: Int = 0
    private var personIdNg: Int = 0
    private var personIdZbbmsg = 0
    private var personIdZbbmhg = 0
    private var personIdJd = 0
    private var personIdDy = 0

    /**
     * Backing lists for the four adapters; listZs and listCs are replaced by the picker's own list
     * on each result.
     */
    private var listQf: MutableList<PersonE> = ArrayList()
    private var listHq: MutableList<PersonE> = ArrayList()
    private var listZs: MutableList<OrgEntity> = ArrayList()
    private var listCs: MutableList<OrgEntity> = ArrayList()

    /**
     * Tag of the field whose picker or dialog is open, set before each picker and read when its
     * result comes back. The type* values below are the tags compared against it.
     */
    private var type = ""
    private var typeFwdw = "typeFwdw"
    private var typeHjcd = "typeHjcd"
    private var typeMj = "typeMj"
    private var typeQf = "typeQf"
    private var typeHq = "typeHq"
    private var typeZs = "typeZs"
    private var typeCs = "typeCs"
    private var typeZbdw = "typeZbdw"
    private var typeNg = "typeNg"
    private var typeZbbmsg = "typeZbbmsg"
    private var typeZbbmhg = "typeZbbmhg"
    private var typeJd = "typeJd"
    private var typeDy = "typeDy"

    /**
     * Passed unchanged to the upload call; nothing on this screen changes it.
     */
    private var oldImages = ""

    /**
     * Upload body filled in submit and sent from setCheckHandleSuc.
     */
    private val rUploadBody = RUploadReceiveFileReceiveFile()

}
