/*
 * Acts as a fragment lifecycle callback. When a fragment is destroyed, it looks up a RefWatcher
 * kept in the app component's extras and asks it to watch that fragment.
 */
package com.zenvevel.beam.config

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

class FragmentDestroyWatcher : FragmentManager.FragmentLifecycleCallbacks() {

    // Fragment 销毁后交给 RefWatcher 监测内存泄漏
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // A fragment with no activity gives no context for reaching the app component, so it is
        // skipped.
        f.activity ?: return
        // This uses the same keep key under which AppLifecyclesImpl stores RefWatcher.DISABLED. A
        // missing entry casts to null, and nothing is watched.
        val refWatcher = ArmsUtils.obtainAppComponentFromContext(f.activity as Context).extras().get(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)) as RefWatcher?
        refWatcher?.watch(f)
    }
}
