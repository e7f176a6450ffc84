/*
 * Loads the project units of one organization for a fragment's view. The model call passes through
 * RxUtils.load with the view and this presenter, errors go to the injected RxErrorHandler, and
 * only a successful response reaches the view.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application
import com.zenvevel.bim.mvp.contract.BimRightContract
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class BimRightPresenter @Inject constructor(model: BimRightContract.Model, rootView: BimRightContract.View) :
    BasePresenter<BimRightContract.Model, BimRightContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    fun getUnitProject(organId: Int) {
        mModel.queryProjectUnit(organId).compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectUnitEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<ProjectUnitEntity>) {
                        // toMutableList hands the view a new mutable list built from the response,
                        // so changes the view makes do not touch the response's own list.
                        mRootView.addUnitProject(t.result.toMutableList())
                    }
                })
    }

}
