/*
 * Presenter for a screen that adds or edits a material record. Each query method asks the injected
 * model for one lookup list, passes the stream through RxUtils.load with the view and this
 * presenter, unwraps the NetListExt response with NetListExtFunc, and hands the list to the
 * matching view callback. Errors go to the injected RxErrorHandler through ErrorHandleSubscriber.
 * The name, model and unit queries each take the choices made at the earlier steps, so callers
 * must collect them in the order type, name, model, unit. uploadFristMaterial first turns the
 * images into a file-name value, then creates or updates the record.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.QueryModelMaterialE
import com.zenvevel.material.entity.QueryNameMaterialE
import com.zenvevel.material.entity.QuerySupplyE
import com.zenvevel.material.entity.QueryTypeMaterialE
import com.zenvevel.material.entity.QueryUnitMaterialE
import com.zenvevel.material.mvp.contract.AddMaterialContract
import com.zenvevel.material.request.RAddEditFristMaterial
import com.zenvevel.material.request.RQueryModelMaterial
import com.zenvevel.material.request.RQueryNameMaterial
import com.zenvevel.material.request.RQuerySupply
import com.zenvevel.material.request.RQueryUnitMaterial
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * ActivityScope gives one presenter per activity component, so the injected fields below are
 * shared by every request made from that screen.
 */
@ActivityScope
class AddMaterialPresenter
@Inject
constructor(model: AddMaterialContract.Model, rootView: AddMaterialContract.View) : BasePresenter<AddMaterialContract.Model, AddMaterialContract.View>(model, rootView) {
    // Set by field injection after the constructor runs, so reading it inside the constructor
    // would throw UninitializedPropertyAccessException.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    // Used as the Context for reading stored preferences and for resolving image file names.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    // The section id is the only filter for the supplier list.
    fun querySupply(sectionId: Int) {
        mModel.querySupply(RQuerySupply(sectionId))
                .compose(RxUtils.load<NetListExt<QuerySupplyE>>(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QuerySupplyE>>(mErrorHandler) {
                    override fun onNext(t: List<QuerySupplyE>) {
                        mRootView.setQuerySupplySuc(t)
                    }
                })
    }

    fun queryMaterialType() {
        // A bare Any() is sent as the request body because the type list is the first step of the
        // chain and has nothing to filter by.
        mModel.queryMaterialType(Any())
                .compose(RxUtils.load<NetListExt<QueryTypeMaterialE>>(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryTypeMaterialE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryTypeMaterialE>) {
                        mRootView.setQueryMaterialTypeSuc(t)
                    }
                })
    }


    fun queryMaterialName(materialType: String) {
        // The stored permission node id is sent along with the chosen type, so the names returned
        // depend on both.
        val id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        mModel.queryMaterialName(RQueryNameMaterial(materialType, id))
                .compose(RxUtils.load<NetListExt<QueryNameMaterialE>>(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryNameMaterialE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryNameMaterialE>) {
                        mRootView.setQueryMaterialNameSuc(t)
                    }
                })
    }


    // The name must be one returned for the same type by queryMaterialName.
    fun queryMaterialModel(materialType: String, materialName: String) {
        val id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        mModel.queryMaterialModel(RQueryModelMaterial(materialType, materialName, id))
                .compose(RxUtils.load<NetListExt<QueryModelMaterialE>>(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryModelMaterialE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryModelMaterialE>) {
                        mRootView.setQueryMaterialModelSuc(t)
                    }
                })
    }

    // The narrowest lookup: units for an exact type, name and model, again limited by the stored
    // node id.
    fun queryMaterialUnit(materialType: String, materialName: String, materialModel: String) {
        val id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        mModel.queryMaterialUnit(RQueryUnitMaterial(materialType, materialName, materialModel, id))
                .compose(RxUtils.load<NetListExt<QueryUnitMaterialE>>(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryUnitMaterialE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryUnitMaterialE>) {
                        mRootView.setQueryMaterialUnitSuc(t)
                    }
                })
    }


    // Mutates the caller's report: frist_material_pdf is overwritten with whatever value
    // getFileName emits for the new images and the old one.
    fun uploadFristMaterial(oldImg: String, imgs: List<String>, report: RAddEditFristMaterial) {
        RxUtils.getFileName(mApplication, imgs, oldImg)
                .flatMap({ pdf ->
                    report.frist_material_pdf = pdf
                    // A report without an id is new and gets created, otherwise it is updated
                    if (report.frist_material_id == 0) {
                        mModel.uploadFristMaterial(report)
                    } else {
                        mModel.updateFristMaterial(report)
                    }
                })
                .compose(RxUtils.load<NetListExt<Any?>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    // Any response that reaches onNext counts as success; the view is told via
                    // submitSuc without inspecting its contents.
                    override fun onNext(t: Any) {
                        mRootView.submitSuc()
                    }
                })
    }
}
