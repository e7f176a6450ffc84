// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.mvp;

/** A presenter; onDestroy is called when its view is destroyed. */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
