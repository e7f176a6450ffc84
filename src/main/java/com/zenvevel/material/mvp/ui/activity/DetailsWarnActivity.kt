/*
 * Shows one usage statistic fetched by the id in the usageStatisticsId extra. It fetches it again
 * whenever refresh_material_warn is posted, which AddWarnActivity does after saving. The last
 * record received is kept in detail and handed to the edit form, and the edit icon does nothing
 * until a record has arrived.
 */
package com.zenvevel.material.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerDetailsWarnComponent
import com.zenvevel.material.di.module.DetailsWarnModule
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.mvp.presenter.DetailsWarnPresenter
import kotlinx.android.synthetic.main.material_activity_details_warn.*
import org.simple.eventbus.Subscriber

/** A usage statistic (extra "usageStatisticsId") as the server holds it; the edit icon opens the form. */
class DetailsWarnActivity : IBaseActivity<DetailsWarnPresenter>(), DetailsWarnContract.View {
    /**
     * Set only by setDetail. It stays null if the server returned no record.
     */
    private var detail: MaterialStatisticE? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDetailsWarnComponent.builder().appComponent(appComponent).detailsWarnModule(DetailsWarnModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.material_activity_details_warn

    override fun useEventBus() = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.material_warn_details)
        // The record is passed to the form as the "statistic" extra, which puts AddWarnActivity in
        // edit mode.
        ivEdit.setOnClickListener { detail?.let { launchActivity(Intent(this, AddWarnActivity::class.java).putExtra("statistic", it)) } }
        // The first load reuses the event handler. Its argument is not used.
        refresh(0)
    }

    /**
     * The id is read from the intent on every call, and a missing extra gives 0.
     */
    @Subscriber(tag = "refresh_material_warn")
    private fun refresh(any: Int) = mPresenter?.queryDetail(intent.getIntExtra("usageStatisticsId", 0))

    override fun setDetail(e: MaterialStatisticE) {
        detail = e
        val yuan = getString(R.string.yuan)
        tvOrgan.text = e.use_organ.defaultValue()
        tvMaterial.text = "${e.material_information_name.defaultValue()}(${e.material_information_specification.defaultValue()})"
        tvSupplyUnit.text = e.supply_unit.defaultValue()
        tvDate.text = e.usage_statistics_time.defaultValue()
        tvQuantity.text = NumberUtil.setDecimalNoZero(e.usage_statistics_quantity, 4) + e.material_information_Unit.defaultValue()
        tvPrice.text = NumberUtil.setDecimalNoZero(e.usage_statistics_price, 2) + yuan
        tvAmount.text = NumberUtil.setDecimalNoZero(e.usage_statistics_amount, 2) + yuan
        // An empty level falls back to the material_no_warn text given to defaultValue.
        tvLevel.text = e.usage_statistics_waring_level.defaultValue(getString(R.string.material_no_warn))
        tvRemark.text = e.usage_statistics_remark.defaultValue()
    }
}
