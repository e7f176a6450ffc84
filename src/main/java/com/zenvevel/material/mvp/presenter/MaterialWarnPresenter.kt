/*
 * Backs the usage-statistic list by loading pages of statistics for one section and deleting a
 * statistic by id. Loads keep the paged wrapper so the view can tell when it has reached the last
 * page. A delete only tells the view which adapter position to drop once the server call succeeds,
 * so that position must still point at the same row when the response arrives.
 */
package com.zenvevel.material.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.request.*
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class MaterialWarnPresenter @Inject constructor(model: MaterialWarnContract.Model, rootView: MaterialWarnContract.View) :
        BasePresenter<MaterialWarnContract.Model, MaterialWarnContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun queryStatistics(sectionId: Int, page: Int) {
        // The section id is sent as usage_statistics_organ_id_union, the field AddWarnActivity
        // reads back as a statistic's section.
        mModel.queryMaterialManagementUsageStatistics(RQueryMaterialStatistic(usage_statistics_organ_id_union = sectionId, page = page))
                .compose(RxUtils.load(mRootView, this, false))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<MaterialStatisticE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<MaterialStatisticE>) = mRootView.setStatisticList(t)
                })
    }

    /** Deletes the statistic; the row at [position] goes once the server agrees. */
    fun delStatistic(id: Int, position: Int) {
        // The delete response body is ignored. Only its arrival matters.
        mModel.delMaterialManagementUsageStatistics(RDeleteMaterialStatistics(id))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any?>(mErrorHandler) {
                    // The position comes back exactly as the caller passed it.
                    override fun onNext(t: Any) = mRootView.delStatisticSuc(position)
                })
    }
}
