/*
 * Drives a fragment's material screen: each method builds a request object, calls the matching
 * model method, wraps the stream with RxUtils.load using the view and this presenter, and reports
 * success through a set...Suc callback on the view. The name and model lookups read the node id
 * stored under "permission_node_id" through DataHelper and unwrap the list with NetListExtFunc.
 * The first-material query hands the whole NetListExt to the view. Failures in every call go to
 * the injected RxErrorHandler through ErrorHandleSubscriber, so the view only hears of successes.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.QueryFristMaterialE
import com.zenvevel.material.entity.QueryModelMaterialE
import com.zenvevel.material.entity.QueryNameMaterialE
import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.request.RDelFristMaterial
import com.zenvevel.material.request.RQueryFristMaterial
import com.zenvevel.material.request.RQueryModelMaterial
import com.zenvevel.material.request.RQueryNameMaterial
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class MaterialIntoPresenter @Inject constructor(model: MaterialIntoContract.Model, rootView: MaterialIntoContract.View) :
        BasePresenter<MaterialIntoContract.Model, MaterialIntoContract.View>(model, rootView) {
    /**
     * These are field-injected, so they are unset until the component injects this presenter;
     * every method reads mErrorHandler, and the two lookups read mApplication.
     */
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mErrorHandler: RxErrorHandler


    /**
     * The filters and page number go straight into the request, and this call uses the load
     * overload without a loading flag.
     */
    fun queryFristMaterial(organId: Int, materialName: String, materialModel: String, date: String, page: Int) {
        mModel.queryFristMaterial(RQueryFristMaterial(organId, materialName, materialModel, date, page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<QueryFristMaterialE>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<QueryFristMaterialE>) {
                        mRootView.setQueryFristMaterialSuc(t)
                    }
                })
    }

    fun queryMaterialName(showLoading: Boolean) {
        // The node id is read from shared preferences on each call, so a newly stored value takes
        // effect on the next query.
        mModel.queryMaterialName(RQueryNameMaterial(nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView, this, showLoading))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryNameMaterialE>>(mErrorHandler) {

                    override fun onNext(t: List<QueryNameMaterialE>) {
                        mRootView.setQueryMaterialNameSuc(t)
                    }
                })
    }

    fun queryMaterialModel(showLoading: Boolean, materialName: String) {
        // This uses the same node id as the name lookup, with the chosen name added to narrow the
        // model query.
        mModel.queryMaterialModel(RQueryModelMaterial(nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id"), materialName = materialName))
                .compose(RxUtils.load(mRootView, this, showLoading))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryModelMaterialE>>(mErrorHandler) {

                    override fun onNext(t: List<QueryModelMaterialE>) {
                        mRootView.setQueryMaterialModelSuc(t)
                    }
                })
    }

    /**
     * delPos is never sent to the server; the subscriber captures it so the view learns which
     * position the deleted entry held.
     */
    fun delFristMaterial(materialId: Int, delPos: Int) {
        mModel.delFristMaterial(RDelFristMaterial(materialId))
                .compose(RxUtils.load(mRootView, this, true))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<Any>>(mErrorHandler) {

                    // The response body is ignored, and any onNext counts as a successful delete.
                    override fun onNext(t: NetListExt<Any>) {
                        mRootView.setDelFristMaterialSuc(delPos)
                    }
                })
    }
}
