/*
 * Sets a LaunchActivity's presenter for Dagger by taking one from the stored provider on each
 * injectMembers call and passing it to the base-activity injector.
 */
package com.ixrato.jianli.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ixrato.jianli.mvp.presenter.LaunchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<LaunchPresenter> mPresenterProvider;

  public LaunchActivity_MembersInjector(Provider<LaunchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<LaunchPresenter> mPresenterProvider) {
    return new LaunchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // A null instance or provider is not checked here; any failure shows up only at this call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
