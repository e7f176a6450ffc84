/*
 * Hands the app's setup to the framework through the ConfigModule hooks. Only the application
 * lifecycle hook adds anything: it registers AppLifecyclesImpl, whose onCreate then runs with the
 * application. The options, activity and fragment hooks leave their builder and lists unchanged.
 */
package com.zenvevel.beam.config

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule

class GlobalConfiguration : ConfigModule {                      //框架的配置类须实现 ConfigModule

    /**
     * The framework passes in a mutable list. Entries already in it are kept, and this hook only
     * appends.
     */
    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        lifecycles.apply {
            lifecycles.add(AppLifecyclesImpl())                 // 将生命周期接口的实现类添加进集合。该接口可管理 Application 的生命周期，在对应的生命周期里执行代码。
        }
    }

    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {
    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
    }
}
