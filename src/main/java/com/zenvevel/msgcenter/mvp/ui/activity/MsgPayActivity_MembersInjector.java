/*
 * Gives a MsgPayActivity its presenter: injectMembers takes one MsgPayPresenter from the provider
 * and hands it to BaseActivity_MembersInjector, which writes the presenter field declared on the
 * base activity type. No other member of the activity is set here.
 */
package com.zenvevel.msgcenter.mvp.ui.activity;

import com.zenvevel.msgcenter.mvp.presenter.MsgPayPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgPayActivity_MembersInjector implements MembersInjector<MsgPayActivity> {
  private final Provider<MsgPayPresenter> mPresenterProvider;

  public MsgPayActivity_MembersInjector(Provider<MsgPayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MsgPayActivity> create(
      Provider<MsgPayPresenter> mPresenterProvider) {
    return new MsgPayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MsgPayActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
