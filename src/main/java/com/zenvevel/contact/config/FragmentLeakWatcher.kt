/*
 * Hands each destroyed fragment to the RefWatcher kept in the app component's extras under the
 * keep key, so what gets checked depends on whichever watcher was stored there.
 */
package com.zenvevel.contact.config

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

internal class FragmentLeakWatcher : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Skips detached fragments, since the component lookup needs the activity as Context.
        if (f.activity == null) return
        val refWatcher = ArmsUtils.obtainAppComponentFromContext(f.activity as Context).extras()[IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)] as RefWatcher?
        refWatcher?.watch(f)
    }

}
