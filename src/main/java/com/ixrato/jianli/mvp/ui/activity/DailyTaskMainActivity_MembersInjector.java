/*
 * Injects the presenter into a DailyTaskMainActivity for Dagger. The factory method and the
 * constructor both just keep the provider, and injectMembers later draws a presenter from it and
 * passes it to the base-activity injector's injectMPresenter.
 */
package com.ixrato.jianli.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ixrato.jianli.mvp.presenter.DailyTaskMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyTaskMainActivity_MembersInjector
    implements MembersInjector<DailyTaskMainActivity> {
  private final Provider<DailyTaskMainPresenter> mPresenterProvider;

  public DailyTaskMainActivity_MembersInjector(
      Provider<DailyTaskMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DailyTaskMainActivity> create(
      Provider<DailyTaskMainPresenter> mPresenterProvider) {
    return new DailyTaskMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DailyTaskMainActivity instance) {
    // get() runs on every injection, so whether two activities share one presenter is decided by
    // the provider's binding, not here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
