/*
 * Form screen for creating or editing one material intake record. It reads the mode and an
 * optional existing record from the launching intent, fills the form, and keeps a live total of
 * price times quantity. Choosing a section clears the material and supplier choices and asks the
 * presenter for that section's lists, which come back through the contract callbacks and feed the
 * single-pick dialog. Submitting checks the fields, asks for confirmation, then passes every field
 * and the picture list to the presenter. On success it posts an EventBus event, shows a success
 * layer and closes itself after two seconds.
 */
package com.zenvevel.material.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerAddIntoComponent
import com.zenvevel.material.di.module.AddIntoModule
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.mvp.presenter.AddIntoPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils
import kotlinx.android.synthetic.main.material_activity_add_into.*
import org.simple.eventbus.EventBus

class AddIntoActivity : IBaseActivity<AddIntoPresenter>(), AddIntoContract.View, DialogUtil.ConfirmListener, DialogUtil.OnItemSelectedListener {
    /**
     * "add" selects the create layout; any other value, including null, takes the edit path, and
     * the value is passed unchanged to the presenter on confirm.
     */
    private var type: String? = null
    /**
     * Chooses which EventBus tag is posted after a successful save.
     */
    private var isFromDetails: Boolean = false
    /**
     * Set by showSinglePickDialog so onItemSelected knows which list the picked position refers
     * to.
     */
    private var typeFlag: String? = null

    /**
     * Record and selection ids. 0 means nothing is chosen, and a section change resets the
     * material and supplier ids to 0. countId is filled only from an edited record, so it stays 0
     * in add mode.
     */
    private var countId = 0
    private var sectionId = 0
    private var materialNameId = 0
    private var supplierId = 0
    /**
     * 1 for qualified and 2 for not. It stays 0 in add mode unless checkEmpty finds a radio button
     * checked.
     */
    private var mQualified = 0
    /**
     * Price times quantity, each scaled to 2 decimals before multiplying; for example, price 12.5
     * and quantity 4 give 50, shown with the yuan suffix.
     */
    private var mTotal = 0.0
    /**
     * Picture string of the edited record, sent back unchanged next to the current picture list;
     * null becomes empty.
     */
    private var oldPics: String = ""
    /**
     * Becomes true once a list reply has arrived for the current section, so an empty list then
     * means no data rather than a request still pending.
     */
    private var isClickMaterialName = false
    private var isClickSupplier = false

    /**
     * listInformation and listMaterial are kept in the same order, as are listSupplier and
     * listSupplierId, because a dialog position indexes both lists of a pair.
     */
    private var listInformation: MutableList<QueryMaterialInformationE> = mutableListOf()
    private var listMaterial: MutableList<String> = mutableListOf()
    private var listSupplier: MutableList<String> = mutableListOf()
    private var listSupplierId: MutableList<Int> = mutableListOf()



    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the component with the module bound to this view and injects the presenter, which
        // every mPresenter call below depends on.
        DaggerAddIntoComponent
            .builder()
            .appComponent(appComponent)
            .addIntoModule(AddIntoModule(this))
            .build()
            .inject(this)    }

    override fun initView(savedInstanceState: Bundle?): Int {
        // Returns the layout id for the base class to use as this screen's content.
        return R.layout.material_activity_add_into
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        type = intent.getStringExtra("type")
        isFromDetails = intent.getBooleanExtra("isFromDetails", false)
        // Add mode starts with a zero total and today's date, and hides the qualified row, so
        // qualification is shown only when editing.
        if (type == "add") {
            setTitle(R.string.material_add_into)
            tvTotal.text = getString(R.string.material_zero_yuan)
            tvIntoDate.text = TimeUtil.getToday()
            layoutQualified.visibility = View.GONE
            lineQualified.visibility = View.GONE
        } else {
            setTitle(R.string.material_edit_into)
            setEditIntoData()
        }
        // The watchers are attached after setEditIntoData has filled the fields, so in edit mode
        // the stored total is shown instead of being recalculated. Clearing the price resets the
        // total to zero; otherwise the total is recalculated only when the quantity is also filled
        // in.
        etPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank()) {
                    tvTotal.text = getString(R.string.material_zero_yuan)
                } else {
                    if (!etIntoNum.text.toString().isBlank()) {
                        mTotal = NumberUtil.decimalMultiply(NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etPrice.text.toString(), 2), 2),
                                NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etIntoNum.text.toString(), 2), 2), 2).toDouble()
                        tvTotal.text = NumberUtil.setDecimalScale(mTotal, 2).toString() + getString(R.string.yuan)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Mirrors the price watcher: clearing the quantity zeroes the total, and the total is
        // recalculated only when the price is present; if the price is blank, the old total text
        // stays.
        etIntoNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank()) {
                    tvTotal.text = getString(R.string.material_zero_yuan)
                } else {
                    if (!etPrice.text.toString().isBlank()) {
                        mTotal = NumberUtil.decimalMultiply(NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etPrice.text.toString(), 2), 2),
                                NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etIntoNum.text.toString(), 2), 2), 2).toDouble()
                        tvTotal.text = NumberUtil.setDecimalScale(mTotal, 2).toString() + getString(R.string.yuan)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    /**
     * 编辑状态数据
     */
    private fun setEditIntoData() {
        // Needs the "materialIntoE" extra that newsIntent puts in for edit mode; the cast fails if
        // the extra is absent.
        val materialIntoE = intent.getParcelableExtra<Parcelable>("materialIntoE") as MaterialIntoE
        countId = materialIntoE.approach_count_id
        tvSection.text = materialIntoE.organ
        sectionId = materialIntoE.approach_count_organ_id_union
        etInCome.setText(materialIntoE.approach_count_serial)
        tvMaterialName.text = materialIntoE.material_information_name
        materialNameId = materialIntoE.approach_count_material_info_id_union
        tvModel.text = materialIntoE.material_information_specification
        tvUnit.text = materialIntoE.material_information_Unit
        tvMaterialAll.text = NumberUtil.setDecimalNoZero(materialIntoE.inventory_details_quantity, 4)
        tvIntoDate.text = materialIntoE.approach_count_time
        // setText here runs before any watcher is attached, so mTotal below comes from the record,
        // not from price times quantity.
        etPrice.setText(NumberUtil.setDecimalNoZero(materialIntoE.approach_count_price, 2))
        etIntoNum.setText(NumberUtil.setDecimalNoZero(materialIntoE.approach_count_num, 2))
        mTotal = materialIntoE.approach_count_total
        tvTotal.text = NumberUtil.setDecimalNoZero(mTotal, 2) + getString(R.string.yuan)
        tvSupplier.text = materialIntoE.supply_unit
        supplierId = materialIntoE.approach_count_supply_unit_id_union
        // Any value other than 1 is shown and kept as not qualified (2).
        if (materialIntoE.approach_count_qualified == 1) {
            rbYes.isChecked = true
            mQualified = 1
        } else {
            rbNo.isChecked = true
            mQualified = 2
        }
        layoutQualified.visibility = View.VISIBLE
        lineQualified.visibility = View.VISIBLE
        etRemark.setText(materialIntoE.approach_count_remark)
        oldPics = materialIntoE.approach_count_file_pic ?: ""

        // Collects the URLs of the record's existing pictures and loads them into the picture
        // widget only when there is at least one.
        val list = arrayListOf<String>()
        val picList = materialIntoE.pic_list
        picList?.apply {
            for (item in picList) {
                list.add(item.url)
            }
        } ?: throw NullPointerException()
        if (list.isNotEmpty() || list.size > 0) {
            pictureList.addItem(list)
        }
    }

    fun btnClick(view: View) {
        // Routes clicks by view id: the right title action submits, the top card opens section
        // selection, and the name, supplier and date fields open their pickers.
        when (view.id) {
            R.id.tvRight -> submit()
            R.id.cardTop -> {
                // A new section makes the earlier material and supplier choices invalid, so they
                // and their loaded flags are reset, and both lists are requested at once so the
                // pickers are ready.
                SectionUtil.showDialog(this, this, false) { name, id ->
                    tvSection.text = name
                    sectionId = id
                    tvMaterialName.text = ""
                    materialNameId = 0
                    tvModel.text = ""
                    tvUnit.text = ""
                    tvMaterialAll.text = ""
                    tvSupplier.text = ""
                    supplierId = 0
                    isClickMaterialName = false
                    isClickSupplier = false
                    mPresenter?.queryMaterialInformation(sectionId)
                    mPresenter?.queryMaterialSupplyUnit(sectionId)
                }
            }
            R.id.tvMaterialName -> {
                // Three outcomes: with no section chosen, a toast asks for one; with an empty
                // list, a toast reports no data if a reply already came, otherwise the list is
                // requested again and the user must tap once more; with a loaded list, the picker
                // opens.
                if (tvSection.text.toString().isBlank()) {
                    ToastUtil.show(this, getString(R.string.material_please_select_part))
                } else {
                    if (listMaterial.isNullOrEmpty() || listMaterial.size == 0) {
                        if (isClickMaterialName) {
                            ToastUtil.show(this, getString(R.string.default_no_data))
                        } else {
                            mPresenter?.queryMaterialInformation(sectionId)
                        }
                    } else {
                        showSinglePickDialog("material_name")
                    }
                }
            }
            R.id.tvSupplier -> {
                // Same three-way handling as the material name field, using the supplier list and
                // its loaded flag.
                if (tvSection.text.toString().isBlank()) {
                    ToastUtil.show(this, getString(R.string.material_please_select_part))
                } else {
                    if (listSupplier.isNullOrEmpty() || listSupplier.size == 0) {
                        if (isClickSupplier) {
                            ToastUtil.show(this, getString(R.string.default_no_data))
                        } else {
                            mPresenter?.queryMaterialSupplyUnit(sectionId)
                        }
                    } else {
                        showSinglePickDialog("material_supplier")
                    }
                }
            }
            R.id.tvIntoDate -> showDatePickerDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on RESULT_OK. One request code carries an OrgEntity list, whose first entry
        // sets the section with the same resets and reloads as the dialog path; two other codes
        // are passed to the picture widget.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                2003 -> when {
                    data != null -> data.getSerializableExtra("data")?.let {
                        (it as ArrayList<OrgEntity>)[0].run {
                            tvSection.text = this.node.organ
                            sectionId = this.node.organ_id
                            tvMaterialName.text = ""
                            materialNameId = 0
                            tvModel.text = ""
                            tvUnit.text = ""
                            tvMaterialAll.text = ""
                            tvSupplier.text = ""
                            supplierId = 0
                            isClickMaterialName = false
                            isClickSupplier = false
                            mPresenter?.queryMaterialInformation(sectionId)
                            mPresenter?.queryMaterialSupplyUnit(sectionId)
                        }
                    }
                }
                2013, 1013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * 时间选择器
     */
    private fun showDatePickerDialog() {
        DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(dateInts: IntArray, dateStrings: Array<String?>, date: String) {
                // The chosen date string goes into the date field as is, and checkEmpty and
                // onConfirm read it back from there.
                tvIntoDate.text = date
            }
        })
    }

    /**
     * 选择材料/供应商
     */
    private fun showSinglePickDialog(flag: String) {
        // The flag is stored before the dialog opens because onItemSelected, the callback, gets
        // only a position and a string; the keyboard is hidden using etPrice.
        typeFlag = flag
        DeviceUtils.hideSoftKeyboard(this, etPrice)
        when (flag) {
            "material_name" -> {
                DialogUtil.showSinglePickDialog(this, getString(R.string.material_select_material), listMaterial, this)
            }
            "material_supplier" -> {
                DialogUtil.showSinglePickDialog(this, getString(R.string.material_select_supplier), listSupplier, this)
            }
        }
    }

    override fun onItemSelected(selStr: String, position: Int) {
        // For a material, all details are read from listInformation at the picked position, which
        // depends on listMaterial being built in the same order; for a supplier, the shown string
        // and the parallel id list are used.
        when (typeFlag) {
            "material_name" -> {
                tvMaterialName.text = listInformation[position].material_information_name
                materialNameId = listInformation[position].material_information_id
                tvModel.text = listInformation[position].material_information_specification
                tvUnit.text = listInformation[position].material_information_Unit
                tvMaterialAll.text = NumberUtil.setDecimalNoZero(listInformation[position].inventory_details_quantity, 4)
            }
            "material_supplier" -> {
                tvSupplier.text = selStr
                supplierId = listSupplierId[position]
            }
        }
    }

    /**
     * 表单是否为空
     */
    private fun checkEmpty(): Boolean {
        // First copies the radio state into mQualified (unchanged if neither is checked), then
        // returns true on the first failed check in this order: section, income number, material,
        // date, price, price ending in "." such as "12.", quantity, supplier. Remark and pictures
        // are not checked.
        when {
            rbNo.isChecked -> mQualified = 2
            rbYes.isChecked -> mQualified = 1
        }
        when {
            tvSection.text.toString().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.material_please_select_section))
                return true
            }
            etInCome.text.toString().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.material_please_input_in_come))
                return true
            }
            tvMaterialName.text.toString().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.material_please_select_material_name))
                return true
            }
            tvIntoDate.text.toString().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.material_please_select_into_date))
                return true
            }
            etPrice.text.toString().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.material_please_input_price))
                return true
            }
            etPrice.text.toString().endsWith(".") -> {
                ToastUtil.show(this, getString(R.string.material_please_input_price_error_try_again))
                return true
            }
            etIntoNum.text.toString().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.material_please_input_into_num))
                return true
            }
            tvSupplier.text.toString().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.material_please_select_supplier))
                return true
            }
            else -> return false
        }
    }

    /**
     * 提交
     */
    private fun submit() {
        // Only a form that passes checkEmpty reaches the confirmation dialog, whose confirm action
        // calls onConfirm.
        if (!checkEmpty()) {
            DialogUtil.showDialog(this, getString(R.string.material_to_submit), this)
        }
    }

    override fun onConfirm() {
        // Sends all form values to the presenter; type!! requires the "type" extra to be present,
        // and the total is formatted to 2 decimals again before sending.
        mPresenter?.goUpApproachCount(type!!, pictureList.getData2(),
                countId, sectionId, materialNameId, supplierId,
                etInCome.text.toString(), mQualified, tvIntoDate.text.toString(),
                etIntoNum.double, etPrice.double, NumberUtil.getFormatDouble(mTotal, 2),
                oldPics, etRemark.text.toString())
    }

    override fun setQueryMaterialInformationSuc(list: MutableList<QueryMaterialInformationE>) {
        // Marks the material list as loaded, replaces it with a copy of the reply, and rebuilds
        // the display strings as name(spec - unit), for example "Cement(P.O 42.5 - t)".
        isClickMaterialName = true
        listInformation.clear()
        listInformation = list.toMutableList()
        listMaterial.clear()
        for (item in listInformation) {
            listMaterial.add(item.material_information_name + "(" + item.material_information_specification
                    + " - " + item.material_information_Unit + ")")
        }
    }

    override fun setQueryMaterialSupplyUnitSuc(list: MutableList<QuerySupplyUnitE>) {
        // Marks the supplier list as loaded and rebuilds the name and id lists together so a
        // picked position matches in both.
        isClickSupplier = true
        listSupplier.clear()
        listSupplierId.clear()
        for (item in list) {
            listSupplier.add(item.supply_unit)
            listSupplierId.add(item.supply_unit_id)
        }
    }

    override fun setUploadMaterialManagementApproachCountSuc() {
        // Screens opened from the details page are told to go back, and other screens are told to
        // refresh; both events carry the value 1.
        if (isFromDetails) {
            EventBus.getDefault().post(1, "back_material_into")
        } else {
            EventBus.getDefault().post(1, "refresh_material_into")
        }
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        // After 2000 ms the success layer is dismissed and the screen is closed; the timer is kept
        // in the inherited timer field.
        timer?.timer(2 * 1000.toLong(), object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

    override fun setUpdateMaterialManagementApproachCountSuc() {
        // Add and edit success share the same event, dialog and close sequence.
        setUploadMaterialManagementApproachCountSuc()
    }
    companion object {
        /**
         * Builds the launch intent with the three extras that initData and setEditIntoData read;
         * materialIntoE may be null in add mode, where it is never read.
         */
        fun newsIntent(activity: Activity, materialIntoE: MaterialIntoE?, type: String, isFromDetails: Boolean): Intent {
            val intentIntoDetailForScan = Intent(activity, AddIntoActivity::class.java)
            intentIntoDetailForScan.putExtra("materialIntoE", materialIntoE as Parcelable?)
            intentIntoDetailForScan.putExtra("type", type)
            intentIntoDetailForScan.putExtra("isFromDetails", isFromDetails)
            return intentIntoDetailForScan
        }

    }
}
