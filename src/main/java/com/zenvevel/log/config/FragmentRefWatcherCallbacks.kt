/*
 * When any fragment is destroyed, this fetches the RefWatcher kept in the app component's extras
 * under a keep key and asks it to watch that fragment.
 */
package com.zenvevel.log.config

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

/**
 * ================================================
 * 监听[Fragment]的内存泄露
 * ================================================
 */
class FragmentRefWatcherCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Without an activity there is no context from which to reach the app component, so the
        // fragment is skipped.
        if (f.activity == null) {
            return
        }
        // AppLifecyclesImpl stores RefWatcher.DISABLED under this same key. If nothing is stored,
        // the cast yields null and watch is not called.
        val refWatcher: RefWatcher? = ArmsUtils.obtainAppComponentFromContext(f.activity)
                .extras()[IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)] as RefWatcher?
        refWatcher?.watch(f)
    }
}
