/*
 * Loads an organization tree for a chooser screen and marks previously checked organs in it.
 * getOrg may fill the request's organ_node from a stored permission id, then queries the tree and
 * sets each node's depth. It hands the view a Pair: the root list first, then either the same list
 * or, with defaultOpen, all nodes expanded in parent-before-children order. findChecked is called
 * separately on a loaded tree; it sets node.checked and uses up the caller's checked list as it
 * goes.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.mvp.contract.OrgChooseContract
import com.zenvevel.person.request.ROrgan
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class OrgChoosePresenter @Inject constructor(model: OrgChooseContract.Model, rootView: OrgChooseContract.View) :
    BasePresenter<OrgChooseContract.Model, OrgChooseContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    fun getOrg(
        r: ROrgan,
        needPrent: Boolean = false,
        defaultOpen: Boolean = false,
        needPermission: Boolean = true
    ) {
        // The stored id replaces organ_node only when the request has none (0) and needPermission
        // is true, and a stored -1 becomes 0.
        if (r.organ_node == 0 && needPermission) {
            val idInt = DataHelper.getIntergerSF(mApplication, "permission_node_id")
            r.organ_node = if (idInt == -1) 0 else idInt
        }
        mModel.queryOrganTree(r)
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .map { setLevel(it, 0, needPrent, null, defaultOpen) }
            .subscribe(object : ErrorHandleSubscriber<Pair<List<OrgEntity>, List<OrgEntity>>>(mErrorHandler) {
                override fun onNext(t: Pair<List<OrgEntity>, List<OrgEntity>>) {
                    mRootView.updateOrg(t)
                }
            })
    }

    private fun setLevel(
        data: List<OrgEntity>,
        level: Int,
        needPrent: Boolean = false,
        parentNode: Node? = null,
        defaultOpen: Boolean = false
    ): Pair<List<OrgEntity>, List<OrgEntity>> {
        val data2 = mutableListOf<OrgEntity>()
        setLevel2(data, level, needPrent, parentNode, defaultOpen, data2)
        // Without defaultOpen, both halves of the Pair are the same root list, so the view can
        // always read the second half.
        return if (defaultOpen) Pair(data, data2) else Pair(data, data)
    }

    // Assigns tree depth to every node; when defaultOpen, expands nodes and collects them in flattened order
    private fun setLevel2(
        data: List<OrgEntity>,
        level: Int,
        needPrent: Boolean = false,
        parentNode: Node? = null,
        defaultOpen: Boolean = false,
        data2: MutableList<OrgEntity>? = null
    ) {
        data.forEach {
            it.level = level
            if (defaultOpen) {
                it.expand = true
                data2?.add(it)
            }
            if (it.leaves.isNullOrEmpty()) {
            } else {
                setLevel2(it.leaves, level + 1, needPrent, it.node, defaultOpen, data2)
            }
        }
    }

    fun findChecked(data: List<OrgEntity>, checked: ArrayList<OrgEntity>) {
        data.forEach {

            // Inside the inline forEach, this return leaves the whole findChecked call. Once
            // checked is empty, each enclosing call hits the same check on its next node and stops
            // too.
            if (checked.isEmpty()) {
                return
            }
            for (checkedForEach in checked) {
                if (it.node.organ_id == checkedForEach.node.organ_id) {
                    it.node.checked = true
                    // Each matched entry is removed, so it marks only the first node with its
                    // organ_id in parent-before-children order. The break stops the for loop from
                    // going on over a list it has just changed. Entries left in checked afterwards
                    // matched no node.
                    checked.remove(checkedForEach)
                    break
                }
            }

            if (it.leaves.isNullOrEmpty()) {

            } else {
                findChecked(it.leaves, checked)
            }
        }
    }


}
