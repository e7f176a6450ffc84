/*
 * Form that creates or edits a usage statistic and submits it through AddWarnPresenter. The
 * section drives the rest: choosing one, or opening an existing record, calls querySection, and
 * that section's materials, supply units and warnings arrive through the set…List callbacks. Those
 * callbacks and every quantity or price edit call update, which recomputes the amount and, when it
 * can, the level. On success it posts refresh_material_warn and closes.
 */
package com.zenvevel.material.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.text.Editable
import android.text.TextWatcher
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerAddWarnComponent
import com.zenvevel.material.di.module.AddWarnModule
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QueryMaterialWarningE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.mvp.presenter.AddWarnPresenter
import com.zenvevel.material.request.RUpdateMaterialStatistics
import kotlinx.android.synthetic.main.material_activity_add_warn.*
import org.simple.eventbus.EventBus

/**
 * Adds a usage statistic, or edits the one in the "statistic" extra. The amount is quantity × price
 * and the warning level follows the section's dosage warnings for the share of the stock used.
 */
class AddWarnActivity : IBaseActivity<AddWarnPresenter>(), AddWarnContract.View, View.OnClickListener {
    /**
     * 0 means a new record. Any other value picks the edit title and the edit toast, and it is
     * sent in the request.
     */
    private var id = 0
    /**
     * 0 means no section is chosen yet. The material and supplier pickers and submit all refuse to
     * go on until it is set.
     */
    private var sectionId = 0
    private var materialId = 0
    private var supplyUnitId = 0
    /**
     * Inventory quantity of the chosen material. The level is recomputed only while this is above
     * 0.
     */
    private var stock = 0.0
    /**
     * Cached after the first fetch, so later taps on the section field reuse it without another
     * request.
     */
    private var organs = listOf<QueryOrganE>()
    private var materials = listOf<QueryMaterialInformationE>()
    private var supplyUnits = listOf<QuerySupplyUnitE>()
    private var warnings = listOf<QueryMaterialWarningE>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddWarnComponent.builder().appComponent(appComponent).addWarnModule(AddWarnModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.material_activity_add_warn

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra means add mode.
        val e = intent.getParcelableExtra<MaterialStatisticE>("statistic")
        setTitle(if (e == null) R.string.material_add_warn else R.string.material_edit_warn)
        // Today is the default date. In edit mode the record's own time overwrites it two lines
        // further down.
        tvDate.text = TimeUtil.getToday()
        e?.run {
            id = usage_statistics_id
            sectionId = usage_statistics_organ_id_union
            materialId = usage_statistics_material_info_id_union
            supplyUnitId = usage_statistics_supply_unit_id_union
            tvOrgan.text = use_organ
            tvMaterial.text = material_information_name
            tvSupplyUnit.text = supply_unit
            tvDate.text = usage_statistics_time
            // Quantity keeps up to 4 decimals and price up to 2. Both are set before the watcher
            // is attached, so prefilling does not trigger update.
            etQuantity.setText(NumberUtil.setDecimalNoZero(usage_statistics_quantity, 4))
            etPrice.setText(NumberUtil.setDecimalNoZero(usage_statistics_price, 2))
            etRemark.setText(usage_statistics_remark)
            // The stored level stays on screen until the stock of the record's material is known.
            tvLevel.text = usage_statistics_waring_level
            // In edit mode the section's lists are requested at once. setMaterialList can then
            // find the stock of the preloaded materialId and recompute the level.
            mPresenter?.querySection(sectionId)
        }
        listOf(tvOrgan, tvMaterial, tvSupplyUnit, tvDate, tvRight).forEach { it.setOnClickListener(this) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = update()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        etQuantity.addTextChangedListener(watcher)
        etPrice.addTextChangedListener(watcher)
        // One explicit pass, so the amount is correct even before any edit.
        update()
    }

    /** Shows the amount and, once the stock and levels are known, the warning level. */
    private fun update() {
        tvAmount.text = NumberUtil.setDecimalNoZero(amount(), 2) + getString(R.string.yuan)
        // The level depends on the typed quantity against the material's stock, judged by the
        // section's warnings.
        if (materialId != 0 && stock > 0) tvLevel.text = AddWarnPresenter.warnLevel(etQuantity.double, stock, warnings)
    }

    /**
     * Blank or non-numeric fields count as 0. For example, quantity 2.5 and price 4 give 10.0, and
     * a blank price gives 0.
     */
    private fun amount() = NumberUtil.getFormatDouble(etQuantity.double * etPrice.double, 2)

    override fun onClick(v: View) {
        when (v.id) {
            // The first tap asks for organs under the permission_node_id stored in preferences,
            // and setOrganList then shows the picker. Later taps reuse the cached list.
            R.id.tvOrgan -> if (organs.isEmpty()) mPresenter?.queryOrgan(DataHelper.getIntergerSF(this, "permission_node_id"))
            else setOrganList(organs)
            R.id.tvMaterial -> when {
                sectionId == 0 -> ToastUtil.show(this, getString(R.string.material_please_select_section))
                materials.isEmpty() -> ToastUtil.show(this, getString(R.string.default_no_data))
                else -> DialogUtil.showSinglePickDialog(this, getString(R.string.material_select_material),
                        materials.map { "${it.material_information_name}(${it.material_information_specification} - ${it.material_information_Unit})" }) { _, i ->
                    materials[i].run {
                        materialId = material_information_id
                        // The stock of the picked material is what update and the level use.
                        stock = inventory_details_quantity
                        tvMaterial.text = material_information_name
                    }
                    update()
                }
            }
            R.id.tvSupplyUnit -> when {
                sectionId == 0 -> ToastUtil.show(this, getString(R.string.material_please_select_section))
                supplyUnits.isEmpty() -> ToastUtil.show(this, getString(R.string.default_no_data))
                else -> DialogUtil.showSinglePickDialog(this, getString(R.string.material_select_supplier), supplyUnits.map { it.supply_unit }) { s, i ->
                    supplyUnitId = supplyUnits[i].supply_unit_id
                    tvSupplyUnit.text = s
                }
            }
            R.id.tvDate -> DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { _, _, d -> tvDate.text = d })
            R.id.tvRight -> submit()
        }
    }

    private fun submit() {
        // The checks run in order and the first failure wins. For example, with a section and
        // material set but no supplier, only the supplier message shows.
        val tip = when {
            sectionId == 0 -> R.string.material_please_select_section
            materialId == 0 -> R.string.material_please_select_material_name
            supplyUnitId == 0 -> R.string.material_please_select_supplier
            // Quantity must parse above 0, while price only has to be non-blank, so a typed 0
            // price passes.
            etQuantity.double <= 0 -> R.string.material_please_input_quantity
            etPrice.string.isEmpty() -> R.string.material_please_input_price
            else -> 0
        }
        if (tip != 0) return ToastUtil.show(this, getString(tip))
        // The amount is recomputed here, and the level is sent exactly as shown on screen.
        mPresenter?.submit(RUpdateMaterialStatistics(id, sectionId, materialId, supplyUnitId, tvDate.string, etQuantity.double,
                etPrice.double, amount(), tvLevel.string, etRemark.string))
    }

    override fun setOrganList(list: List<QueryOrganE>) {
        // The list is cached before the empty check. An empty list stays empty, so the next tap
        // asks the server again.
        organs = list
        if (list.isEmpty()) return ToastUtil.show(this, getString(R.string.default_no_data))
        DialogUtil.showSinglePickDialog(this, getString(R.string.material_please_select_section), list.map { it.organ }) { s, i ->
            if (list[i].organ_id == sectionId) return@showSinglePickDialog
            sectionId = list[i].organ_id
            tvOrgan.text = s
            // Materials, supply units, warnings and stock belong to the old section, so all of
            // them are cleared before the new section's lists are requested.
            materialId = 0
            supplyUnitId = 0
            stock = 0.0
            materials = listOf()
            supplyUnits = listOf()
            warnings = listOf()
            tvMaterial.text = ""
            tvSupplyUnit.text = ""
            tvLevel.text = ""
            mPresenter?.querySection(sectionId)
        }
    }

    override fun setMaterialList(list: List<QueryMaterialInformationE>) {
        materials = list
        // Keeps the stock of the edited record's material if it appears in the new list. Otherwise
        // the stock stays as it was.
        list.find { it.material_information_id == materialId }?.let { stock = it.inventory_details_quantity }
        update()
    }

    override fun setSupplyUnitList(list: List<QuerySupplyUnitE>) {
        // There is no update here because the supplier affects neither the amount nor the level.
        supplyUnits = list
    }

    override fun setWarningList(list: List<QueryMaterialWarningE>) {
        warnings = list
        update()
    }

    override fun submitSuc() {
        ToastUtil.show(this, getString(if (id == 0) R.string.material_add_suc else R.string.material_edit_suc))
        // Posts 1 under refresh_material_warn. DetailsWarnActivity subscribes to that tag and
        // reloads its record.
        EventBus.getDefault().post(1, "refresh_material_warn")
        killMyself()
    }
}
