/*
 * Plugs this module into the framework's configuration hooks. Of the four hooks, only the app
 * lifecycle hook adds anything, registering AppLifecyclesImpl.
 */
package com.zenvevel.log.config

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule

class GlobalConfiguration : ConfigModule {
    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {

    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        // AppLifecyclesImpl then puts a disabled RefWatcher into the app component's extras when
        // the application is created, but not in the LeakCanary analyzer process.
        lifecycles.add(AppLifecyclesImpl())
    }
}
