/*
 * Supplies the app's ConfigModule hooks to the framework. Only the app-lifecycle hook adds
 * anything, by registering AppLifecyclesImpl. The activity, fragment and options hooks leave their
 * lists and builder unchanged.
 */
package com.zenvevel.send.config

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule

class GlobalConfiguration : ConfigModule {
    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {
    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
    }

    /**
     * The builder keeps whatever values it already holds.
     */
    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        // When the application is created, AppLifecyclesImpl.onCreate stores the disabled
        // RefWatcher in the extras cache.
        lifecycles.add(AppLifecyclesImpl())
    }
}
