package com.zenvevel.send.config

import android.app.Application
import android.content.Context

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

class AppLifecyclesImpl : AppLifecycles {

    override fun attachBaseContext(base: Context) {
    }

    override fun onCreate(application: Application) {
        // Returning early keeps the analyzer process from running any app setup below.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        // The disabled watcher makes every later watch call a no-op.
        val refWatcher = RefWatcher.DISABLED//RefWatcher和LeakCanary，是用来检测内存泄漏的工具，此处关闭
        ArmsUtils.obtainAppComponentFromContext(application).extras()
            .put(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name), refWatcher)
    }

    override fun onTerminate(application: Application) {

    }
}
