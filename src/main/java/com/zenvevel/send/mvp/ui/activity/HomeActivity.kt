/*
 * Shows a paged list of received files, filtered by section, deal state and date range. Each
 * filter lives in a field of this activity, and changing one ends with listView.forceRefresh().
 * The list calls back into onRefresh and onLoadMore, and both reach loadListData, which sends
 * every current filter plus the page number to the presenter. setQueryReceiveFileSuc stores the
 * total page count that later load-more calls check, and passes the rows to the list. Three
 * EventBus tags posted from other screens, including SendDealActivity after a reply, also force a
 * refresh.
 */
package com.zenvevel.send.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.send.R
import com.zenvevel.send.di.component.DaggerHomeComponent
import com.zenvevel.send.di.module.HomeModule
import com.zenvevel.send.entity.QueryReceiveFileE
import com.zenvevel.send.mvp.contract.HomeContract
import com.zenvevel.send.mvp.presenter.HomePresenter
import com.zenvevel.send.mvp.ui.adapter.AdapterSendManage
import com.zenvevel.send.request.RQueryReceiveFile
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.send_activity_home.*
import org.simple.eventbus.Subscriber

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack, DialogUtil.OnItemSelectedListener {

    @Inject
    lateinit var adapterSendManage: AdapterSendManage

    /**
     * Section filter. It stays 0 until the stored "NodeAll" node or the organization chooser sets
     * it.
     */
    private var sectionId = 0
    /**
     * Deal-state filter as mapped in onItemSelected: 0 for all, 2 for waiting, 1 for already
     * dealt.
     */
    private var stateDeal = 0

    /**
     * The integer dates are the picked strings with dashes removed, so "2024-0-5" style digits
     * stay in their order (e.g. "12-34-56" becomes 123456). Both stay 0 until a range is picked.
     */
    private var startDate = 0
    private var endDate = 0
    private var startTime = ""
    private var endTime = ""

    private val organIdDefault by lazy { DataHelper.getIntergerSF(baseContext, "permission_node_id") }

    /**
     * adapterSendManage is lateinit and is only filled by this injection, so it must run before
     * initData hands the adapter to the list.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun useEventBus(): Boolean = true

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.send_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.send_doc_manage))


        // If no node is stored, sectionId stays 0 and the section label keeps its layout text.
        var node = DataHelper.getDeviceData<Node>(baseContext, "NodeAll")
        node?.apply {
            sectionId = organ_id
            tvSection.text = organ
        }

        tvState.text = getString(R.string.send_all)


        // This activity is passed as the refresh, load-more and item-click callback, so the list
        // drives paging through the overrides below.
        listView.init(LinearLayoutManager(this), adapterSendManage, this, this, true, this)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.layoutSection -> {
                // Request code 2003 is matched in onActivityResult, where the chosen organization
                // replaces the section filter.
                NavigateUtil.newIntent("/personnel/OrgChoose")
                        ?.putExtra("type", 0)
                        ?.putExtra("needPermission", false)
                        ?.navigation(this, 2003)
            }
            R.id.layoutState -> {
                val title = getString(R.string.send_select_deal_state)
                val array = resources.getStringArray(R.array.send_deal_state)
                DialogUtil.showSinglePickDialog(this, title, array.toList(), this)
            }
            R.id.layoutRangeDate -> {
                // Request code 1110 brings back the chosen start and end dates.
                val intent = Intent(this, DateChooseActivity::class.java)
                intent.putExtra("enableFuture", true)
                startActivityForResult(intent, 1110)
            }
            R.id.ivAdd -> {
                // The add screen opens only when the permission query reports yes for upload in
                // this module.
                PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.ReceiveFileReceiveFile, PermissionOperateUtil.Action.UPLOAD) { yes ->
                    if (yes) launchActivity(SendAddActivity.newsIntent(this))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers leave every filter unchanged and skip the refresh.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1110 -> {
                // The picker returns a Pair of start and end values, and toString() turns each
                // into the text shown and parsed below.
                val pair = data?.getSerializableExtra("data") as Pair<*, *>
                startTime = pair.first.toString()
                endTime = pair.second.toString()

                tvStartDate.text = startTime
                tvEndDate.text = endTime

                startDate = startTime.replace("-", "").toInt()
                endDate = endTime.replace("-", "").toInt()

                listView.forceRefresh()
            }
            2003 -> {
                data?.getSerializableExtra("data")?.apply {
                    // Only the first selected organization is used, even if the chooser returns
                    // several.
                    val orgList = this as ArrayList<OrgEntity>
                    val orgEntity = orgList[0]
                    tvSection.text = orgEntity.node.organ
                    sectionId = orgEntity.node.organ_id
                    listView.forceRefresh()
                }
            }
        }
    }

    override fun loadListData() {
        mPresenter?.queryReceiveFileReceiveFileLs(RQueryReceiveFile(sectionId, stateDeal, startDate, endDate, page))
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        // Resetting to 0 makes a refresh reload from the first page.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The page is raised before the check. With pageCount 3, pages 0, 1 and 2 load, and the
        // next call sets page to 3 and marks the list as having no more.
        page++
        if (page < pageCount) loadListData()
        else listView.setNoMore()
    }

    override fun onItemClick(position: Int) {
        val receiveId = adapterSendManage.data[position].receive_id
        launchActivity(SendDetailActivity.newsIntent(this, receiveId))
    }

    override fun onItemSelected(selStr: String, position: Int) {
        tvState.text = selStr
        // The state is matched by its displayed text. Unknown text keeps the previous stateDeal,
        // but the label still shows the new text.
        stateDeal = when (selStr) {
            getString(R.string.send_all) -> 0
            getString(R.string.send_wait_deal) -> 2
            getString(R.string.send_already_deal) -> 1
            else -> stateDeal
        }
        listView.forceRefresh()
    }

    override fun setQueryReceiveFileSuc(t: NetListExt<QueryReceiveFileE>) {
        // total_pages is the bound that onLoadMore compares the page number against.
        pageCount = t.total_pages
        listView.notifyData(t.result)
    }

    /**
     * SendDealActivity posts "deal_only" or "deal_content" after a reply upload. All three tags
     * only refresh the list, so each is handled the same way.
     */
    @Subscriber(tag = "deal_only")
    fun toRefreshList(value: EventBusObject<Int>) {
        listView.forceRefresh()
    }
    @Subscriber(tag = "deal_content")
    fun toRefreshList1(value: EventBusObject<Int>) {
        listView.forceRefresh()
    }
    @Subscriber(tag = "refresh_send_home")
    fun toRefreshList2(value: EventBusObject<Int>) {
        listView.forceRefresh()
    }

}
