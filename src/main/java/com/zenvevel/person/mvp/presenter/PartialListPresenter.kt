/*
 * Loads the work items of a project build node. The model's paged reply is run through
 * RxUtils.load, unwrapped by NetListExtFunc into the plain list the view takes, and delivered with
 * updatePartial. Errors go to the injected RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.person.mvp.contract.PartialListContract
import com.zenvevel.person.request.RPartialChild
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PartialListPresenter @Inject constructor(model: PartialListContract.Model, rootView: PartialListContract.View) :
    BasePresenter<PartialListContract.Model, PartialListContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** The work items of a project build node. */
    fun getPartial(projectBuildId: Int, type: Int) {
        // The build id and type are sent as given; nothing here checks their range.
        mModel.queryProjectInfoProjectItem(RPartialChild(projectBuildId, type))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<List<PartialChildE>>(mErrorHandler) {
                override fun onNext(t: List<PartialChildE>) = mRootView.updatePartial(t)
            })
    }
}
