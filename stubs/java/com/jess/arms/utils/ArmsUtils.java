// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

/** Reaches the AppComponent, shows short messages and starts activities from the current one. */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context app = context instanceof App ? context : context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException("The Application must implement com.jess.arms.base.App (extend BaseApplication)");
        }
        return ((App) app).getAppComponent();
    }

    /** Shows the text as a Toast over the current activity (or the application). */
    public static void snackbarText(String text) {
        Activity a = AppManager.getAppManager().getCurrentActivity();
        Context c = a != null ? a : AppManager.getAppManager().getApplication();
        if (c != null) makeText(c, text);
    }

    public static void makeText(Context context, String text) {
        Runnable show = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    public static void startActivity(Class<?> activityClass) {
        Activity a = AppManager.getAppManager().getCurrentActivity();
        Context c = a != null ? a : AppManager.getAppManager().getApplication();
        startActivity(new Intent(c, activityClass));
    }

    /** Starts the intent from the current activity, or as a new task from the application. */
    public static void startActivity(Intent intent) {
        Activity a = AppManager.getAppManager().getCurrentActivity();
        if (a != null) {
            a.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppManager.getAppManager().getApplication().startActivity(intent);
        }
    }
}
