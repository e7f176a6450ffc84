/*
 * Lets the user pick organisation entries from a tree list and returns them to the caller as the
 * "data" result extra. initData reads the intent extras, seeds nodes from an earlier selection and
 * asks the presenter for the tree, which arrives in updateOrg. updateOrg keeps the pair's first
 * list in dataNodes and shows the second. Taps go to onChildClick, which updates checked flags and
 * nodes, and toSendData returns nodes. With type 0 one tap returns at once; otherwise several rows
 * are toggled and btnClick confirms.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerOrgChooseComponent
import com.zenvevel.person.di.module.OrgChooseModule
import com.zenvevel.person.mvp.contract.OrgChooseContract
import com.zenvevel.person.mvp.presenter.OrgChoosePresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.request.ROrgan
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import kotlinx.android.synthetic.main.person_activity_org_choose.*
import java.io.Serializable
import javax.inject.Inject

class OrgChooseActivity : IBaseActivity<OrgChoosePresenter>(), OrgChooseContract.View, AdapterOrg.OnChildClickListener {

    @Inject
    lateinit var adapter: AdapterOrg
    /**
     * Read on first access, which happens in initData, and used only as the fallback for organNode
     * when the intent has no "organNode".
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(baseContext, "permission_node_id") }
    /**
     * 0 picks one entry and returns on tap; any other value lets several entries be checked.
     */
    private var type = 0
    private var needParent = false
    private var organNode = 0
    private var organType = 0
    private var needPermission = true //是否需要权限查询
    /**
     * Full tree from updateOrg's first list; getNodes rebuilds the selection from it when
     * needPermission is false.
     */
    private var dataNodes: List<OrgEntity> = ArrayList()
    private var nodes: ArrayList<OrgEntity> = ArrayList()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerOrgChooseComponent
            .builder()
            .appComponent(appComponent)
            .orgChooseModule(OrgChooseModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.person_activity_org_choose
    }

    override fun initData(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        needParent = intent.getBooleanExtra("needParent", false)
        //如果是部门还是需要用到权限节点，如果是权限树则不需要
        organNode = intent.getIntExtra("organNode", organIdDefault)
        organType = intent.getIntExtra("organType", 0)
        needPermission = intent.getBooleanExtra("needPermission", true)
        // Without a permission query the presenter always gets node 0, whatever the intent held.
        if (!needPermission) {
            organNode = 0
        }
        if (type == 0) {
            findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        }

        setTitle(if (type == 0) R.string.person_title_organ else R.string.person_title_access)
        tvTip.setText(if (type == 0) R.string.person_tip_choose_part else R.string.person_tip_choose_access)
        adapter.callback = this
        listView.layoutManager = LinearLayoutManager(baseContext)
        listView.adapter = adapter
        if (intent.hasExtra("data")) {
            val list = intent.getSerializableExtra("data") as ArrayList<OrgEntity>
            nodes.clear()
            nodes.addAll(list)
        }
        mPresenter?.run {
            getOrg(ROrgan(organNode = organNode, organType = organType), needParent, true, needPermission)
        }
    }

    override fun updateOrg(data: Pair<List<OrgEntity>, List<OrgEntity>>) {
        // Only multi mode with a prior selection takes this path. findChecked gets a copy of nodes
        // inside the observable composed with RxUtils.io_main, and the adapter receives
        // data.second only after findChecked has run and the observable emits.
        if (type == 1 && nodes.isNotEmpty()) {
            dataNodes = data.first
            Observable.create<Boolean> {
                mPresenter?.findChecked(data.second, ArrayList(nodes))
                it.onNext(true)
                it.onComplete()
            }
                .compose(RxUtils.io_main())
                .subscribe {
                    adapter.setNewData(data.second)
                }
        } else {
            dataNodes = data.first
            adapter.setNewData(data.second)
        }
    }


    /**
     * type 0 clears every visible check, checks the tapped row and returns it at once. type 1
     * without permission toggles the row and spreads the change through the tree, leaving nodes to
     * be rebuilt in toSendData. type 1 with permission toggles the row and keeps nodes in step.
     */
    override fun onChildClick(org: OrgEntity, position: Int, data: List<OrgEntity>) {
        val node = org.node
        if (type == 0) {
            adapter.data.forEach {
                it.node.checked = false
            }
            node.checked = true

            nodes.clear()
            nodes.add(org)

            adapter.notifyDataSetChanged()

            toSendData()
        } else {
            if (!needPermission) {
                node.checked = !node.checked
                val listC = node.organ_child_node.split(",")
                val listP = node.organ_parent_node.split(",")
                //选中或取消正符合几点
                if (node.checked) {
                    nodeAdd(org, listC, listP, data)
                } else {
                    nodeRemove(org, listC, listP, data)
                }
                adapter.notifyDataSetChanged()
            } else {
                node.checked = !node.checked

                // A newly checked entry missing from nodes is added, and an unchecked entry found
                // there is removed.
                val i = nodes.indexOf(org)
                if (i == -1) {
                    if (node.checked) {
                        nodes.add(org)
                    }
                } else {
                    if (!node.checked) {
                        nodes.removeAt(i)
                    }
                }
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Runs after org was unchecked and copies its flag onto related entries of data. Take a parent
     * with several ids in organ_parent_node, e.g. id 5 with parents "1,3,5" and children "7,8":
     * entries 1, 3, 7 and 8 are cleared. With one parent only the children are cleared, and a leaf
     * clears every id in its parent list.
     */
    private fun nodeRemove(org: OrgEntity, listC: List<String>, listP: List<String>, data: List<OrgEntity>) {
        data.forEach { o ->
            //对部门的选中或取消正符合几点
            if (org.leaves.size > 0) {//有孩子是父
                if (listP.size > 1) {//有多个父
                    val list: MutableList<String> = ArrayList()
                    listP.forEach {
                        if (it != org.node.organ_id.toString()) {
                            list.add(it)
                        }
                    }
                    //兄弟
                    if (list.contains(o.node.organ_id.toString())) {
                        o.node.checked = org.node.checked
                    }
                    //孩子
                    if (listC.contains(o.node.organ_id.toString())) {
                        o.node.checked = org.node.checked
                    }
                } else {//有一个父
                    if (listC.contains(o.node.organ_id.toString())) {
                        o.node.checked = org.node.checked
                    }
                }
            } else {//没孩子就不是父
                //多个父
                if (listP.contains(o.node.organ_id.toString())) {
                    o.node.checked = org.node.checked
                }
            }
        }
    }

    /**
     * Runs after org was checked. The entry whose id equals organ_pid is looked up, for a parent
     * only when organ_pid is not 0. If all of that entry's leaves are now checked, onChildClick is
     * called on it with position -1, which this branch never reads, so the check climbs one level
     * per call. A parent then checks its whole subtree through addKid.
     */
    private fun nodeAdd(org: OrgEntity, listC: List<String>, listP: List<String>, data: List<OrgEntity>) {
        if (org.leaves.size > 0) {//有孩子是父
            if (org.node.organ_pid != 0) {
                //当将所有孩子全部选中则自动选取父
                var pOrg: OrgEntity? = null
                data.forEach { o ->
                    if (o.node.organ_id == org.node.organ_pid) {
                        pOrg = o
                    }
                }
                //是不是最后一个
                pOrg?.let {
                    var last = true
                    it.leaves.forEach { c ->
                        if (!c.node.checked) {
                            last = false
                        }
                    }
                    if (last) {
                        onChildClick(it, -1, data)
                    }
                }

            }
            addKid(org)
        } else {//没有孩子个不是父
            var pOrg: OrgEntity? = null
            data.forEach { o ->
                if (o.node.organ_id == org.node.organ_pid) {
                    pOrg = o
                }
            }
            //是不是最后一个
            pOrg?.let {
                var last = true
                it.leaves.forEach { c ->
                    if (!c.node.checked) {
                        last = false
                    }
                }
                if (last) {
                    onChildClick(it, -1, data)
                }
            }
        }
    }

    /**
     * Depth-first copy of org's checked flag onto every descendant.
     */
    private fun addKid(org: OrgEntity) {
        org.leaves.forEach {
            it.node.checked = org.node.checked
            addKid(it)
        }
    }

    fun btnClick(view: View) {
        toSendData()
    }

    /**
     * A checked entry is added and its subtree skipped, while an unchecked one is searched through
     * its leaves. Example: a checked parent with three checked children adds only the parent.
     */
    private fun getNodes(data: List<OrgEntity>) {
        data.forEach {
            if (it.node.checked) {
                nodes.add(it)
            } else {
                if (it.leaves.size > 0) {
                    getNodes(it.leaves)
                }
            }
        }
    }

    private fun toSendData() {
        if (type == 1) {
            if (!needPermission) {
                // In this mode taps do not maintain nodes, so it is rebuilt from the full tree.
                nodes.clear()
                getNodes(dataNodes)
            }
        }

        if (nodes.isEmpty()) {
            ToastUtil.show(baseContext, R.string.person_please_choose_one_less)
            return
        }

        // The list goes back under the same "data" key that initData reads.
        setResult(Activity.RESULT_OK, Intent().putExtra("data", nodes as Serializable))
        finish()
    }
}
