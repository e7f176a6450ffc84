/*
 * Fetches one usage statistic by id through the general statistics query and shows it, or shows a
 * message when nothing comes back. The list query is reused with only usage_statistics_id set.
 * NetListExtFunc unwraps the response to its result list, and the first element is taken as the
 * record.
 */
package com.zenvevel.material.mvp.presenter

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.request.*
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class DetailsWarnPresenter @Inject constructor(model: DetailsWarnContract.Model, rootView: DetailsWarnContract.View) :
        BasePresenter<DetailsWarnContract.Model, DetailsWarnContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun queryDetail(id: Int) {
        mModel.queryMaterialManagementUsageStatistics(RQueryMaterialStatistic(usage_statistics_id = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<MaterialStatisticE>>(mErrorHandler) {
                    override fun onNext(t: List<MaterialStatisticE>) {
                        // An empty list means no record matched the id. The view then gets a
                        // message in place of setDetail, and any detail it already holds stays as
                        // it was.
                        t.firstOrNull()?.let { mRootView.setDetail(it) } ?: mRootView.showMessage("该记录已不存在")
                    }
                })
    }
}
