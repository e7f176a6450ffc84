/*
 * Fills the presenter field of an ApproveDealActivity after the activity exists. injectMembers
 * asks the stored provider for an ApproveDealPresenter and hands it to the base activity's
 * injector, which does the assignment.
 */
package com.zenvevel.meter.mvp.ui.activity;

import com.zenvevel.meter.mvp.presenter.ApproveDealPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApproveDealActivity_MembersInjector implements MembersInjector<ApproveDealActivity> {
  private final Provider<ApproveDealPresenter> mPresenterProvider;

  public ApproveDealActivity_MembersInjector(Provider<ApproveDealPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApproveDealActivity> create(
      Provider<ApproveDealPresenter> mPresenterProvider) {
    return new ApproveDealActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApproveDealActivity instance) {
    // get() runs on every injection, so whether two activities share one presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
