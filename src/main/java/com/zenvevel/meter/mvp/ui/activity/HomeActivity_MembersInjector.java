/*
 * Supplies a HomeActivity with its HomePresenter. The constructor or create stores the provider,
 * and injectMembers later resolves it and passes the result to the base activity injector.
 */
package com.zenvevel.meter.mvp.ui.activity;

import com.zenvevel.meter.mvp.presenter.HomePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeActivity_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Provider.get() is called at injection time, not in the constructor, so the presenter is
    // resolved only when an activity is actually injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
