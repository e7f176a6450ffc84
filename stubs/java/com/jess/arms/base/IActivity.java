// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.base;

import android.os.Bundle;
import com.jess.arms.di.component.AppComponent;

/** What BaseActivity asks of its subclasses. */
public interface IActivity {
    void setupActivityComponent(AppComponent appComponent);

    boolean useEventBus();

    /** Layout resource to set as content view, or 0 for none. */
    int initView(Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);

    /** Whether the app's FragmentLifecycleCallbacks are registered on this activity. */
    boolean useFragment();
}
