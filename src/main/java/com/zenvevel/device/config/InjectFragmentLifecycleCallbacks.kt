/*
 * When a fragment is destroyed, looks up a RefWatcher in the app component's extras and passes the
 * fragment to it.
 */
package com.zenvevel.device.config

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

/**
 * ================================================
 * [FragmentManager.registerFragmentLifecycleCallbacks] 的使用拦截和模拟
 * 需要在 [GlobalConfiguration.injectFragmentLifecycle] 注册 [InjectFragmentLifecycleCallbacks]
 * ================================================
 */
class InjectFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        //leakCanary内存泄露检查
        if(f.activity == null) return

        // The activity serves as the context for this lookup, hence the early return above. A
        // missing entry gives null, and then watch is skipped. AppLifecyclesImpl stores
        // RefWatcher.DISABLED under this key.
        val refWatcher: RefWatcher? = ArmsUtils.obtainAppComponentFromContext(f.activity!!).extras().get(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)) as RefWatcher?
        refWatcher?.watch(f)
    }
}
