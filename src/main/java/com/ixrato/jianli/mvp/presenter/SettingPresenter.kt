package com.ixrato.jianli.mvp.presenter

import android.annotation.SuppressLint
import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.ixrato.jianli.mvp.contract.SettingContract
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class SettingPresenter @Inject constructor(model: SettingContract.Model, rootView: SettingContract.View)
    : BasePresenter<SettingContract.Model, SettingContract.View>(model, rootView)
{
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun loginOut()
    {
        // onNext runs only on success; errors go to mErrorHandler, not the view.
        mModel.logout()
            .compose(RxUtils.load<Any>(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler)
            {
                override fun onNext(t: Any)
                {
                    mRootView.loginOutSuccessful()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun updatePic(picPath: String)
    {
        // Written inside flatMap before the upload request starts, so onNext can hand the second
        // element of the pair to the view.
        var headUrl: String? = null
        // getFileName can return null; then nothing is uploaded and the view is never called back.
        RxUtils.getFileName(mApplication, picPath)
            ?.flatMap { t ->

                headUrl = t.second
                mModel.updatePic(t.first)
            }
            ?.compose(RxUtils.load<Any>(mRootView, this))
            ?.subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler)
            {
                override fun onNext(t: Any)
                {
                    mRootView.updatePicSuccessful(headUrl)
                }
            })
    }
}
