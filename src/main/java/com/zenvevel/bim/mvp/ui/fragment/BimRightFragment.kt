/*
 * Shows project units in a list and lets the user narrow it by a section picked in a dialog or by
 * a name keyword typed into a search field. Tapping a row posts that unit's name on the default
 * EventBus. Data arrives through setListData or addUnitProject. Both set list, which is the source
 * every filter reads, and normalData, which is what cancelling a search restores. Filter results
 * reach the adapter through an Rx chain composed with RxUtils.io_main.
 */
package com.zenvevel.bim.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.bim.R
import com.zenvevel.bim.di.component.DaggerBimRightComponent
import com.zenvevel.bim.di.module.BimRightModule
import com.zenvevel.bim.mvp.contract.BimRightContract
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.presenter.BimRightPresenter
import com.zenvevel.bim.mvp.ui.adapter.AdapterSimple
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.defaultValue
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.android.synthetic.main.bim_fragment_bim_right.*

import org.simple.eventbus.EventBus

class BimRightFragment : IBaseFragment<BimRightPresenter>(), BimRightContract.View, View.OnClickListener {
    companion object {
        fun newInstance(): BimRightFragment {
            return BimRightFragment()
        }
    }

    @Inject
    lateinit var adapterSimple: AdapterSimple

    /**
     * Injection fills adapterSimple, so it has to happen before initData uses the adapter, or the
     * lateinit access throws.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBimRightComponent.builder().appComponent(appComponent)
                .bimRightModule(BimRightModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.bim_fragment_bim_right
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvSection.setOnClickListener(this)
        btnSearch.setOnClickListener(this)
        btnSearchCancel.setOnClickListener(this)
        myRecyclerView.apply {
            adapter = adapterSimple
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
        }
        // The cast assumes every adapter row is a ProjectUnitEntity, which holds because only
        // ProjectUnitEntity lists are handed to setNewData here.
        adapterSimple.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post((adapterSimple.data[position] as ProjectUnitEntity).project_unit_name)
        }

        // Returning false leaves the default editor action handling in place, even after a search
        // has run.
        searchTv.setOnEditorActionListener { v, actionId, event ->
            val con = searchTv.text.toString()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !con.isNullOrBlank()) {
                DeviceUtils.hideSoftKeyboard(context, v)
                // The organId of 0 has no effect here, because a non-blank keyword switches filter
                // to name matching.
                filter(0, con)
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onLazyLoad() {}
    /**
     * Holds the last unfiltered set. Both section and keyword filters start from it rather than
     * from what is currently shown.
     */
    private var list: MutableList<ProjectUnitEntity>? = null
    fun setListData(list: MutableList<ProjectUnitEntity>) {
        this.list = list
        this.normalData = list
        adapterSimple.setNewData(list)
    }

    private var normalData: MutableList<ProjectUnitEntity>? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSection -> {
                SectionUtil.showDialog(mContext, this) { name, organId ->
                    tvSection.text = name
                    filter(organId)
                }
            }
            R.id.btnSearch -> {
                layoutSearch.visibility = View.VISIBLE
                layoutNormal.visibility = View.GONE
            }
            // Cancel restores normalData, which is either the latest section result or the full
            // list if no section was chosen.
            R.id.btnSearchCancel -> {
                searchTv.setText("")
                layoutSearch.visibility = View.GONE
                layoutNormal.visibility = View.VISIBLE
                adapterSimple.setNewData(normalData)
            }
        }

    }

    // Keeps only visible units that have both coordinates
    override fun addUnitProject(result: MutableList<ProjectUnitEntity>) {
        var list = mutableListOf<ProjectUnitEntity>()
        result.forEach {
            if(it.is_show!="1") return@forEach
            if(it.longitude.isNullOrEmpty() || it.latitude.isNullOrEmpty()) return@forEach
            list.add(it)
        }
        // normalData follows this update, so cancelling a search brings back these units.
        this.list = list
        this.normalData = list
        adapterSimple.setNewData(list)
    }

    // Without a keyword filters by section and remembers the result; otherwise searches by name
    private fun filter(organId: Int, keyword: String? = null) {
        // With no data yet, or an empty list, filter returns early and the adapter keeps its
        // current rows.
        val list = this.list ?: return
        if (list.isEmpty()) return
        // For example, picking section 5 keeps only units whose organ_id_union is 5. Searching
        // "Tower" keeps names containing "Tower", a case-sensitive match, taken from the full list
        // and not the section result.
        Observable.fromIterable(list)
                .filter { unitProject ->
                    if (keyword.isNullOrBlank())
                        unitProject.organ_id_union == organId
                    else
                        unitProject.project_unit_name.defaultValue("").contains(keyword)
                }.compose(RxUtils.io_main()).toList()
                .subscribe { it: MutableList<ProjectUnitEntity> ->
                    if (keyword.isNullOrBlank()) normalData = it
                    adapterSimple.setNewData(it)
                }
    }
}
