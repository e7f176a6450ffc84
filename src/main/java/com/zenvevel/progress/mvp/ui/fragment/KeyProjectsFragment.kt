/*
 * Shows a paged, refreshable list of key projects of one of three kinds: bridge, yard or tunnel.
 * initData reads the stored node id and asks PermissionOperateUtil which of the three modules are
 * allowed. Its callback builds the picker list from matching resource labels, selects the first
 * entry, sets up the recycler and asks the presenter for sections. The two buttons change the
 * project type or the section, and either change triggers a forced refresh. getListData sends
 * prjType, groupId and the current page to the presenter, and setListData stores total_pages so
 * onLoadMore knows when to stop.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerKeyProjectsComponent
import com.zenvevel.progress.di.module.KeyProjectsModule
import com.zenvevel.progress.mvp.contract.KeyProjectsContract
import com.zenvevel.progress.mvp.model.entity.KeyProjectEntity
import com.zenvevel.progress.mvp.presenter.KeyProjectsPresenter
import com.zenvevel.progress.mvp.ui.adapter.KeyProjectAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_key_projects.*
import javax.inject.Inject

class KeyProjectsFragment : IBaseFragment<KeyProjectsPresenter>(), KeyProjectsContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack
    , View.OnClickListener {

    @Inject
    lateinit var keyProjectAdapter: KeyProjectAdapter

    companion object {
        fun newInstance(): KeyProjectsFragment {
            val fragment = KeyProjectsFragment()
            return fragment
        }
    }

    // Selects the presenter query: 0 is bridge, 1 is yard and any other value is tunnel. The
    // adapter also receives it so it can render rows for that type.
    private var prjType = 0
    // Starts as the stored "permission_node_id" and is replaced by the index chosen in the section
    // dialog. It is sent with every list query.
    private var groupId = 0
    // Picker entries, one per permitted module, appended in the order the permission callback
    // returns them.
    private var prjList = ArrayList<String>()
    // Labels whose indices 0, 1 and 2 line up with the modules array order and with the prjType
    // values.
    private var eachList = listOf<String>()

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerKeyProjectsComponent //如找不到該類,請編譯一下項目
            .builder()
            .appComponent(appComponent)
            .keyProjectsModule(KeyProjectsModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_key_projects
    }

    override fun initData(savedInstanceState: Bundle?) {
        groupId = DataHelper.getIntergerSF(mContext, "permission_node_id")
        btn_bid.setOnClickListener(this)
        btn_status.setOnClickListener(this)
        // The permission callback only appends, so clearing first keeps entries from doubling if
        // initData runs again.
        prjList.clear()
        eachList = resources.getStringArray(R.array.progress_key_project).toList()

        val modules = arrayOf(PermissionOperateUtil.ModuleParentEng.MainBridge,
            PermissionOperateUtil.ModuleParentEng.MainYard, PermissionOperateUtil.ModuleParentEng.MainTunnel)

        PermissionOperateUtil.queryPermission(
            context!!,
            modules, PermissionOperateUtil.Action.QUERY, false, false
        ) { engs ->
            if (engs == null || engs.isEmpty()) return@queryPermission
            // A granted module that equals neither modules[0] nor modules[1] falls through to the
            // tunnel label.
            engs.forEach {
                if (it == modules[0]) {
                    prjList.add(eachList[0])
                } else if (it == modules[1]) {
                    prjList.add(eachList[1])
                } else {
                    prjList.add(eachList[2])
                }
            }
            if (prjList.size>0){//默认显示第一个
                bid_tv.text = prjList[0]
                // Maps the first label back to its type. For example, if only MainYard is
                // permitted, prjList is [eachList[1]] and prjType becomes 1.
                when(prjList[0]){
                    eachList[0]->prjType =0;
                    eachList[1]->prjType =1;
                    eachList[2]->prjType =2;
                }
                keyProjectAdapter.setProjectType(prjType)
            }
            // This runs only inside the callback. When the permission result is null or empty, the
            // early return leaves the recycler uninitialised and no sections are queried.
            myRecycler.init(
                LinearLayoutManager(activity),
                keyProjectAdapter,
                this,
                this, false
            )
            mPresenter?.querySection()
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_bid -> {
                // If the picked label matches none of the three labels, prjType keeps its previous
                // value.
                DialogUtil.showSinglePickDialog(mContext,"",prjList) { selStr, index ->
                    bid_tv.text = selStr
                    if (selStr == eachList[0]) prjType = 0
                    if (selStr == eachList[1]) prjType = 1
                    if (selStr == eachList[2]) prjType = 2
                    onLazyLoad()
                }
            }
            R.id.btn_status -> {
                SectionUtil.showDialog(mContext, this)
                { name, index ->
                    groupId = index
                    section_tv.text = name
                    onLazyLoad()

                }
            }
        }
    }


    override fun loadListData() {

    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    // Pages start at 0 and the page is raised before the check. With pageCount 3, moving from page
    // 1 to 2 loads data, while moving from 2 to 3 calls setNoMore and leaves the page at 3.
    override fun onLoadMore() {
        setPage(getPage()+1)
        if (getPage() < getPageCount())
            getListData()
        else
            myRecycler.setNoMore()
    }

    override fun onRefresh() {
        setPage(0)
        getListData()
    }

    private fun getListData() {
        when(prjType){
            0-> mPresenter?.queryMainBridge(groupId,getPage())
            1->mPresenter?.queryMainYard(groupId,getPage())
            else->mPresenter?.queryMainTunnel(groupId,getPage())
        }
    }

    // The adapter takes prjType as it stands when the response arrives, not as it was when the
    // request was sent.
    override fun setListData(listExt: NetListExt<KeyProjectEntity>) {
        keyProjectAdapter.setProjectType(prjType)
        setPageCount(listExt.total_pages)
        myRecycler.notifyData(listExt.result)
    }

    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }

}
