package com.zenvevel.material.config

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule

/**
 * Only injectAppLifecycle contributes anything; the other hooks leave the builder and lifecycle
 * lists as they are.
 */
class GlobalConfiguration : ConfigModule{

    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {

    }

    /**
     * Each AppLifecycles added here gets its methods called from the matching Application
     * callbacks.
     */
    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {

        // AppLifecycles 的所有方法都会在基类 Application 的对应的生命周期中被调用, 所以在对应的方法中可以扩展一些自己需要的逻辑
        lifecycles.add(AppLifecyclesImpl())
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {

    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {

    }

}
