package com.zenvevel.contact.config

import android.app.Application
import android.content.Context

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

class AppLifecyclesImpl : AppLifecycles {

    /**
     * The early return keeps the analyzer process from setting up anything app-side.
     */
    override fun onCreate(application: Application) {
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        // Stores LeakCanary's no-op watcher under the keep key of the class name, so nothing is leak-checked.
        ArmsUtils.obtainAppComponentFromContext(application).extras().put(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name), RefWatcher.DISABLED)
    }

    override fun onTerminate(application: Application) {

    }

    override fun attachBaseContext(base: Context) {}
}
