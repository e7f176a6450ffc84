/*
 * Shows a refreshable list of price trend rows for a chosen year and region, with a single-pick
 * dialog for each filter. Dagger supplies the presenter and adapter before initData runs. initData
 * then works out the current year and quarter and fills the year list. Changing a filter stores
 * the choice and forces a refresh. onRefresh resets to page 0 and asks the presenter for data,
 * which replies through setListData, extIsNull, loadListError or, for regions, setAreaList.
 */
package com.zenvevel.material.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.material.mvp.ui.adapter.PriceAdapter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerPriceComponent
import com.zenvevel.material.di.module.PriceModule
import com.zenvevel.material.entity.AreaEntity
import com.zenvevel.material.entity.PriceTrendEntity
import com.zenvevel.material.mvp.contract.PriceContract
import com.zenvevel.material.mvp.presenter.PricePresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.material_fragment_price.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

class PriceFragment : IBaseFragment<PricePresenter>(), PriceContract.View, RefreshRecyclerView.OnRefreshCallBack, View.OnClickListener {


    companion object {
        fun newInstance(): PriceFragment {
            val fragment = PriceFragment()
            return fragment
        }
    }

    @Inject
    lateinit var adapter: PriceAdapter

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerPriceComponent
                .builder()
                .appComponent(appComponent)
                .priceModule(PriceModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.material_fragment_price
    }

    private lateinit var calendar: Calendar
    private var curYear = 0
    private var quarter = 0
    private lateinit var sdf: SimpleDateFormat
    /**
     * Region entities from the presenter; while this is empty, the next area click queries regions
     * instead of opening the picker.
     */
    private var areaList: List<AreaEntity> = listOf()
    private var areaStrList = mutableListOf<String>()
    private var userId = ""

    override fun initData(savedInstanceState: Bundle?) {
        userId = DataHelper.getStringSF(activity, "UserId")
        sdf = SimpleDateFormat("yyyy-MM", Locale.CHINA)
        calendar = Calendar.getInstance()
        curYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, hence the +1; for example, May gives 4+1=5, which falls in
        // the 4..6 branch and sets quarter 2.
        val month = calendar.get(Calendar.MONTH) + 1
        quarter = when {
            1 <= month && month <= 3 -> 1
            4 <= month && month <= 6 -> 2
            7 <= month && month <= 9 -> 3
            else -> 4
        }
        selectedYear = curYear.toString()
        timeTv.text = selectedYear
        adapter.setQuarter(quarter)
        adapter.setYear(selectedYear)


        myRecycler.init(
                LinearLayoutManager(context),
                adapter,
                this, null, false)

        yearList.clear()
        // Years run from 2017 up to and including the current year, so the list holds curYear -
        // 2016 entries.
        for (y in 2017..curYear)
            yearList.add(y.toString())

        dateRl.setOnClickListener(this)
        areaRl.setOnClickListener(this)
    }

    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }

    /**
     * Each refresh starts again at page 0 and reloads with the stored area and year.
     */
    override fun onRefresh() {
        setPage(0)
        loadListData()
    }

    private var selectedYear = ""
    private var selectedArea = ""
    private var yearList = arrayListOf<String>()

    override fun onClick(v: View?) {
        when (v?.id) {
            // A past year passes quarter 0 to the adapter, while the current year restores the
            // computed quarter; toInt cannot fail here because every entry comes from the numeric
            // yearList.
            R.id.dateRl -> DialogUtil.showSinglePickDialog(mContext, "", yearList) { selStr, selIndex ->
                if (selStr.toInt() < curYear) adapter.setQuarter(0)
                else adapter.setQuarter(quarter)
                selectedYear = selStr
                timeTv.text = selStr
                adapter.setYear(selStr)
                onLazyLoad()
            }
            R.id.areaRl -> {
                // Regions are fetched only while areaList is empty; the reply reaches setAreaList,
                // which opens the picker itself.
                if (areaList.isEmpty()) mPresenter?.queryRegion(userId)
                else showAreaPickDialog()
            }
        }
    }

    private fun showAreaPickDialog() {
        DialogUtil.showSinglePickDialog(mContext, "选择地区", areaStrList) { selStr, selIndex ->
            areaTv.text = selStr
            // Index 0 is the all-area entry that setAreaList adds first, so it maps to an empty
            // region rather than to its label.
            selectedArea = if (selIndex == 0) ""
            else selStr
            onLazyLoad()
        }
    }

    override fun setAreaList(list: List<AreaEntity>) {
        areaList = list
        // Clearing first stops repeated replies from duplicating names; with the all-area label at
        // index 0, picker positions sit one above their areaList positions.
        areaStrList.clear()
        areaStrList.add(getString(R.string.all_area))
        list.forEach {
            areaStrList.add(it.region)
        }
        showAreaPickDialog()
    }

    override fun setListData(list: List<PriceTrendEntity>) {
        myRecycler.notifyData(list)
    }

    override fun extIsNull() {
        // Removes rows left from an earlier filter; the check skips the redraw when nothing is
        // shown.
        if (adapter.data.isNotEmpty()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
    }

    override fun loadListData() {
        // selectedArea stays empty until a specific region is picked, so the first loads send no
        // region.
        mPresenter?.queryPriceTrendRegionList(userId, selectedArea, selectedYear)
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }
}
