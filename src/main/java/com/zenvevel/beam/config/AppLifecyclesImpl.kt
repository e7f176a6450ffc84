package com.zenvevel.beam.config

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
        // In LeakCanary's analyzer process, skip the registration below.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return
        }
        // Stored under the keep key of the RefWatcher class name in the app component extras.
        ArmsUtils.obtainAppComponentFromContext(application).extras().put(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name), RefWatcher.DISABLED)      //未启用 LeakCanary，放入空实现的 RefWatcher
    }

    override fun onTerminate(application: Application) {
    }

}
