/*
 * On each fragment destruction, reads the RefWatcher that AppLifecyclesImpl stored in the app
 * component's extras and hands it the fragment. A missing or absent entry makes the lookup null,
 * so nothing is watched.
 */
package com.zenvevel.quality.config

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

class FragmentDestroyWatcher() : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Without an attached activity there is no Context to reach the app component.
        if (f.activity == null) {
            return
        }
        // 销毁后的 Fragment 交给 RefWatcher 检测内存泄露
        val refWatcher: RefWatcher? = ArmsUtils.obtainAppComponentFromContext(f.activity ?: return)
                .extras()[IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)] as RefWatcher?
        refWatcher?.watch(f)
    }
}
