/*
 * Sends a password change to the model and, on success, sends the user back to the login screen.
 * updatePsw runs the request through RxUtils.load with the view and this presenter. It subscribes
 * with an ErrorHandleSubscriber, so failures go to the injected RxErrorHandler and onNext runs
 * only after a successful reply.
 */
package com.ixrato.jianli.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.md5
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.ArmsUtils
import com.ixrato.jianli.mvp.contract.ChangePSWContract
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class ChangePSWPresenter @Inject constructor(model: ChangePSWContract.Model, rootView: ChangePSWContract.View) : BasePresenter<ChangePSWContract.Model, ChangePSWContract.View>(model, rootView) {
    /**
     * These lateinit fields are set by Dagger after construction, so reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun updatePsw(old: String, now1: String) {
        // Callers pass plain text, and both passwords are hashed with md5 here before the model
        // gets them.
        mModel.updatePassword(old.md5(), now1.md5())
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        ArmsUtils.makeText(mApplication, "修改密码成功")
                        // The login screen is started before killMyself closes this one.
                        ArmsUtils.startActivity(LoginActivity::class.java)
                        mRootView.killMyself()
                    }
                })
    }
}
