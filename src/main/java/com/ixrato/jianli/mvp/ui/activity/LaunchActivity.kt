/*
 * Splash screen that waits two seconds, asks for the permissions that
 * PermissionUtil.requestStorageLocate covers, then routes to login or to the home page depending
 * on whether a user id is stored. The timer's Disposable is kept in a field so that onDestroy can
 * cancel it. The permission callback closes the activity after it starts the next screen.
 */
package com.ixrato.jianli.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.Constans
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.ixrato.jianli.R
import com.ixrato.jianli.di.component.DaggerLaunchComponent
import com.ixrato.jianli.di.module.LaunchModule
import com.ixrato.jianli.mvp.contract.LaunchContract
import com.ixrato.jianli.mvp.presenter.LaunchPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 欢迎页面
 */
class LaunchActivity : IBaseActivity<LaunchPresenter>(), LaunchContract.View {
        private var disposable: Disposable? = null

        override fun initData(savedInstanceState: Bundle?) {
         // The timer fires on an io thread, and observeOn moves the callback to the main thread so
         // the permission request starts there.
         disposable = Observable.timer(2,TimeUnit.SECONDS)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe{
                         requestPermission()
                 }
        }

        private fun requestPermission(){
                PermissionUtil.requestStorageLocate(this, object : PermissionUtil.PermissionCallBack {
                        override fun onGranted() {
                                // A null or empty stored UserId counts as not logged in and leads
                                // to LoginActivity.
                                val isLogin = DataHelper.getStringSF(this@LaunchActivity, "UserId")
                                if (isLogin.isNullOrEmpty()) {
                                        launchActivity(LoginActivity::class.java)
                                }else{
                                        NavigateUtil.navigation(this@LaunchActivity,Constans.homePage)
                                }
                            // Called after either branch has started its navigation.
                            killMyself()
                        }
                        override fun onFail() {
                                ToastUtil.show(this@LaunchActivity,"为了您更好的使用本应用，请给予以下权限")
                                // The request is repeated with no limit, so a user who keeps
                                // refusing sees the toast and the request again each time.
                                requestPermission()
                        }
                })
        }
        override fun setupActivityComponent(appComponent: AppComponent) {
                DaggerLaunchComponent //如找不到该类,请编译一下工程
                        .builder()
                        .appComponent(appComponent)
                        .launchModule(LaunchModule(this))
                        .build()
                        .inject(this)
        }

        override fun initView(savedInstanceState: Bundle?): Int {
                return R.layout.activity_launch
        }

        override fun onDestroy() {
                // If the activity is destroyed within the two seconds, disposing here stops the
                // timer from calling requestPermission afterwards.
                disposable?.dispose()
                super.onDestroy()
        }
}
