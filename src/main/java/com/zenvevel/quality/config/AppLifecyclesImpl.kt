/*
 * Hooks into Application start-up to put a RefWatcher into the app component's shared extras
 * cache, where FragmentDestroyWatcher later looks it up under the same key; attachBaseContext and
 * onTerminate do nothing.
 */
package com.zenvevel.quality.config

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
        // LeakCanary runs its analysis in a separate process, so setup stops there.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            //检测leakCanary
            return
        }
        // The component is app-wide, so the stored watcher stays reachable from any Context.
        val component = ArmsUtils.obtainAppComponentFromContext(application)
        // This stores a watcher that does nothing, under the keep key of the class name.
        component.extras().put(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name), RefWatcher.DISABLED)
    }

    override fun onTerminate(application: Application) {

    }
}
