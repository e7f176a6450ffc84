/*
 * Dagger module for the AddInto screen at activity scope, handing out the view given to its
 * constructor and binding AddIntoModel as the contract's Model.
 */
package com.zenvevel.material.config

import android.app.Application
import android.content.Context

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

/**
 * ================================================
 * [AppLifecycles] 的实现类
 *
 */
class AppLifecyclesImpl : AppLifecycles {

    override fun onCreate(application: Application) {
        //注册已禁用的 RefWatcher
        if (!LeakCanary.isInAnalyzerProcess(application)) {//忽略分析leakCanary堆栈的进程
           val refWatcher = RefWatcher.DISABLED
            ArmsUtils.obtainAppComponentFromContext(application).extras().put(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name), refWatcher)
        }
    }

    override fun attachBaseContext(base: Context) {

    }

    override fun onTerminate(application: Application) {

    }

}
