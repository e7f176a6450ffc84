/*
 * Configures the framework at startup, where only the app-lifecycle hook registers anything: it
 * adds AppLifecyclesImpl so that its callbacks run with the application. Global options, activity
 * callbacks and fragment callbacks are left unchanged.
 */
package com.zenvevel.contact.config

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule

class GlobalConfiguration : ConfigModule {

    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        // Appends to the list, so entries already in it keep running.
        lifecycles.add(AppLifecyclesImpl())
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {

    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
    }
}
