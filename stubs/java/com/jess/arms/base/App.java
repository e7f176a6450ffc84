// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/** Implemented by the Application that holds the AppComponent. */
public interface App {
    AppComponent getAppComponent();
}
