// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): a small working replacement with only the members this app calls.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

/** The app only creates one and passes it along; it keeps the activity it asks for. */
public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }
}
