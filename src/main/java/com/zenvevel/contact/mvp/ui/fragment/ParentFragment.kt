/*
 * Shows a paged contract list whose filters are date range, status or contract type, organization
 * and keyword. Filter values are kept in fields and text views, and each change calls
 * listView.forceRefresh. loadListData reads all current filters into a Request.RContact for the
 * presenter. The presenter reports back through updateData, loadListError, updateType and
 * revokeSuccessful. Row buttons open details, revoke a contract after confirmation, or open a
 * bottom dialog listing child contracts that has its own detail and revoke actions.
 */
package com.zenvevel.contact.mvp.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.contact.R
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.zenvevel.contact.di.component.DaggerParentComponent
import com.zenvevel.contact.di.module.ParentModule
import com.zenvevel.contact.mvp.contract.ParentContract
import com.zenvevel.contact.mvp.presenter.ParentPresenter
import com.zenvevel.contact.mvp.ui.activity.ContactDetailActivity
import com.zenvevel.contact.mvp.ui.adapter.AdapterChild
import com.zenvevel.contact.mvp.ui.adapter.AdapterParent
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.contact_fragment_parent.*

import org.simple.eventbus.Subscriber

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

class ParentFragment : IBaseFragment<ParentPresenter>(), ParentContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack, View.OnClickListener {

    companion object {
        /**
         * Stores the list kind under "type" in the arguments, and onLazyLoad reads it back from
         * there.
         */
        fun newInstance(type: Int): ParentFragment {
            val fragment = ParentFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled by the Dagger component built in setupFragmentComponent, so it must not be used
     * before that injection.
     */
    @Inject
    lateinit var mAdapter: AdapterParent

    private var type = 0
    /**
     * Organization id sent with each request; it stays 0 until a pick from the organization
     * chooser returns.
     */
    private var organNod = 0
    /**
     * Contract type value set only through the two-level type picker in updateType, which is used
     * when type is 3.
     */
    private var contactType = 0
    private var status = 0
    private var keyWord = ""
    /**
     * Status labels in first and request codes in second, matched by index; picking the third
     * label sends option.second[2], which is 2.
     */
    private val option = Pair(listOf("全部", "待审批", "审批中", "已同意", "未同意", "已归档", "已作废"), listOf(0, 1, 2, 3, 4, 5, 6))

    /**
     * Event bus handler for the "update_contact_list" tag; the payload is ignored and only
     * triggers a reload.
     */
    @Subscriber(tag = "update_contact_list")
    fun updateList(any: Any) {
        // type stays 0 until onLazyLoad sets it, so this check skips dismissing and refreshing
        // before the list has been initialized.
        if (type != 0) {
            layer?.dismiss()
            listView.forceRefresh()
        }
    }

    override fun useEventBus(): Boolean = true

    override fun onResume() {
        super.onResume()
        if (type != 0) {
            layer?.dismiss()
            listView.forceRefresh()
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(ParentModule(this))
                .build()
                .inject(this)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    /**
     * A refresh always restarts paging at the first page; page and pageCount come from the base
     * fragment.
     */
    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // page is raised before the check: with pageCount 3, load-mores fetch pages 1 and 2, then
        // page 3 fails the check and the list is marked as having no more.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers leave all filters unchanged.
        if (resultCode != RESULT_OK)
            return
        when (requestCode) {
            // Date chooser result, matching the request code used for btnDate; the pair is written
            // into the date text views, which loadListData reads as begin_date and end_date.
            1102 -> {
                (data?.getSerializableExtra("data") as Pair<*, *>).run {
                    tvStartDate.text = first.toString()
                    tvEndDate.text = second.toString()
                    listView.forceRefresh()
                }
            }
            // Organization chooser result; only the first chosen entry's node is used for both the
            // shown name and organNod.
            2003 -> {
                data?.getSerializableExtra("data")?.let {
                    (it as ArrayList<*>).let {
                        (it[0] as OrgEntity).node.run {
                            tvOrg.text = organ
                            organNod = organ_id
                            listView.forceRefresh()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnDate -> {
                startActivityForResult(Intent(context, DateChooseActivity::class.java), 1102)
            }
            R.id.btnStatus -> {
                // For type 3 the button picks a contract type instead; the presenter loads the
                // types and answers through updateType.
                if (type != 3) {
                    DialogUtil.showSingleLoopDialog(
                            context!!, "",
                            option.first
                    ) { v1, p1 ->
                        tvStatus.text = v1
                        status = option.second[p1]
                        listView.forceRefresh()
                    }
                } else {
                    mPresenter?.getTypes()
                }
            }
            R.id.btnOrg -> {
                // The request code 2003 routes the chooser's result to the organization branch of
                // onActivityResult.
                NavigateUtil.newIntent("/personnel/OrgChoose")
                        .navigation(activity, 2003)
            }
        }
    }

    override fun initView(): Int = R.layout.contact_fragment_parent

    override fun onLazyLoad() {
        // Falls back to 1 when the fragment has no arguments.
        type = arguments?.getInt("type") ?: 1
        mAdapter.setType(type)
        if (type == 3) {
            tvStatus.hint = "合同类型"
        }
        // This fragment serves as the refresh, load-more and item-child-click callback for the
        // main list.
        listView.init(LinearLayoutManager(context), mAdapter, this, this, true, null, this)
        btnDate.setOnClickListener(this)//选择日期
        btnStatus.setOnClickListener(this)//选择状态
        btnOrg.setOnClickListener(this)//选择机构
    }

    override fun loadListData() {
        mPresenter?.run {
            // Filters are read when the call is made, so each reload uses whatever the views and
            // fields hold right now.
            this.getData(Request.RContact(contactType, organNod, status, page = page, type = type
                    , keyWord = keyWord, begin_date = tvStartDate.text.toString().defaultValue(""), end_date = tvEndDate.text.toString().defaultValue("")))
        }
    }

    override fun onItemChildClick(pos: Int, clickId: Int) {
        when (clickId) {
            R.id.btnRevoke -> {
                // Revoking is allowed only when contract_confirm is 1 or 2, or when it is 5 and
                // revise_info_id_union is 0; for example, 5 with an id of 7 only shows a toast.
                if (mAdapter.data[pos].contract_confirm != 1
                        && mAdapter.data[pos].contract_confirm != 2
                        && (mAdapter.data[pos].contract_confirm != 5 || mAdapter.data[pos].revise_info_id_union != 0)) {
                    ToastUtil.show(context, "无法撤销")
                    return
                }
                DialogUtil.showDialog(context!!, "确定要撤销本条合同吗？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        // pos is passed through so that revokeSuccessful can remove the same row.
                        mPresenter?.revoke(mAdapter.data[pos].contract_id, pos)
                    }
                })
            }
            R.id.btnChild -> {
                showChildView(mAdapter.data[pos].child)
            }
            R.id.btnContent -> {
                var intent = Intent(context, ContactDetailActivity::class.java)
                intent.putExtra("id", mAdapter.data[pos].contract_id)
                intent.putExtra("type", type)
                launchActivity(intent)
            }
        }
    }

    /**
     * Assigned only when the child dialog binds its view, so a child revoke result depends on
     * showChildView having run first.
     */
    private lateinit var dialogListView: RefreshRecyclerView

    /**
     * Kept so that onResume and updateList can dismiss an open child dialog before reloading.
     */
    private var layer: Layer? = null
    private fun showChildView(data: List<Entity.ContactChildE>) {
        layer = AnyLayer.dialog(context)
                .contentView(R.layout.contact_dialog_child)
                .gravity(Gravity.BOTTOM)
                .backgroundDimAmount(0.5f)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnimator(DialogUtil.getUnifyAnimatorBottom())
                .bindData {
                    // Each dialog gets a fresh child adapter built from the row's child list and
                    // the current type.
                    val child = AdapterChild(type, data)
                    dialogListView = it.getView(R.id.dialogListView)
                    dialogListView.init(LinearLayoutManager(context), child, null, null, true, null,
                            object : RefreshRecyclerView.OnItemChildClickCallBack {
                                override fun onItemChildClick(pos: Int, clickId: Int) {
                                    when (clickId) {
                                        // Approval and content both open the detail screen for the
                                        // child's contract_id_2.
                                        R.id.btnApproval -> {
                                            var intent = Intent(context, ContactDetailActivity::class.java)
                                            intent.putExtra("id", data[pos].contract_id_2)
                                            intent.putExtra("type", type)
                                            launchActivity(intent)
                                        }
                                        R.id.btnContent -> {
                                            var intent = Intent(context, ContactDetailActivity::class.java)
                                            intent.putExtra("id", data[pos].contract_id_2)
                                            intent.putExtra("type", type)
                                            launchActivity(intent)
                                        }
                                        R.id.btnRevoke -> {
                                            // Applies the same revoke rule as the main list, using
                                            // the child's contract_confirm_2 and revise_info_id_2.
                                            if (child.data[pos].contract_confirm_2 != 1
                                                    && child.data[pos].contract_confirm_2 != 2
                                                    && (child.data[pos].contract_confirm_2 != 5 || child.data[pos].revise_info_id_2 != 0)) {
                                                ToastUtil.show(context, "无法撤销")
                                                return
                                            }
                                            DialogUtil.showDialog(context!!, "确定要撤销本条合同吗？", object : DialogUtil.ConfirmListener {
                                                override fun onConfirm() {
                                                    // isChild true makes revokeSuccessful remove the row
                                                    // from the dialog list instead of the main list.
                                                    mPresenter?.revoke(data[pos].contract_id_2, pos, true)
                                                }
                                            })
                                        }
                                    }
                                }
                            })
                }
        layer?.show()
    }

    /**
     * Turns the groups returned by the presenter into group and sub-type name pairs for a
     * two-column picker.
     */
    override fun updateType(types1: List<Entity.ContactType1>) {
        val types2: MutableList<Pair<String, List<String>>> = mutableListOf()
        val typesR = types1.toMutableList()
        // Walk backwards so groups without sub-types can be dropped in place
        for (i in typesR.size - 1 downTo 0) {
            typesR[i].let {
                val typeName = mutableListOf<String>()
                // Empty groups are removed so that typesR stays index-aligned with the reversed
                // types2. For example, [A, B(empty), C] gives types2 [C, A], reversed to [A, C],
                // and typesR [A, C], so p1 = 1 selects C.
                if (it.node.isNullOrEmpty()) {
                    typesR.removeAt(i)
                } else {
                    it.node?.run {
                        for (item in this) {
                            typeName.add(item.contract_type_name)
                        }
                    }
                    types2.add(Pair(it.contract_type_name, typeName))
                }
            }
        }
        DialogUtil.showTwoLoopDialog(context!!,
                types2.asReversed(), weight1 = 1f, weight2 = 2f) { v1, v2, p1, p2 ->
            contactType = typesR[p1].node!![p2].contract_type_value
            tvStatus.text = v1 + "-" + v2
            listView.forceRefresh()
        }
    }

    override fun revokeSuccessful(pos: Int, isChild: Boolean) {
        if (isChild) {
            // Removes the row and notifies at the same position so the list animates without a
            // full reload.
            dialogListView.adappter?.data?.removeAt(pos)
            dialogListView.adappter?.notifyItemRemoved(pos)
        } else {
            mAdapter.data.removeAt(pos)
            mAdapter.notifyItemRemoved(pos)
        }
    }

    override fun updateData(data: NetListExt<Entity.ContactE>) {
        // Keeps total_pages so that onLoadMore knows when to stop.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    /**
     * An unchanged keyword returns early without a reload; calling with the default empty string
     * clears the search.
     */
    fun showSearch(keyWord: String = "") {
        if (this.keyWord == keyWord) return
        this.keyWord = keyWord
        listView.forceRefresh()
    }
}
