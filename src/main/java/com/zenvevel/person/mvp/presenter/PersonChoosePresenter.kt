/*
 * Backs the person picker with two loads. getOrg fetches the organ tree with head counts and
 * flattens it depth-first into one list, setting each entity's level and expand flag along the
 * way, so the view can show a tree in a flat list. getPersons fetches every account of one organ
 * and returns it together with that organ's id, which lets the view ignore replies for an organ no
 * longer selected.
 */
package com.zenvevel.person.mvp.presenter

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPerson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PersonChoosePresenter @Inject constructor(model: PersonChooseContract.Model, rootView: PersonChooseContract.View) :
    BasePresenter<PersonChooseContract.Model, PersonChooseContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** The tree under the node (-1 or 0: the whole tree) with head counts, flattened in pre-order. */
    fun getOrg(organNode: Int) {
        // A negative node is clamped to 0; for example -1 becomes 0 and 5 stays 5.
        mModel.queryOrganAccountCountTree(ROrgan(organNode.coerceAtLeast(0)))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .map { flatten(it, 0, mutableListOf()) }
            .subscribe(object : ErrorHandleSubscriber<List<OrgEntity>>(mErrorHandler) {
                override fun onNext(t: List<OrgEntity>) = mRootView.updateOrg(t)
            })
    }

    /**
     * Pre-order walk that changes the entities in place and appends them to out. For roots A and
     * C, where A has child B and B has child D, the output is A(0), B(1), D(2), C(1). Every node
     * gets expand = true, and an empty list leaves out unchanged.
     */
    private fun flatten(data: List<OrgEntity>, level: Int, out: MutableList<OrgEntity>): List<OrgEntity> {
        data.forEach {
            it.level = level
            it.expand = true
            out.add(it)
            flatten(it.leaves, level + 1, out)
        }
        return out
    }

    /** Every account of one organ. */
    fun getPersons(organId: Int) {
        mModel.queryAccount(RPerson(page = -1, organ_id = organId, page_size = 0))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<List<PersonE>>(mErrorHandler) {
                // organId is captured from the call, not read from the view, so a slow reply still
                // carries the organ it was asked for.
                override fun onNext(t: List<PersonE>) = mRootView.updatePersons(organId, t)
            })
    }
}
