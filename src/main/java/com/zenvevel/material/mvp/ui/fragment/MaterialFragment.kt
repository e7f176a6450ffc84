/*
 * Shows a material statistics list filtered by section and month, with data supplied by
 * MaterialPresenter through MaterialContract.View. Dagger provides the presenter and the adapter.
 * initData reads the stored section id, defaults the month to the current yyyy-MM, and wires
 * myRecycler with this fragment as its callbacks. A filter change, or a refreshMaterialInto event
 * carrying true, calls onLazyLoad, which calls myRecycler.forceRefresh. onRefresh, the refresh
 * callback, calls loadListData. Results come back through setListData, extIsNull or loadListError.
 */
package com.zenvevel.material.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.material.mvp.ui.adapter.MaterialStatisticAdapter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerMaterialComponent
import com.zenvevel.material.di.module.MaterialModule
import com.zenvevel.material.entity.MaterialStatisticsEntity
import com.zenvevel.material.mvp.contract.MaterialContract
import com.zenvevel.material.mvp.presenter.MaterialPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.material_fragment_material.*

import org.simple.eventbus.Subscriber

class MaterialFragment : IBaseFragment<MaterialPresenter>(), MaterialContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener {

    companion object {
        fun newInstance(): MaterialFragment {
            return MaterialFragment()
        }
    }

    override fun useEventBus(): Boolean = true

    @Inject
    lateinit var adapter: MaterialStatisticAdapter

    private var sdf: SimpleDateFormat? = null
    /**
     * Month filter in yyyy-MM form, sent with every query.
     */
    private var selectedDate = ""
    /**
     * Section filter. It starts from the value stored under permission_node_id and is replaced
     * when the section dialog returns.
     */
    private var sectionId = 0


    override fun setupFragmentComponent(appComponent: AppComponent) {
        // adapter is lateinit and is filled only by this inject call. It must run before initData
        // touches adapter, or the access throws UninitializedPropertyAccessException.
        DaggerMaterialComponent.builder().appComponent(appComponent).materialModule(MaterialModule(this)).build().inject(this)
    }

    override fun initView() = R.layout.material_fragment_material

    override fun initData(savedInstanceState: Bundle?) {
        sectionId = DataHelper.getIntergerSF(context, "permission_node_id")
        sdf = SimpleDateFormat("yyyy-MM", Locale.CHINA)
        selectedDate = TimeUtil.getCurrentTime("yyyy-MM")
        timeTv.text = selectedDate
        // This fragment is passed as both the refresh callback and the item click callback.
        myRecycler.init(LinearLayoutManager(context), adapter, this, onItemClickCallBack = this)
        sectionRl.setOnClickListener(this)
        dateRl.setOnClickListener(this)
    }

    override fun onLazyLoad() = myRecycler.forceRefresh()

    override fun loadListData() {
        // The safe call skips the query while mPresenter is null.
        mPresenter?.querystatisticsMaterial(sectionId, selectedDate)
    }

    override fun loadListError() = myRecycler.loadFail()

    override fun onRefresh() {
        loadListData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The label and sectionId are both updated before reloading, so the new query uses the
            // chosen section.
            R.id.sectionRl -> SectionUtil.showDialog(mContext, this) { itemSection: String, sectionID: Int ->
                sectionTv.text = itemSection
                sectionId = sectionID
                onLazyLoad()
            }
            // activity!! throws if the fragment has no activity when the row is clicked.
            R.id.dateRl -> DialogUtil.showMonthDialog(activity!!, object : DatePickerMonthDialog.OnMonthSelectedListener {
                // s is stored unchanged as selectedDate, so its format is what the next query
                // sends.
                override fun onMonthSelected(ints: IntArray, strings: Array<String>, s: String) {
                    timeTv.text = s
                    selectedDate = s
                    onLazyLoad()
                }
            })
        }
    }

    override fun setListData(list: List<MaterialStatisticsEntity>) {
        myRecycler.notifyData(list)
    }

    /**
     * Clears the adapter's rows and redraws only when there are rows to remove.
     */
    override fun extIsNull() {
        if (adapter.data.isNotEmpty()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Only a true value triggers a reload; false is ignored.
     */
    @Subscriber(tag = "refreshMaterialInto")
    private fun refreshView(eventBusWrapper: EventBusObject<Boolean>) {
        if (eventBusWrapper.value) onLazyLoad()
    }

    override fun onItemClick(position: Int) {

    }
}
