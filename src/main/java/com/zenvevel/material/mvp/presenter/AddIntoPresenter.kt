/*
 * Presenter of the approach-record form. Each of the two lookups takes a section id, asks the
 * model, turns the response into its row list with NetListExtFunc and hands that list to the view.
 * Errors go to the injected RxErrorHandler. Saving first gets picture names from
 * RxUtils.getFileName, then sends either an add request or a change request and reports back
 * through the matching view callback.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.request.*
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/** Lookups of a section and saving an approach record with its pictures. */
@ActivityScope
class AddIntoPresenter @Inject constructor(model: AddIntoContract.Model, rootView: AddIntoContract.View) :
        BasePresenter<AddIntoContract.Model, AddIntoContract.View>(model, rootView) {
    /**
     * Handles failures of every subscription in this presenter.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    /**
     * Needed only by RxUtils.getFileName.
     */
    @Inject
    lateinit var mApplication: Application

    fun queryMaterialInformation(sectionId: Int) {
        // The section id is the whole request; the same id drives the supply-unit lookup below.
        mModel.queryMaterialInformation(RQueryMaterialInformation(sectionId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryMaterialInformationE>>(mErrorHandler) {
                    // toMutableList copies the rows because the view takes a MutableList.
                    override fun onNext(t: List<QueryMaterialInformationE>) = mRootView.setQueryMaterialInformationSuc(t.toMutableList())
                })
    }

    fun queryMaterialSupplyUnit(sectionId: Int) {
        mModel.queryMaterialSupplyUnit(RQuerySupplyUnit(sectionId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QuerySupplyUnitE>>(mErrorHandler) {
                    override fun onNext(t: List<QuerySupplyUnitE>) = mRootView.setQueryMaterialSupplyUnitSuc(t.toMutableList())
                })
    }

    /** Uploads the new pictures, then adds the record ("add") or changes record [countId]. */
    fun goUpApproachCount(type: String, pics: List<String>, countId: Int, sectionId: Int, materialId: Int, supplierId: Int,
                          serial: String, qualified: Int, date: String, num: Double, price: Double, total: Double,
                          oldPics: String, remark: String) {
        // Any type other than exactly "add", including "Add", takes the change path and needs a
        // real countId; the add request never carries countId.
        val add = type == "add"
        // getFileName also receives the old picture string; flatMap waits for the names it emits
        // and sends one save per emission.
        RxUtils.getFileName(mApplication, pics, oldPics)
                .flatMap { names ->
                    if (add) mModel.uploadMaterialManagementApproachCount(RUploadMaterialInto(sectionId, materialId, supplierId,
                            serial, qualified, date, num, price, total, names, remark))
                    else mModel.updateMaterialManagementApproachCount(RUpdateMaterialInto(countId, sectionId, materialId, supplierId,
                            serial, qualified, date, num, price, total, names, remark))
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any?>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // Reuses the flag fixed above, so the callback matches the request that
                        // was sent.
                        if (add) mRootView.setUploadMaterialManagementApproachCountSuc()
                        else mRootView.setUpdateMaterialManagementApproachCountSuc()
                    }
                })
    }
}
