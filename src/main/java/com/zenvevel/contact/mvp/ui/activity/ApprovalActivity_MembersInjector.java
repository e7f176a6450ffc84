/*
 * Injects the presenter into an ApprovalActivity, reading it from the single provider passed in at
 * construction.
 */
package com.zenvevel.contact.mvp.ui.activity;

import com.zenvevel.contact.mvp.presenter.ApprovalPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalActivity_MembersInjector
    implements MembersInjector<ApprovalActivity> {
  private final Provider<ApprovalPresenter> mPresenterProvider;

  public ApprovalActivity_MembersInjector(Provider<ApprovalPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApprovalActivity> create(
      Provider<ApprovalPresenter> mPresenterProvider) {
    return new ApprovalActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApprovalActivity instance) {
    // The presenter is set through the base activity's injector, with one provider lookup per
    // injectMembers call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
