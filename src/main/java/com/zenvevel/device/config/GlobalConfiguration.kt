/*
 * Hooks this module into the framework's configuration. The framework calls these methods to
 * collect options and lifecycle callbacks. Of the four, only injectAppLifecycle adds anything: it
 * registers AppLifecyclesImpl, so that class's onCreate runs as the application starts.
 */
package com.zenvevel.device.config

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule

/**
 * ================================================
 * 这里可以给框架配置一些参数,可以配置的参数有以下方法中的返回值
 * 注意: 以下方法的回调在 Application 的 [com.jess.arms.base.delegate.AppDelegate.onCreate]
 * 之前执行,所以请勿在以下方法中进行耗时操作和增加 Mainifest 中没有配置的 [com.jess.arms.base.delegate.AppLifecycles]
 *
 * 如果遇到 Dagger 注入失败的情况,就需要在项目的 Mainifest 中配置 [ConfigModule] 毕竟它是框架的统一配置策略
 * ================================================
 */
class GlobalConfiguration : ConfigModule {
    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {


    }

    /**
     * Appends a new AppLifecyclesImpl to the list the framework shares across modules. Its
     * onCreate turns off leak watching by storing RefWatcher.DISABLED in the app component extras.
     */
    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        lifecycles.add(AppLifecyclesImpl())
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {

    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {

    }
}
