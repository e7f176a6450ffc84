// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.mvp;

/** A data source used by a presenter. */
public interface IModel {
    void onDestroy();
}
