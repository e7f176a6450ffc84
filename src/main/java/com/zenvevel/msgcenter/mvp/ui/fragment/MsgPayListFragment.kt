/*
 * Shows one type's list of pay-flow messages in a refreshable list, with per-row and batch delete
 * and mark-read actions. Data is loaded only for type 2; other types get an empty list. Every
 * action calls the presenter's getPayDelete with a row position, or -1 for a batch, and the
 * replies arrive in updatePayDelete or updatePayRead. Those handlers either patch the single row
 * or refresh the whole list, and post EventBus tags so counts elsewhere update. A reply code of
 * "405" clears the stored UserId and opens LoginActivity.
 */
package com.zenvevel.msgcenter.mvp.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PayFlowDataE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.msgcenter.R
import com.zenvevel.msgcenter.di.component.DaggerMsgPayListComponent
import com.zenvevel.msgcenter.di.module.MsgPayListModule
import com.zenvevel.msgcenter.mvp.contract.MsgPayListContract
import com.zenvevel.msgcenter.mvp.presenter.MsgPayListPresenter
import com.zenvevel.msgcenter.mvp.ui.adapter.AdapterPayMsg
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.msg_fragment_msg_pay_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import per.goweii.anylayer.AnimatorHelper

class MsgPayListFragment : IBaseFragment<MsgPayListPresenter>(), MsgPayListContract.View, RefreshRecyclerView.OnRefreshCallBack
    , RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack, View.OnClickListener {

    // Only the value 2 makes loadListData query the presenter; the value is also given to the
    // adapter and used as the first element of each posted event Pair.
    private var type: Int = 0
    // Credentials from the arguments, forwarded unchanged to every presenter call and to each
    // detail navigation.
    private var loginName: String = ""
    private var tokenId: String = ""

    // Set by the Dagger injection in setupFragmentComponent; reading it before then throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var adapter: AdapterPayMsg

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMsgPayListComponent
            .builder()
            .appComponent(appComponent)
            .msgPayListModule(MsgPayListModule(this))
            .build().inject(this)
    }

    override fun initView(): Int {
        return R.layout.msg_fragment_msg_pay_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no arguments Bundle, the type falls back to 0 and the strings to empty, so the list
        // stays empty.
        type = arguments?.getInt("type") ?: 0
        loginName = arguments?.getString("loginName", loginName) ?: ""
        tokenId = arguments?.getString("tokenId", tokenId) ?: ""

        adapter.setMsgType(type)
        // The fragment registers itself as the refresh, load-more and item-child-click callback.
        listView.init(LinearLayoutManager(context),
                adapter, this, this, false, null, this)

        // Cleared first so that running initData again does not duplicate the picker entries.
        typeList.clear()
        typeList.add(getString(R.string.all_type))
        typeList.add("计量支付")

        btnType.setOnClickListener(this)
        btnAll.setOnClickListener(this)
        btnDel.setOnClickListener(this)
        btnMarkRead.setOnClickListener(this)
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    // The row tapped outside check mode, kept so updateCount can open its detail later.
    private var clickItem: PayFlowDataE? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnType -> {
                showMsgTypePickDialog()
            }
            R.id.btnAll -> {
                v!!.isSelected = !v.isSelected
                // Selecting checks every row, and unselecting clears every row's check, so the
                // list ends up either fully checked or fully unchecked.
                adapter.data.forEach { e -> e.check = v.isSelected }
                adapter.notifyDataSetChanged()
            }
            R.id.btnDel -> {
                DialogUtil.showDialog(context!!, "是否删除？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        // Checked ids are gathered when the user confirms, not when the dialog
                        // opens.
                        val taskIds = getChecktaskIds()
                        if (taskIds.isBlank()) {
                            ToastUtil.show(context, R.string.msg_one_less)
                        } else {
                            // Position -1 marks a batch request, so the reply handler refreshes
                            // the whole list instead of one row.
                            mPresenter?.getPayDelete(-1, loginName, tokenId, taskIds, 2)
                        }
                    }
                })
            }
            R.id.btnMarkRead -> {
                val taskIds = getChecktaskIds()
                if (taskIds.isBlank()) {
                    ToastUtil.show(context, R.string.msg_one_less)
                } else {
                    mPresenter?.getPayDelete(-1, loginName, tokenId, taskIds, 1)
                }
            }
        }
    }

    // Joins the taskIds of checked rows with commas; for example, checked ids 7 and 9 give "7,9,",
    // trimmed to "7,9", and no checked rows give "".
    private fun getChecktaskIds(): String {
        val sb = StringBuilder()
        adapter.data.forEach { e -> if (e.check) sb.append(e.taskId).append(",") }
        return if (sb.isNotEmpty()) sb.apply { deleteCharAt(sb.length - 1) }.toString()
        else sb.toString()
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        when (clickId) {
            R.id.btnDel -> {
                DialogUtil.showDialog(context!!, "是否删除？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        // The position is captured for the reply, so updatePayDelete removes
                        // exactly this row on success.
                        mPresenter?.getPayDelete(position, loginName, tokenId, adapter.data[position].taskId, 2)
                    }
                })
            }
            R.id.btnRead -> {
                // Only rows whose read state is null send a request; tapping an already-read row
                // does nothing.
                if (adapter.data[position].APP_READ_STATE == null)
                    mPresenter?.getPayDelete(position, loginName, tokenId, adapter.data[position].taskId, 1)
            }
            R.id.rlItem -> {
                // In check mode a row tap toggles its checkbox instead of opening details.
                if (adapter.checkStyle) {
                    adapter.data[position].check = !adapter.data[position].check
                    adapter.notifyItemChanged(position)
                } else {
                    clickItem = adapter.data[position]
                    if (adapter.data[position].APP_READ_STATE == null)//先调用标记已读接口，然后跳转到详情进行处理
                        // Read rows skip the request and navigate at once with their periodId.
                        mPresenter?.getPayDelete(position, loginName, tokenId, adapter.data[position].taskId, 1, true)
                    else
                        NavigateUtil.newIntent("/meter/ApproveDetailActivity").putExtra("typeDeal", 0)
                                .putExtra("loginName", loginName).putExtra("tokenId", tokenId).putExtra("periodId", adapter.data[position].periodId)?.navigation(context)
                }
            }
        }
    }

    override fun loadListData() {
        // Any type other than 2 shows an empty list without a network call.
        if (type == 2)
            mPresenter?.getPayWait(loginName, tokenId)
        else
            listView.notifyData(emptyList<PayFlowDataE>())
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        setPage(0)
        loadListData()
    }

    override fun onLoadMore() {
        // The page is advanced before the check; for example, page 0 with a page count of 1
        // becomes 1, which is not below 1, so setNoMore is shown and nothing loads.
        setPage(getPage() + 1)
        if (getPage() >= getPageCount()) {
            listView.setNoMore()
        } else {
            loadListData()
        }
    }

    fun showLayer() {
        // Entering check mode on an empty list only shows a toast.
        if (adapter.data.isEmpty()) {
            ToastUtil.show(context, R.string.no_data)
            return
        }
        adapter.checkStyle = true
        adapter.notifyDataSetChanged()
        layoutHandle.visibility = View.VISIBLE
        AnimatorHelper.createBottomAlphaInAnim(layoutHandle).start()
    }

    fun hideLayer() {
        // Resets the select-all button and every check, so reopening check mode starts with
        // nothing selected.
        btnAll.isSelected = false
        adapter.data.forEach { e -> e.check = false }
        adapter.checkStyle = false
        adapter.notifyDataSetChanged()

        val animAlphaOut = AnimatorHelper.createBottomAlphaOutAnim(layoutHandle)
        animAlphaOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The bar is hidden only after the fade-out ends, so the animation stays visible
                // while it runs.
                layoutHandle.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animAlphaOut.start()
    }

    // Filled in initData; the picker shows these entries.
    private val typeList: ArrayList<String> = ArrayList()
    private fun showMsgTypePickDialog() {
        DialogUtil.showSinglePickDialog(context!!, getString(R.string.please_choose_type), typeList, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                tvType.text = selStr
                // The chosen text is only displayed. The list reloads with the same type after
                // posting the count update.
                EventBus.getDefault().post(Pair(type, false), "update_msgcount_list")
                onLazyLoad()
            }
        })
    }

    // Only the first response element is read. A "405" code returns before notifyData, so the list
    // is left as it was; an exception from starting the login screen is swallowed.
    override fun updatePayWait(t: List<PayWaitE>) {
        val list = mutableListOf<PayFlowDataE>()
        if (t.isNotEmpty()) {
            if (t[0].msg.code == "405") {
                ToastUtil.show(context, t[0].msg.info)
                DataHelper.removeSF(context, "UserId")
                try {
                    ArmsUtils.startActivity(LoginActivity::class.java)
                } catch (e: Exception) {
                }
                return
            }
            list.addAll(t[0].flowData)
        }
        listView.notifyData(list)
    }

    override fun updatePayDelete(t: List<PayWaitE>, position: Int) {
        if (t.isEmpty()) return
        // The server's info message is shown for every non-empty reply, whatever its code.
        ToastUtil.show(context, t[0].msg.info)
        if (t[0].msg.code == "405") {
            DataHelper.removeSF(context, "UserId")
            try {
                ArmsUtils.startActivity(LoginActivity::class.java)
            } catch (e: Exception) {
            }
        }
        if (t[0].msg.code == "200") {
            EventBus.getDefault().post(Pair(type, false), "update_msgcount_list")
            // A single-row delete removes that row in place; a batch delete posts handle_over and
            // reloads from the server.
            if (position != -1) {
                adapter.data.removeAt(position)
                adapter.notifyItemRemoved(position)
                adapter.notifyDataSetChanged()
            } else {
                EventBus.getDefault().post(Pair(type, false), "handle_over")
                listView!!.forceRefresh()
            }
        }
    }

    // Unlike the delete handler, this shows no toast, and it forwards isOperate in the
    // count-update event.
    override fun updatePayRead(t: List<PayWaitE>, position: Int, isOperate: Boolean) {
        if (t.isEmpty()) return
        if (t[0].msg.code == "405") {
            DataHelper.removeSF(context, "UserId")
            try {
                ArmsUtils.startActivity(LoginActivity::class.java)
            } catch (e: Exception) {
            }
        }
        if (t[0].msg.code == "200") {
            EventBus.getDefault().post(Pair(type, isOperate), "update_msgcount_list")
            if (position != -1) {
                // Setting the read state to 1 makes later taps on this row skip the mark-read
                // request and open details directly.
                adapter.data[position].APP_READ_STATE = 1
                adapter.notifyItemChanged(position)
            } else {
                // The handle_over payload here is the integer 1, while updatePayDelete posts a
                // Pair under the same tag.
                EventBus.getDefault().post(1, "handle_over")
                listView!!.forceRefresh()
            }
        }
    }

    @Subscriber(tag = "update_list")
    fun updateCount(msg_type: Int) {
        if (clickItem != null) NavigateUtil.newIntent("/meter/ApproveDetailActivity").putExtra("typeDeal", 0)
                .putExtra("loginName", loginName).putExtra("tokenId", tokenId).putExtra("periodId", clickItem!!.periodId)?.navigation(context)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * The Bundle keys match the ones initData reads back.
         */
        fun newInstance(type: Int, loginName: String, tokenId: String): MsgPayListFragment =
                MsgPayListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("type", type)
                        putString("loginName", loginName)
                        putString("tokenId", tokenId)
                    }
                }
    }
}
