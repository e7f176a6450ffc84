/*
 * Shows one paged, refreshable list of messages filtered by the type and parent tag it was created
 * with, fetching pages through the injected presenter and writing the results back into the
 * adapter. The type button fetches module relations once, then reuses the cached names in a
 * single-pick dialog whose choice sets typeTag and reloads the list. showLayer and hideLayer
 * toggle a check mode in which checked ids are joined for a batch delete or mark-read. After each
 * delete or read it posts the type, typeTag and a flag on the "update_msgcount_list" EventBus tag.
 */
package com.zenvevel.msgcenter.mvp.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.MsgUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.msgcenter.R
import com.zenvevel.msgcenter.di.component.DaggerMsgListComponent
import com.zenvevel.msgcenter.di.module.MsgListModule
import com.zenvevel.msgcenter.entity.ModuleRelationE
import com.zenvevel.msgcenter.mvp.contract.MsgListContract
import com.zenvevel.msgcenter.mvp.presenter.MsgListPresenter
import com.zenvevel.msgcenter.mvp.ui.adapter.AdapterMsg1
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.msg_fragment_msg_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import per.goweii.anylayer.AnimatorHelper

class MsgListFragment : IBaseFragment<MsgListPresenter>(),
        MsgListContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack, View.OnClickListener {

    companion object {
        /**
         * Stores both values under the "type" and "parentTag" keys, which initData reads back, so
         * the keys must match on both sides.
         */
        fun newInstance(type: Int, parentTag: String): MsgListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("parentTag", parentTag)
            val fragment = MsgListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var adapter: AdapterMsg1

    private var type = 0
    /**
     * Empty means all types; otherwise it holds the module_eng of the entry picked in the type
     * dialog.
     */
    private var typeTag = ""
    private var parentTag = ""
    private var relationList = listOf<ModuleRelationE>()
    /**
     * Index 0 holds the "all types" label, so typeList[i] matches relationList[i - 1] for i of 1
     * or more.
     */
    private val typeList = ArrayList<String>()
    /**
     * Set when a row is tapped outside check mode; updateCount reads it when an "update_list"
     * event arrives.
     */
    private var clickItem: MsgE? = null

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMsgListComponent
                .builder()
                .appComponent(appComponent)
                .msgListModule(MsgListModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int = R.layout.msg_fragment_msg_list

    override fun initData(savedInstanceState: Bundle?) {
        // getInt yields 0 when the key is absent, and the Elvis covers missing arguments.
        type = arguments?.getInt("type") ?: 0
        parentTag = arguments?.getString("parentTag", "") ?: ""
        listView.init(LinearLayoutManager(context), adapter, this, this, false, null, this)
        btnType.setOnClickListener(this)
        btnAll.setOnClickListener(this)
        btnDel.setOnClickListener(this)
        btnMarkRead.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnType -> {
                // Only the first tap goes to the presenter; updateMsgType fills typeList and then
                // opens the dialog itself.
                if (typeList.isEmpty())
                    mPresenter?.getModule(parentTag)
                else
                    showMsgTypePickDialog()
            }
            R.id.btnAll -> {
                // Toggling first means the new selected state is what gets copied to every item.
                v.isSelected = !v.isSelected
                // Selecting checks every item; deselecting clears every item's flag, so every
                // item ends unchecked.
                adapter.data.forEach { it.check = v.isSelected }
                adapter.notifyDataSetChanged()
            }
            R.id.btnDel -> {
                DialogUtil.showDialog(context!!, "是否删除？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        // Id 0 with position -1 marks a batch request; delSuccessful then
                        // refreshes the whole list instead of removing one row.
                        val idSb = getCheckIds()
                        if (idSb.isNullOrBlank())
                            ToastUtil.show(context, R.string.msg_one_less)
                        else
                            mPresenter?.delMsg(0, -1, idSb)
                    }
                })
            }
            R.id.btnMarkRead -> {
                val idSb = getCheckIds()
                if (idSb.isNullOrBlank())
                    ToastUtil.show(context, R.string.msg_one_less)
                else
                    mPresenter?.readMsg(0, -1, idSb)
            }
        }
    }

    /**
     * Joins the msg_id of each checked item with commas and drops the trailing one, so checked ids
     * 5 and 9 give "5,9"; with nothing checked it returns "", which callers treat as blank and
     * answer with a toast.
     */
    private fun getCheckIds(): String {
        val sb = StringBuilder()
        adapter.data.forEach {
            if (it.check) {
                sb.append(it.msg_id)
                sb.append(",")
            }
        }
        if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        when (clickId) {
            R.id.btnDel -> DialogUtil.showDialog(context!!, "是否删除？", object : DialogUtil.ConfirmListener {
                override fun onConfirm() {
                    // The position is captured when the dialog opens and read again on confirm.
                    mPresenter?.delMsg(adapter.data[position].msg_id, position)
                }
            })
            R.id.btnRead -> {
                // Only items with status 1 send a read request; a successful one sets the status
                // to 2.
                if (adapter.data[position].msg_status == 1)
                    mPresenter?.readMsg(adapter.data[position].msg_id, position)
            }
            R.id.rlItem -> {
                // In check mode a row tap only toggles that row's check flag and never opens the
                // message.
                if (adapter.checkStyle) {
                    adapter.data[position].check = !adapter.data[position].check
                    adapter.notifyItemChanged(position)
                } else {
                    clickItem = adapter.data[position]
                    if (adapter.data[position].msg_status == 1)
                        // isOperate is passed through to markReadSuccessful, which puts it into
                        // the count update it posts.
                        mPresenter?.readMsg(adapter.data[position].msg_id, position, isOperate = true)
                    else if (adapter.data[position].msg_status == 3) {
                        // Status 3 items are not opened, only reported as deleted.
                        ToastUtil.show(activity!!, "此信息已被删除")
                    } else {
                        MsgUtil.handle(context, adapter.data[position])
                    }
                }
            }
        }
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun loadListData() {
        // The account id is read from stored preferences on every page load.
        mPresenter?.getMsg(DataHelper.getIntergerSF(context, "accountId"), page, type, parentTag, typeTag)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        // Resetting to 0 makes the next response reload the first page with the current type and
        // typeTag.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The page is advanced before the check: with pageCount 3, pages 0, 1 and 2 load, and the
        // next call reaches 3 and calls setNoMore.
        page++
        if (page >= pageCount)
            listView.setNoMore()
        else
            loadListData()
    }

    override fun updateMsgType(list: List<ModuleRelationE>) {
        // An empty list still opens the dialog, holding only the "all types" entry.
        if (list.isEmpty()) {
            ToastUtil.show(activity, getString(R.string.default_no_data))
        }
        relationList = list
        if (!typeList.isNullOrEmpty())
            // Clearing before refilling keeps repeated calls from appending duplicate names.
            typeList.clear()
        typeList.add(getString(R.string.all_type))
        list.forEach {
            typeList.add(it.module_chn)
        }
        showMsgTypePickDialog()
    }

    override fun updateMsg(listExt: NetListExt<MsgE>) {
        // pageCount is refreshed from each response and bounds onLoadMore.
        pageCount = listExt.total_pages
        listView.notifyData(listExt.result)
    }

    override fun delSuccessful(position: Int) {
        EventBus.getDefault().post(Triple(type, typeTag, false), "update_msgcount_list")
        // -1 comes from the batch path, where several rows changed, so the list is force-refreshed
        // instead.
        if (position != -1) {
            adapter.data.removeAt(position)
            adapter.notifyItemRemoved(position)
            adapter.notifyDataSetChanged()
        } else {
            EventBus.getDefault().post(Pair(type, typeTag), "handle_over")
            listView.forceRefresh()
        }
    }

    override fun markReadSuccessful(position: Int, isOperate: Boolean) {
        EventBus.getDefault().post(Triple(type, typeTag, isOperate), "update_msgcount_list")
        if (position != -1) {
            adapter.data[position].msg_status = 2
            adapter.notifyItemChanged(position)
        } else {
            // Unlike the delete path, this posts the Int 1 on "handle_over" rather than a Pair.
            EventBus.getDefault().post(1, "handle_over")
            listView.forceRefresh()
        }
    }

    fun showLayer() {
        // Returns before entering check mode so the handle layer never shows over an empty list.
        if (adapter.data.isNullOrEmpty()) {
            ToastUtil.show(context, R.string.no_data)
            return
        }
        adapter.checkStyle = true
        adapter.notifyDataSetChanged()
        layoutHandle.visibility = View.VISIBLE
        AnimatorHelper.createBottomAlphaInAnim(layoutHandle).start()
    }

    fun hideLayer() {
        // Clears the select-all state and every check flag so the next showLayer starts with
        // nothing checked.
        btnAll.isSelected = false
        adapter.data.forEach { it.check = false }
        adapter.checkStyle = false
        adapter.notifyDataSetChanged()
        AnimatorHelper.createBottomAlphaOutAnim(layoutHandle).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    // The layer is hidden only after the fade-out ends, so the animation stays
                    // visible.
                    layoutHandle.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
        }.start()
    }

    private fun showMsgTypePickDialog() {
        DialogUtil.showSinglePickDialog(context!!, getString(R.string.please_choose_type), typeList, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                tvType.text = selStr
                // Position 0 is the "all types" entry and maps to an empty tag; picking position 1
                // uses relationList[0].module_eng.
                typeTag = if (position == 0) "" else relationList[position - 1].module_eng
                EventBus.getDefault().post(Triple(type, typeTag, false), "update_msgcount_list")
                // Forces the list to refresh so it is reloaded with the new typeTag.
                onLazyLoad()
            }
        })
    }

    @Subscriber(tag = "update_list")
    fun updateCount(msg_type: Int) {
        clickItem?.let {
            if (it.msg_status == 3) {
                ToastUtil.show(activity!!, "此信息已被删除")
            } else {
                MsgUtil.handle(context, it)
            }
        }
    }

    override fun useEventBus(): Boolean = true


}
