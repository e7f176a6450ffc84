// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.AppComponentImpl;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Application that loads every manifest meta-data entry whose value is "ConfigModule" (name = class),
 * lets each set options and add lifecycles, builds the AppComponent and tracks activities in AppManager.
 */
public class BaseApplication extends Application implements App {
    private final List<ConfigModule> modules = new ArrayList<>();
    private final List<AppLifecycles> appLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
    private GlobalConfigModule config;
    private AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        modules.addAll(readConfigModules(base));
        GlobalConfigModule.Builder builder = new GlobalConfigModule.Builder();
        for (ConfigModule m : modules) {
            m.applyOptions(base, builder);
            m.injectAppLifecycle(base, appLifecycles);
        }
        config = builder.build();
        for (AppLifecycles l : appLifecycles) l.attachBaseContext(base);
    }

    /** Modules in the order of their class names. */
    @SuppressWarnings("deprecation")
    private static List<ConfigModule> readConfigModules(Context context) {
        List<ConfigModule> out = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return out;
            // Sorting by class name fixes the order in which the modules run. MVPArms walks the
            // meta-data keys in the bundle's own order, which is not sorted.
            for (String key : new TreeSet<>(info.metaData.keySet())) {
                if ("ConfigModule".equals(String.valueOf(info.metaData.get(key)))) {
                    out.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the ConfigModules named in the manifest", e);
        }
        return out;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getAppManager().init(this);
        appComponent = new AppComponentImpl(this, config);
        for (ConfigModule m : modules) {
            m.injectActivityLifecycle(this, activityLifecycles);
            m.injectFragmentLifecycle(this, fragmentLifecycles);
        }
        registerActivityLifecycleCallbacks(tracker);
        for (Application.ActivityLifecycleCallbacks c : activityLifecycles) registerActivityLifecycleCallbacks(c);
        for (AppLifecycles l : appLifecycles) l.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(tracker);
        for (Application.ActivityLifecycleCallbacks c : activityLifecycles) unregisterActivityLifecycleCallbacks(c);
        for (AppLifecycles l : appLifecycles) l.onTerminate(this);
    }

    @Override
    public AppComponent getAppComponent() {
        if (appComponent == null) throw new IllegalStateException("AppComponent is built in BaseApplication.onCreate");
        return appComponent;
    }

    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.getAppManager().addActivity(activity);
            boolean useFragment = !(activity instanceof IActivity) || ((IActivity) activity).useFragment();
            if (activity instanceof FragmentActivity && useFragment) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks c : fragmentLifecycles) {
                    fm.registerFragmentLifecycleCallbacks(c, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppManager.getAppManager().setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppManager.getAppManager().removeActivity(activity);
        }
    };
}
