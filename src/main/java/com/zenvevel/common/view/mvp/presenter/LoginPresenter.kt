/*
 * Runs the login call: RxUtils.load ties the request to the view's loading state and this
 * presenter, NetAnyFunc unwraps the response into a LoginE, and failures go to the injected
 * RxErrorHandler. A successful result is written to shared preferences through DataHelper.
 */
package com.zenvevel.common.view.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.md5
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.mvp.contract.LoginContract
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class LoginPresenter @Inject constructor(model: LoginContract.Model, rootView: LoginContract.View) :
    BasePresenter<LoginContract.Model, LoginContract.View>(model, rootView) {
    /**
     * Field-injected after construction, so login must not run before injection has filled both
     * fields.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Logs in and stores what the rest of the app reads: the token as "UserId", the account and
     * its organisation; the typed password only when remember is checked.
     */
    fun login(account: String, password: String, remember: Boolean) {
        // Only the MD5 of the password is sent, while the typed text is kept for save.
        mModel.login(account, password.md5())
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<LoginE>(mErrorHandler) {
                override fun onNext(t: LoginE) {
                    // Saving comes before loginSuccessful so that whatever the view opens next can
                    // already read the stored values.
                    save(t, account, password, remember)
                    mRootView.loginSuccessful()
                }
            })
    }

    private fun save(user: LoginE, account: String, password: String, remember: Boolean) {
        val ctx = mApplication
        DataHelper.setStringSF(ctx, "UserId", user.userid)
        DataHelper.setStringSF(ctx, "account", account)
        DataHelper.setIntergerSF(ctx, "accountId", user.account_id)
        // organ_id is stored under the key permission_node_id.
        DataHelper.setIntergerSF(ctx, "permission_node_id", user.organ_id)
        DataHelper.setIntergerSF(ctx, "organ_id_union", user.organ_id_union)
        DataHelper.setStringSF(ctx, "userName", user.account_name)
        DataHelper.saveDeviceData(ctx, "user", user)
        DataHelper.setIntergerSF(ctx, "remember", if (remember) 1 else 0)
        // Unchecking remember also deletes a password kept from an earlier login.
        if (remember) DataHelper.setStringSF(ctx, "password", password) else DataHelper.removeSF(ctx, "password")
    }
}
