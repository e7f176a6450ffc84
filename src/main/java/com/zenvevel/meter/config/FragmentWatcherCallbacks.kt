/*
 * Hands each destroyed fragment to the RefWatcher kept in the app component's extras. It looks the
 * watcher up by the same key that AppLifecyclesImpl stores it under.
 */
package com.zenvevel.meter.config

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

class FragmentWatcherCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Without an activity there is no context to reach the app component, so the fragment is
        // skipped.
        if (f.activity == null) {
            return
        }
        val refWatcher =
                ArmsUtils.obtainAppComponentFromContext(f.activity).extras().get(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)) as RefWatcher?
        refWatcher?.watch(f)
    }
}
