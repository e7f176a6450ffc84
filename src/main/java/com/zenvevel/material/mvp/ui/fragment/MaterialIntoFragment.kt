/*
 * Paged first-material list whose query carries three filters held in fields: material name, model
 * and supply date. An empty filter means no filtering. Any filter change calls onLazyLoad to
 * reload from the top. Name and model choices come from presenter lookups answered by
 * setQueryMaterialNameSuc and setQueryMaterialModelSuc, and both open pick with an "all" row
 * first. The model depends on the name, so picking a name clears the model. Row buttons either
 * open the entry for editing or, after a confirmation, delete it and drop its row.
 */
package com.zenvevel.material.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerMaterialIntoComponent
import com.zenvevel.material.di.module.MaterialIntoModule
import com.zenvevel.material.entity.QueryFristMaterialE
import com.zenvevel.material.entity.QueryModelMaterialE
import com.zenvevel.material.entity.QueryNameMaterialE
import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.mvp.presenter.MaterialIntoPresenter
import com.zenvevel.material.mvp.ui.activity.AddMaterialActivity
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialInto
import javax.inject.Inject
import kotlinx.android.synthetic.main.material_fragment_into.*
import org.simple.eventbus.Subscriber

/** The first-material entries (首批材料), filtered by name, model and supply day; add, edit and delete. */
class MaterialIntoFragment : IBaseFragment<MaterialIntoPresenter>(), MaterialIntoContract.View, RefreshRecyclerView.OnRefreshCallBack,
        RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack, View.OnClickListener {

    @Inject
    lateinit var adapter: AdapterMaterialInto

    /**
     * "" means every name. Set only through the name picker.
     */
    private var materialName = ""
    /**
     * "" means every model. It is cleared whenever the name changes.
     */
    private var materialModel = ""
    /**
     * "" means any day. It is set by the date picker.
     */
    private var date = ""

    override fun useEventBus() = true

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMaterialIntoComponent.builder().appComponent(appComponent).materialIntoModule(MaterialIntoModule(this)).build().inject(this)
    }

    override fun initView() = R.layout.material_fragment_into

    override fun initData(savedInstanceState: Bundle?) {
        myRecycler.init(LinearLayoutManager(context), adapter, this, this, onItemChildClickCallBack = this)
        listOf(nameTv, modelTv, dateTv, tvAdd).forEach { it.setOnClickListener(this) }
    }

    override fun onLazyLoad() = myRecycler.forceRefresh()

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        page++
        loadListData()
    }

    override fun loadListData() {
        // The permission_node_id stored in preferences is sent along with the three filters and
        // the page.
        mPresenter?.queryFristMaterial(DataHelper.getIntergerSF(mContext, "permission_node_id"), materialName, materialModel, date, page)
    }

    override fun loadListError() = myRecycler.loadFail()

    override fun setQueryFristMaterialSuc(ext: NetListExt<QueryFristMaterialE>) =
            myRecycler.notifyData(ext.result, ext.page + 1 >= ext.total_pages)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nameTv -> mPresenter?.queryMaterialName(true)
            // Models are looked up per name, so the model lookup is only asked for after a name is
            // chosen.
            R.id.modelTv -> if (materialName.isEmpty()) showMessage("请先选择材料名称") else mPresenter?.queryMaterialModel(true, materialName)
            R.id.dateTv -> DialogUtil.showDatePickerDialog(mContext, DatePickerDialog.OnDateSelectedListener { _, _, d ->
                date = d
                dateTv.text = d
                // A new date reloads from the top, so pages from the old filter are not mixed in.
                onLazyLoad()
            })
            R.id.tvAdd -> launchActivity(Intent(mContext, AddMaterialActivity::class.java).putExtra("type", "add"))
        }
    }

    /** Row 0 of each picker clears its filter. */
    override fun setQueryMaterialNameSuc(list: List<QueryNameMaterialE>) =
            pick(list.map { it.material_name }) { name ->
                materialName = name
                // The old model belonged to the previous name, so both the field and its label go
                // back to "all".
                materialModel = ""
                // The picker's row 0 yields "", which shows the all-names label.
                nameTv.text = name.ifEmpty { getString(R.string.material_all_name) }
                modelTv.text = getString(R.string.material_all_model)
            }

    override fun setQueryMaterialModelSuc(list: List<QueryModelMaterialE>) =
            pick(list.map { it.material_model }) { model ->
                materialModel = model
                modelTv.text = model.ifEmpty { getString(R.string.material_all_model) }
            }

    private fun pick(names: List<String>, onPicked: (String) -> Unit) {
        // Row 0 is the "all" entry, followed by the names with duplicates removed. For example,
        // [A, B, A] becomes [all, A, B]. Index 2 gives "B", and index 0 gives "" instead of the
        // label text.
        DialogUtil.showSinglePickDialog(mContext, getString(R.string.please_select), listOf(getString(R.string.material_all)) + names.distinct()) { s, i ->
            onPicked(if (i == 0) "" else s)
            // Every pick reloads, even if the value did not change.
            onLazyLoad()
        }
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        // The item is read once here and used by whichever button was tapped.
        val item = adapter.data[position]
        when (clickId) {
            R.id.btnEdit -> launchActivity(Intent(mContext, AddMaterialActivity::class.java)
                    .putExtra("type", "edit").putExtra("materialInfo", item))
            R.id.btnDel -> DialogUtil.showDialog(mContext, getString(R.string.material_delete_ask), object : DialogUtil.ConfirmListener {
                // The row position is sent along so setDelFristMaterialSuc can remove the matching
                // row.
                override fun onConfirm() = mPresenter!!.delFristMaterial(item.frist_material_id, position)
            })
        }
    }

    override fun setDelFristMaterialSuc(position: Int) {
        // Removes only that row and does not reload, so the other rows and the current page stay
        // as they are.
        adapter.remove(position)
    }

    /**
     * Only events carrying true reload. This tag differs from ApproachFragment's
     * refresh_material_into.
     */
    @Subscriber(tag = "refreshMaterialInto")
    private fun refresh(event: EventBusObject<Boolean>) {
        if (event.value) onLazyLoad()
    }
}
