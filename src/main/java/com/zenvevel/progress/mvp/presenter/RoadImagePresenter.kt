/*
 * Loads the road image-progress rows, which need no parameters from this side, and gives them to
 * the view to draw; failures go to RxErrorHandler.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.RoadProgressEntity
import com.zenvevel.progress.mvp.contract.RoadImageContract
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class RoadImagePresenter @Inject constructor(model: RoadImageContract.Model, rootView: RoadImageContract.View) :
    BasePresenter<RoadImageContract.Model, RoadImageContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 道路形象进度；没有数据时不画图 */
    fun queryRoadProgress() {
        // No request object is built here, so the scope of the query is decided inside the model.
        mModel.queryRoadProgress()
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadProgressEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<RoadProgressEntity>) {
                    // An empty result skips setRoadData entirely, so the view keeps its previous
                    // drawing rather than getting an empty list.
                    if (t.result.isNotEmpty()) mRootView.setRoadData(t.result)
                }
            })
    }
}
