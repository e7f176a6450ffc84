/*
 * Runs at application startup to store a disabled RefWatcher in the app component's extras, where
 * FragmentWatcherCallbacks reads it back. It skips that step inside the LeakCanary analyzer
 * process.
 */
package com.zenvevel.meter.config

import android.app.Application
import android.content.Context

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

class AppLifecyclesImpl : AppLifecycles {
    override fun attachBaseContext(base: Context) {
        //这里比onCreate先执行,常用于 MultiDex 初始化,插件化框架的初始化
    }

    override fun onCreate(application: Application) {
        // The early return keeps the analyzer process from touching the app component at all.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            //LeakCanary 分析进程中不做任何初始化
            return
        }
        //关闭 LeakCanary
        ArmsUtils.obtainAppComponentFromContext(application).extras().put(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name), RefWatcher.DISABLED)
    }

    override fun onTerminate(application: Application) {}

}
