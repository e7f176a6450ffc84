/*
 * Gives a ChangePSWActivity its presenter for Dagger: the provider is kept from construction, and
 * each injectMembers call takes one presenter from it and passes it to the base-activity injector.
 */
package com.ixrato.jianli.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.ixrato.jianli.mvp.presenter.ChangePSWPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePSWActivity_MembersInjector implements MembersInjector<ChangePSWActivity> {
  private final Provider<ChangePSWPresenter> mPresenterProvider;

  /**
   * The provider is stored unchecked, so a null one fails with a NullPointerException only when
   * injectMembers runs.
   */
  public ChangePSWActivity_MembersInjector(Provider<ChangePSWPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChangePSWActivity> create(
      Provider<ChangePSWPresenter> mPresenterProvider) {
    return new ChangePSWActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChangePSWActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
