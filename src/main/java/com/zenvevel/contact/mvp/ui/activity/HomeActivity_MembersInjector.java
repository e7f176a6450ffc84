/*
 * Injects the presenter into a HomeActivity, using the one provider held since construction.
 */
package com.zenvevel.contact.mvp.ui.activity;

import com.zenvevel.contact.mvp.presenter.HomePresenter;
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
    // The presenter is fetched once and passed to the base activity's injector, which performs the
    // write.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
