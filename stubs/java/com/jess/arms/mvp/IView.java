// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.jess.arms.utils.ArmsUtils;

/** A screen a presenter talks to. */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    /** Starts the intent from this view's activity or fragment, else from the current activity. */
    default void launchActivity(Intent intent) {
        if (this instanceof Activity) {
            ((Activity) this).startActivity(intent);
        } else if (this instanceof Fragment) {
            ((Fragment) this).startActivity(intent);
        } else {
            ArmsUtils.startActivity(intent);
        }
    }

    default void killMyself() {
        if (this instanceof Activity) ((Activity) this).finish();
    }
}
