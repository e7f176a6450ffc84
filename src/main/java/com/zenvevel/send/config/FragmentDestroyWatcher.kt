/*
 * Passes each destroyed fragment to the RefWatcher kept in the app component's extras cache, so
 * the leak watcher can track it.
 */
package com.zenvevel.send.config

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

class FragmentDestroyWatcher :FragmentManager.FragmentLifecycleCallbacks(){

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Without an activity the app component can't be reached, so the fragment is skipped.
        if(f.activity == null){
            return
        }
        // Uses the same keep key that AppLifecyclesImpl stores under, and a missing entry gives
        // null, which is ignored.
        val refWatcher = ArmsUtils.obtainAppComponentFromContext(f.activity
        )
            .extras()
            .get(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)) as RefWatcher?
        refWatcher?.watch(f)
    }

}
