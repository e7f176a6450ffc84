package com.zenvevel.material.config

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

class FragmentLifecycleWatcher : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // A fragment with no activity has no context to reach the app component from, so it is
        // skipped.
        if (f.activity == null) return
        // If no RefWatcher is stored under this key, the cast yields null and nothing is watched.
        val mRefWatcher = ArmsUtils.obtainAppComponentFromContext(f.activity as Context).extras().get(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.getName())) as RefWatcher?
        mRefWatcher?.watch(f)
    }

}
