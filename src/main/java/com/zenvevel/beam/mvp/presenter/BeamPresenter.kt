/*
 * Serves the QR screen: queryGroups loads the tab groups for the stored permission node, and
 * queryBeams fetches one page for the page, group and search the fragment passes in, handing the
 * page data on whole.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application
import com.zenvevel.beam.entity.BeamEntity
import com.zenvevel.beam.entity.SliceNumberEntity
import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.beam.request.PidReport
import com.zenvevel.beam.request.QueryBeam
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class BeamPresenter @Inject constructor(model: BeamContract.Model, rootView: BeamContract.View) :
    BasePresenter<BeamContract.Model, BeamContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /** The beam groups of the user's section with their beam counts. */
    fun queryGroups() {
        // The node id is read from stored preferences at call time.
        mModel.queryYardSliceByGroup(PidReport(DataHelper.getIntergerSF(mApplication, "permission_node_id")))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<SliceNumberEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<SliceNumberEntity>) = mRootView.setGroups(t.result)
            })
    }

    /** One page of the beams of a group (0: every group) whose number holds [search]. */
    fun queryBeams(page: Int, group: Int, search: String) {
        // Unlike queryGroups, this body carries no permission node, only the page, the group and
        // the search text.
        mModel.queryYardSliceNumber(QueryBeam(page, group, search))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamEntity>>(mErrorHandler) {
                // The whole NetListExt is passed on so the fragment can compare page with
                // total_pages.
                override fun onNext(t: NetListExt<BeamEntity>) = mRootView.setBeams(t)
            })
    }
}
