package com.zenvevel.device.config

import android.app.Application
import android.content.Context
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

/**
 * ================================================
 * 通过实现 [AppLifecycles] 可以在 [com.jess.arms.base.BaseApplication] 的
 * 生命周期中注入一些操作
 * ================================================
 */
class AppLifecyclesImpl : AppLifecycles {

    override fun attachBaseContext(base: Context) {

    }

    /**
     * LeakCanary's analyzer runs in its own process, so setup is skipped there.
     */
    override fun onCreate(application: Application) {
        //leakCanary内存泄露检查
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return
        }
        // Stores RefWatcher.DISABLED in the app component's extras under the keep key of the RefWatcher class
        // name, so this module turns off leak watching.
        ArmsUtils.obtainAppComponentFromContext(application).extras().put(
            IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name),
            RefWatcher.DISABLED
        )
    }

    override fun onTerminate(application: Application) {}
}
