/*
 * Drives a screen for adding or editing a material receipt record: the user picks a section, date,
 * supplier and a cascaded material type, name, model and unit, types a count and price, attaches
 * pictures and submits through the presenter. Picker lists are fetched through presenter queries
 * whose results return in the set...Suc callbacks, which cache each list and record in the pre*
 * fields the keys it was loaded for, so a later tap reuses the cache while those keys are
 * unchanged. The selectedType field, set before a picker opens, tells the shared onItemSelected
 * callback which field the chosen string fills. Text watchers on count and price keep the total
 * label current, and a successful submit posts a refresh event and closes the screen.
 */
package com.zenvevel.material.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerAddMaterialComponent
import com.zenvevel.material.di.module.AddMaterialModule
import com.zenvevel.material.entity.QueryFristMaterialE
import com.zenvevel.material.entity.QueryModelMaterialE
import com.zenvevel.material.entity.QueryNameMaterialE
import com.zenvevel.material.entity.QuerySupplyE
import com.zenvevel.material.entity.QueryTypeMaterialE
import com.zenvevel.material.entity.QueryUnitMaterialE
import com.zenvevel.material.mvp.contract.AddMaterialContract
import com.zenvevel.material.mvp.presenter.AddMaterialPresenter
import com.zenvevel.material.request.RAddEditFristMaterial
import com.jess.arms.di.component.AppComponent

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.material_activity_add_material.*
import org.simple.eventbus.EventBus

class AddMaterialActivity : IBaseActivity<AddMaterialPresenter>(), AddMaterialContract.View, DialogUtil.OnItemSelectedListener {
    private lateinit var sdf: SimpleDateFormat
    private lateinit var calendar: Calendar

    /**
     * Stays 0 in add mode and takes the record's id in edit mode; it is sent unchanged in the
     * submit request.
     */
    private var materialId = 0
    private var sectionId = 0
    /**
     * Section id that supplyList was last loaded for; the supplier tap reuses the cached list only
     * while this equals sectionId.
     */
    private var preSectionId = 0
    private var supplyId = 0
    /**
     * Full supplier entities from the last query, kept so that a chosen supplier name can be
     * mapped back to its supply_id.
     */
    private var materialSupplyList = listOf<QuerySupplyE>()
    private var supplyList = ArrayList<String>()
    private var materialTypeList = listOf<QueryTypeMaterialE>()
    private var typeList = arrayListOf<String>()
    private var nameList = arrayListOf<String>()
    private var modelList = arrayListOf<String>()
    private var unitList = arrayListOf<String>()
    /**
     * Current selections that key the dependent queries; each pre* field holds the value the
     * matching cached list was loaded with.
     */
    private var materialType = ""
    private var preType = ""
    private var materialName = ""
    private var preName = ""
    private var materialModel = ""
    private var preModel = ""
    /**
     * Routes the next picker result: 0 type, 1 name, 2 model, 3 unit, 4 supplier.
     */
    private var selectedType = 0
    /**
     * File reference of the record being edited, passed alongside the new pictures on upload.
     */
    private var oldImg = ""
    private var type: String? = ""

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddMaterialComponent.builder()
            .appComponent(appComponent)
            .addMaterialModule(AddMaterialModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.material_activity_add_material
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        calendar = Calendar.getInstance()

        // Any value other than "add", including a missing extra, takes the edit branch, which
        // requires the "materialInfo" extra.
        type = intent.getStringExtra("type")
        if (type == "add") {
            title = getString(R.string.material_add_into)
        } else {
            title = getString(R.string.material_edit_into)
            initWidget()
        }

        // The count and price watchers are attached after initWidget runs, so the values it fills
        // in do not fire them.
        supplierCountTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                calculateAmount()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        priceTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                calculateAmount()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * The cast throws if the extra is absent, and each !! throws if that field of the record is
     * null.
     */
    private fun initWidget() {
        val materialInfo = intent.getParcelableExtra("materialInfo") as QueryFristMaterialE

        sectionId = materialInfo.organ_id_union
        materialId = materialInfo.frist_material_id
        materialType = materialInfo.material_type!!
        materialName = materialInfo.material_name!!
        materialModel = materialInfo.material_model!!
        supplyId = materialInfo.supply_id
        oldImg = materialInfo.frist_material_pdf!!

        sectionTv.text = materialInfo.organ
        timeTv.text = materialInfo.frist_material_date
        noTv.setText(materialInfo.frist_material_no)

        supplierTv.text = materialInfo.supply
        materialTypeTv.text = materialInfo.material_type
        materialNameTv.text = materialInfo.material_name
        materialModelTv.text = materialInfo.material_model
        supplierCountTv.setText(materialInfo.frist_material_number)
        unitTv.text = materialInfo.material_unit
        priceTv.setText(materialInfo.frist_material_price)

        // The picture list is only given items when the record has at least one file.
        val filePath = arrayListOf<String>()
        materialInfo.fileInfo.forEach {
            filePath.add(it.file_name!!)
        }
        if (filePath.isNotEmpty()) pictureList.addItem(filePath)

        remarkTv.setText(materialInfo.frist_material_remark)
        // Called explicitly because the text watchers are not attached yet when edit mode fills
        // the count and price.
        calculateAmount()
    }

    /**
     * Only successful results with request codes 1013 or 2013 reach the picture list; any other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Click handler for the form's views; each picker branch sets selectedType before a dialog can
     * open, either directly or after a presenter query returns.
     */
    fun btnClick(view: View) {
        @Suppress("RemoveRedundantQualifierName", "RemoveRedundantQualifierName")
        when (view.id) {
            R.id.tvRight -> submit()

            R.id.sectionTv -> SectionUtil.showDialog(this, this, false) { name: String, depth: Int ->
                sectionTv.text = name
                // The supplier text is cleared because supplier lists are queried per section.
                sectionId = depth
                supplierTv.text = ""
            }

            R.id.timeTv -> com.zenvevel.common.view.layer.DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { ints, strings, date ->
                timeTv.text = date
            })

            // A supplier cannot be picked until a section is chosen; the cached list is shown only
            // if it was loaded for the same section and is not empty.
            R.id.supplierTv -> {
                if (sectionTv.text.toString().isEmpty()) {
                    ToastUtil.show(this, "请先选择标段")
                    return
                } else {
                    selectedType = 4
                    if (preSectionId == sectionId && supplyList.isNotEmpty()) {
                        showPickerDialog(supplyList)
                    } else {
                        mPresenter?.querySupply(sectionId)
                    }
                }
            }

            // The type list does not depend on other choices, so it is queried only while empty.
            R.id.materialTypeTv -> {
                selectedType = 0
                if (typeList.isEmpty()) {
                    mPresenter?.queryMaterialType()
                } else {
                    showPickerDialog(typeList)
                }
            }

            // Names are refetched when the type changed since the last name query. Example: names
            // loaded for type A leave preType = A; picking type B makes materialType differ from
            // preType, so the next tap queries names for B.
            R.id.materialNameTv -> {
                if (materialType.isEmpty()) {
                    ToastUtil.show(this, "请先选择材料类型")
                    return
                } else {
                    selectedType = 1
                    if (preType != materialType || nameList.isEmpty()) {
                        mPresenter?.queryMaterialName(materialType)
                    } else {
                        showPickerDialog(nameList)
                    }
                }
            }

            R.id.materialModelTv -> {
                if (materialName.isEmpty()) {
                    ToastUtil.show(this, "请先选择材料名称")
                    return
                } else {
                    selectedType = 2
                    // Models depend on both type and name, so a change to either, or an empty
                    // cache, triggers a new query.
                    if (preType != materialType || preName != materialName || modelList.isEmpty()) {
                        mPresenter?.queryMaterialModel(materialType, materialName)
                    } else {
                        showPickerDialog(modelList)
                    }
                }
            }

            R.id.unitTv -> {
                if (materialModel.isEmpty()) {
                    ToastUtil.show(this, "请先选择规格型号")
                    return
                } else {
                    selectedType = 3
                    // Units depend on type, name and model together, so any change among the three
                    // forces a new query.
                    if (preType != materialType || preName != materialName || preModel != materialModel || unitList.isEmpty()) {
                        mPresenter?.queryMaterialUnit(materialType, materialName, materialModel)
                    } else {
                        showPickerDialog(unitList)
                    }
                }
            }
        }
    }

    /**
     * Validation shows a toast and stops at the first empty field; otherwise the old file, the
     * current pictures and the form values go to the presenter in one upload call.
     */
    private fun submit() {
        if (checkEmpty()) return

        mPresenter?.uploadFristMaterial(
            oldImg,
            pictureList.getData2(),
            RAddEditFristMaterial(
                materialId,
                sectionId,
                timeTv.text.toString(),
                noTv.text.toString(),
                materialType,
                materialName,
                materialModel,
                unitTv.text.toString(),
                supplierCountTv.string,
                priceTv.string,
                supplyId,
                frist_material_remark = remarkTv.text.toString()
            )
        )
    }

    /**
     * Updates the total only when both fields are non-blank; if either is blank the previous label
     * stays. Example: count "3" and price "2.5" become BigDecimal(3.0) and BigDecimal(2.5), which
     * go to NumberUtil.decimalMultiply with 2 as its third argument; text such as "abc" parses to
     * null and shows "0.0元".
     */
    private fun calculateAmount() {
        if (supplierCountTv.text.toString().isNotBlank() && priceTv.text.toString().isNotBlank()) {
            val supplyCount = supplierCountTv.text.toString().toDoubleOrNull()
            val price = priceTv.text.toString().toDoubleOrNull()
            if (supplyCount != null && price != null) {
                val result = NumberUtil.decimalMultiply(BigDecimal(supplyCount), BigDecimal(price), 2)
                statisticTv.text = "${result}元"
            } else {
                statisticTv.text = "0.0元"
            }
        }
    }

    /**
     * Returns true after showing a toast for the first empty field in the order below, and false
     * when all listed fields are filled; price and remark are not checked here.
     */
    private fun checkEmpty(): Boolean {
        when {
            sectionTv.text.toString().isEmpty() -> ToastUtil.show(this, "请选择标段");
            timeTv.text.toString().isEmpty() -> ToastUtil.show(this, "请选择供应日期")
            noTv.text.toString().isBlank() -> ToastUtil.show(this, "请输入入库单号")
            supplierTv.text.toString().isEmpty() -> ToastUtil.show(this, "请选择供应商")
            materialTypeTv.text.toString().isEmpty() -> ToastUtil.show(this, "请选择材料类型")
            materialNameTv.text.toString().isEmpty() -> ToastUtil.show(this, "请选择材料名称")
            materialModelTv.text.toString().isEmpty() -> ToastUtil.show(this, "请选择规格型号")
            supplierCountTv.text.toString().isBlank() -> ToastUtil.show(this, "请输入数量")
            unitTv.text.toString().isEmpty() -> ToastUtil.show(this, "请选择材料单位")

            else -> return false
        }
        return true
    }

    /**
     * Passes this activity as the listener, so the user's choice comes back through
     * onItemSelected.
     */
    private fun showPickerDialog(optionItem: List<String>) {
        DialogUtil.showSinglePickDialog(
            this,
            getString(R.string.please_select),
            optionItem,
            this
        )
    }

    /**
     * Each choice clears the fields further down the chain, both the selection variables and their
     * text views, so a stale name, model or unit is never left under a new parent choice.
     */
    override fun onItemSelected(selStr: String, position: Int) {
        when (selectedType) {
            0 -> {
                //  选择类型
                materialType = selStr
                materialName = ""
                materialModel = ""
                materialTypeTv.text = selStr
                materialNameTv.text = ""
                materialModelTv.text = ""
                unitTv.text = ""
            }
            1 -> {
                //  选择名称
                materialName = selStr
                materialModel = ""
                materialNameTv.text = selStr
                materialModelTv.text = ""
                unitTv.text = ""
            }
            2 -> {
                //  选择型号
                materialModel = selStr
                materialModelTv.text = selStr
                unitTv.text = ""
            }
            3 -> {
                //  选择单位
                unitTv.text = selStr
            }
            4 -> {
                //  选择供应商
                supplierTv.text = selStr
                // Linear search for the first supplier whose name matches; with duplicate names
                // the first wins, and with no match supplyId keeps its previous value.
                for (item in materialSupplyList) {
                    if (selStr == item.supply) {
                        supplyId = item.supply_id
                        break
                    }
                }
            }
        }
    }

    override fun setQuerySupplySuc(list: List<QuerySupplyE>) {
        // Records the section these suppliers belong to so the supplier tap can reuse the list.
        preSectionId = sectionId
        materialSupplyList = list
        if (supplyList.isNotEmpty()) supplyList.clear()
        list.forEach { supplyList.add(it.supply) }
        showPickerDialog(supplyList)
    }

    override fun setQueryMaterialTypeSuc(list: List<QueryTypeMaterialE>) {
        materialTypeList = list
        // Appends without clearing; btnClick queries types only while typeList is empty.
        list.forEach { typeList.add(it.material_type) }
        showPickerDialog(typeList)
    }

    override fun setQueryMaterialNameSuc(list: List<QueryNameMaterialE>) {
        preType = materialType
        if (nameList.isNotEmpty()) nameList.clear()
        // Model and unit caches are emptied so the next model or unit tap refetches even if type
        // and name match the pre* keys.
        modelList.clear()
        unitList.clear()
        list.forEach { nameList.add(it.material_name) }
        showPickerDialog(nameList)
    }

    override fun setQueryMaterialModelSuc(list: List<QueryModelMaterialE>) {
        preType = materialType
        preName = materialName
        if (modelList.isNotEmpty()) modelList.clear()
        // The unit cache is emptied because units depend on the model list that was just reloaded.
        unitList.clear()
        list.forEach { modelList.add(it.material_model) }
        showPickerDialog(modelList)
    }

    override fun setQueryMaterialUnitSuc(list: List<QueryUnitMaterialE>) {
        preType = materialType
        preName = materialName
        // All three keys are recorded so a repeat tap with the same type, name and model shows
        // this cached unit list.
        preModel = materialModel
        if (unitList.isNotEmpty()) unitList.clear()
        list.forEach { unitList.add(it.material_unit) }
        showPickerDialog(unitList)
    }

    override fun submitSuc() {
        if (type == "add") {
            ToastUtil.show(this, "新增成功")
        } else {
            ToastUtil.show(this, "编辑成功")
        }
        // Posts an EventBusObject carrying true under the "refreshMaterialInto" tag, so
        // subscribers under that tag can refresh before this screen closes.
        EventBus.getDefault().post(
            EventBusObject(
                true
            ), "refreshMaterialInto"
        )
        killMyself()
    }
}
