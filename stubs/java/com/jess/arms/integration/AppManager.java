// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the app's live activities (fed by BaseApplication's lifecycle callbacks) and finishes them on request. */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();
    private Activity current;
    private Application application;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        if (current == activity) current = null;
    }

    public synchronized void setCurrentActivity(Activity activity) {
        current = activity;
    }

    /** The last resumed activity still alive, else the top one. */
    public synchronized Activity getCurrentActivity() {
        return current != null && !current.isFinishing() ? current : getTopActivity();
    }

    /** The most recently added activity that is not finishing. */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    public synchronized void killActivity(Class<?> activityClass) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass() == activityClass) a.finish();
        }
    }

    /** Finishes every tracked activity whose class is not among the excluded ones. */
    public synchronized void killAll(Class<?>... excluded) {
        List<Class<?>> keep = Arrays.asList(excluded);
        for (Activity a : new ArrayList<>(activities)) {
            if (!keep.contains(a.getClass())) a.finish();
        }
    }
}
