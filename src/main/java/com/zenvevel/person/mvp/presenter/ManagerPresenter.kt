/*
 * Loads the organization tree with account counts and searches accounts for a fragment's view,
 * then pushes each result to that view. getOrg reads a stored permission node id and requests the
 * tree. It unwraps the response into a list of OrgEntity and lets setLevel and setLevel2 set each
 * node's depth before updateOrg receives it. With defaultOpen, nodes are also marked expanded, and
 * the view gets them as one flat parent-before-children list instead of the root list. Every
 * request runs through RxUtils.load with the view and this presenter, and errors go to the
 * injected RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.mvp.contract.ManagerContract
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPerson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class ManagerPresenter @Inject constructor(model: ManagerContract.Model, rootView: ManagerContract.View) :
    BasePresenter<ManagerContract.Model, ManagerContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    fun getOrg(defaultOpen: Boolean = false) {
        // A stored value of -1 is sent as 0 in ROrgan, and any other stored value is sent
        // unchanged.
        var intergerSF = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        if (intergerSF == -1) intergerSF = 0

        mModel.queryOrganAccountCountTree(ROrgan(intergerSF))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .map { setLevel(it, 0, defaultOpen) }
            .subscribe(object : ErrorHandleSubscriber<List<OrgEntity>>(mErrorHandler) {
                override fun onNext(t: List<OrgEntity>) {
                    mRootView.updateOrg(t)
                }
            })
    }

    private fun setLevel(
        data: List<OrgEntity>,
        level: Int,
        defaultOpen: Boolean = false
    ): List<OrgEntity> {
        val data2 = mutableListOf<OrgEntity>()
        setLevel2(data, level, defaultOpen, data2)
        // setLevel2 fills data2 only when defaultOpen is set, so otherwise the root list comes
        // back with its levels set in place. Example: roots A (children B and C) and D give [A, B,
        // C, D] with levels 0, 1, 1, 0 when defaultOpen is true.
        return if (defaultOpen) data2 else data
    }

    // Assigns tree depth to every node; when defaultOpen, expands nodes and collects them in flattened order
    private fun setLevel2(
        data: List<OrgEntity>,
        level: Int,
        defaultOpen: Boolean = false,
        data2: MutableList<OrgEntity>? = null
    ) {
        data.forEach {
            it.level = level
            if (defaultOpen) {
                it.expand = true
                data2?.add(it)
            }
            // Nodes with null or empty leaves end the recursion, and the others pass their
            // children one level deeper into the same data2.
            if (it.leaves.isNullOrEmpty()) {
            } else {
                setLevel2(it.leaves, level + 1, defaultOpen, data2)
            }
        }
    }


    fun test() {
        mModel.tryEncode()
            .compose(RxUtils.load(mRootView, this, true))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    AppLog.e(t.toString())
                }

            })
    }

    fun queryPerson(page: Int, keyword: String?) {
        // A null or blank keyword returns before any request, so the view keeps its current
        // persons.
        if (keyword.isNullOrBlank()) return
        mModel.queryAccount(RPerson().apply {
            this.page = page
            this.keyword = keyword
        })
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<PersonE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<PersonE>) {
                    mRootView.updatePersons(t)
                }

            })
    }

    /** Every account of one organ, shown like a search result. */
    fun queryOrganPersons(organId: Int) {
        // Results reach the view through updatePersons, the same path a keyword search takes.
        mModel.queryAccount(RPerson(page = -1, organ_id = organId, page_size = 0))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<PersonE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<PersonE>) = mRootView.updatePersons(t)
            })
    }
}
