/*
 * Sets the presenter of an ApproveDetailActivity once the activity has been created. injectMembers
 * asks the provider for an ApproveDetailPresenter and passes it to the base activity injector,
 * which owns the field assignment.
 */
package com.zenvevel.meter.mvp.ui.activity;

import com.zenvevel.meter.mvp.presenter.ApproveDetailPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApproveDetailActivity_MembersInjector implements MembersInjector<ApproveDetailActivity> {
  private final Provider<ApproveDetailPresenter> mPresenterProvider;

  public ApproveDetailActivity_MembersInjector(Provider<ApproveDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApproveDetailActivity> create(
      Provider<ApproveDetailPresenter> mPresenterProvider) {
    return new ApproveDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApproveDetailActivity instance) {
    // The assignment goes through the base activity's injector, so this class never touches the
    // presenter field directly.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
