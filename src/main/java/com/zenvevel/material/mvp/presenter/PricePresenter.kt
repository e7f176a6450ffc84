/*
 * Loads the region list and the price-trend rows for a region and year, both keyed by the user id
 * string. Both calls unwrap the response with NetListExtFunc and hand plain lists to the view, so
 * the price list arrives as one list rather than page by page.
 */
package com.zenvevel.material.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.PriceContract
import com.zenvevel.material.request.*
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/** Regions and the price list of a region (blank: all) and year. */
@FragmentScope
class PricePresenter @Inject constructor(model: PriceContract.Model, rootView: PriceContract.View) :
        BasePresenter<PriceContract.Model, PriceContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun queryRegion(userId: String) {
        // The region request carries an AreaReport built with no arguments. Only userId varies
        // between calls.
        mModel.queryRegion(userId, AreaReport())
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<AreaEntity>>(mErrorHandler) {
                    override fun onNext(t: List<AreaEntity>) = mRootView.setAreaList(t)
                })
    }

    fun queryPriceTrendRegionList(userId: String, area: String, year: String) {
        // Area and year are passed through as strings, exactly as the caller gives them.
        mModel.queryPriceTrendRegionList(userId, PriceTrendReport(area, year))
                .compose(RxUtils.load(mRootView, this, false))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<PriceTrendEntity>>(mErrorHandler) {
                    override fun onNext(t: List<PriceTrendEntity>) = mRootView.setListData(t)
                })
    }
}
