package com.zenvevel.log.config

import android.app.Application
import android.content.Context
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

class AppLifecyclesImpl : AppLifecycles {

    override fun onCreate(application: Application) {
        // LeakCanary runs heap analysis in its own process, so app setup is skipped there.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        val appComponent = ArmsUtils.obtainAppComponentFromContext(application)
        // Stores a disabled watcher, so anything watched through this entry is ignored.
        appComponent.extras()[IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)] = RefWatcher.DISABLED
    }

    override fun attachBaseContext(base: Context) {

    }

    override fun onTerminate(application: Application) {

    }

}
