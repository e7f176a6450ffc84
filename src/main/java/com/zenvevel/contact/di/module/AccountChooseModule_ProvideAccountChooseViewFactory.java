/*
 * Supplies the AccountChoose contract View by calling AccountChooseModule with no other input, so
 * the module instance the factory holds decides which view comes back.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.AccountChooseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountChooseModule_ProvideAccountChooseViewFactory implements Factory<AccountChooseContract.View> {
  private final AccountChooseModule module;

  public AccountChooseModule_ProvideAccountChooseViewFactory(AccountChooseModule module) {
    this.module = module;
  }

  @Override
  public AccountChooseContract.View get() {
    return provideAccountChooseView(module);
  }

  public static AccountChooseModule_ProvideAccountChooseViewFactory create(
      AccountChooseModule module) {
    return new AccountChooseModule_ProvideAccountChooseViewFactory(module);
  }

  public static AccountChooseContract.View provideAccountChooseView(AccountChooseModule instance) {
    // A null view from the module fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideAccountChooseView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
