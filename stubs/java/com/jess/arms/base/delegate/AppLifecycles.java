// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

/** Hooks a ConfigModule adds to the Application's own lifecycle. */
public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
