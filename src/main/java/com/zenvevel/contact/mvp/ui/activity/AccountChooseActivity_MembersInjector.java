/*
 * Gives an AccountChooseActivity its presenter once the activity exists, keeping one presenter
 * provider for the injector's whole life.
 */
package com.zenvevel.contact.mvp.ui.activity;

import com.zenvevel.contact.mvp.presenter.AccountChoosePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountChooseActivity_MembersInjector
    implements MembersInjector<AccountChooseActivity> {
  private final Provider<AccountChoosePresenter> mPresenterProvider;

  public AccountChooseActivity_MembersInjector(
      Provider<AccountChoosePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountChooseActivity> create(
      Provider<AccountChoosePresenter> mPresenterProvider) {
    return new AccountChooseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountChooseActivity instance) {
    // The write is handed to BaseActivity_MembersInjector because this class has no presenter
    // setter of its own. A fresh get is made on every call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
