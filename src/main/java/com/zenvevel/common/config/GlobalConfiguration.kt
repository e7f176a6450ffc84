/*
 * Sets up the app's network options and lifecycle hooks for the MVP framework. applyOptions sets
 * the base URL from serverUrl and adds a handler to every request that redirects fixed hosts and
 * attaches the stored token. The same method turns request failures into toasts. The lifecycle
 * hooks start the navigation helper when the application is created and wire each activity's title
 * bar whenever it starts.
 */
package com.zenvevel.common.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.http.GlobalHttpHandler
import com.jess.arms.integration.ConfigModule
import com.jess.arms.utils.DataHelper
import com.zenvevel.common.R
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.util.ToastUtil
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The app's own framework options: the back end's address, the token on every request, the fixed
 * hosts that the code names pointed at that back end, ARouter's start, and the error toast.
 */
class GlobalConfiguration : ConfigModule {

    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
        // HttpUrl.get throws on a malformed address, so a bad server address fails here.
        val server = HttpUrl.get(serverUrl(context))
        // A ServerException shows its own message in a toast; any other failure shows a fixed
        // network message.
        builder.baseurl(server.toString())
            .globalHttpHandler(object : GlobalHttpHandler {
                // Responses pass through unchanged.
                override fun onHttpResultResponse(httpResult: String?, chain: Interceptor.Chain, response: Response) = response

                override fun onHttpRequestBefore(chain: Interceptor.Chain, request: Request): Request {
                    val url = request.url()
                    val newBuilder = request.newBuilder()
                    // An entry matches either host:port or the bare host. port() gives the
                    // scheme's default when none is written, so a plain http URL is compared as
                    // host:80. The path and query stay the same; only the scheme, host and port
                    // switch to the configured back end.
                    if (url.host() + ":" + url.port() in FIXED_HOSTS || url.host() in FIXED_HOSTS)
                        newBuilder.url(url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                    // The token header is added only when the stored UserId exists and is not
                    // empty; otherwise the request goes out without it.
                    DataHelper.getStringSF(context, "UserId")?.let { if (it.isNotEmpty()) newBuilder.header("token", it) }
                    return newBuilder.build()
                }
            })
            .responseErrorListener(ResponseErrorListener { ctx, t ->
                ToastUtil.show(ctx, if (t is ServerException) t.message.orEmpty() else "网络请求失败，请稍后重试")
            })
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        lifecycles.add(object : AppLifecycles {
            override fun attachBaseContext(base: Context) {}

            // Runs once when the application is created, before any activity starts.
            override fun onCreate(application: Application) = NavigateUtil.init(application)

            override fun onTerminate(application: Application) {}
        })
    }

    /** A screen's title bar shows its title (setTitle), and its back view closes it. */
    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {
        lifecycles.add(object : Application.ActivityLifecycleCallbacks {
            // Runs on every start, so a title changed while the screen was stopped shows on
            // return. Screens without these views are skipped, because the lookups allow null.
            override fun onActivityStarted(activity: Activity) {
                activity.findViewById<TextView?>(R.id.toolbar_title)?.text = activity.title
                activity.findViewById<View?>(R.id.toolbar_back)?.setOnClickListener { activity.finish() }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
    }

    /**
     * In serverUrl, a jianli.server system property overrides the manifest. When neither gives a
     * value, the lookup throws instead of returning.
     */
    companion object {
        /** Hosts written into the code; their requests go to the configured back end. */
        private val FIXED_HOSTS = setOf("203.0.113.10:8086", "203.0.113.41:8086", "pm.example", "build.example")

        /** The back end: the system property jianli.server, else the manifest's SERVER_URL. */
        fun serverUrl(context: Context): String = System.getProperty("jianli.server")
            ?: context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData.getString("SERVER_URL")!!
    }
}
