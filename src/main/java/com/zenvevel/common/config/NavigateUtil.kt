package com.zenvevel.common.config

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$app`

object NavigateUtil {

    /** The route groups of the app and its modules, each with its table ARouter$$Group$$<group>. */
    private val GROUPS = listOf("app", "attend", "BEAM", "bim", "contact", "dataAnalysis", "device", "log",
        "material", "meter", "msg", "personnel", "progress", "quality", "safe", "SEND")

    /** The route tables of the modules in the build (a module left out of the build has none). */
    private fun routeGroups(): List<IRouteGroup> = GROUPS.mapNotNull {
        runCatching { Class.forName(`ARouter$$Group$$app`::class.java.name.removeSuffix("app") + it) }
            .getOrNull()?.newInstance() as IRouteGroup?
    }

    /**
     * Starts ARouter and registers the route tables by hand: its scan of the installed dex files
     * finds no table where the app runs without an APK (Robolectric).
     */
    fun init(application: Application) {
        ARouter.init(application)
        routeGroups().forEach { ARouter.getInstance().addRouteGroup(it) }
    }

    /** A postcard for the route; green channel, as the app has no interceptors. */
    fun newIntent(path: String): Postcard = ARouter.getInstance().build(path).greenChannel()

    fun navigation(context: Context, path: String) {
        newIntent(path).navigation(context)
    }
}
