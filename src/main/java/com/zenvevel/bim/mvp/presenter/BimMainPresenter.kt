/*
 * Fetches the list of project units from the model and hands it to the main view as a mutable
 * list. The request uses the same `RxUtils.load` composition and `ErrorHandleSubscriber` routing
 * as the other presenters.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application
import com.zenvevel.bim.mvp.contract.BimMainContract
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
class BimMainPresenter @Inject constructor(model: BimMainContract.Model, rootView: BimMainContract.View)
    : BasePresenter<BimMainContract.Model, BimMainContract.View>(model, rootView) {

    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun getUnitProject(){
        mModel.queryProjectUnit()
            .compose(RxUtils.load(mRootView,this))
            .subscribe(object :ErrorHandleSubscriber<NetListExt<ProjectUnitEntity>>(mErrorHandler){
                override fun onNext(t: NetListExt<ProjectUnitEntity>) {
                    // `toMutableList` builds a new list, so changes the view makes to it do not
                    // alter the response's own `result`.
                    mRootView.addUnitProject(t.result.toMutableList())
                }
            })
    }

}
