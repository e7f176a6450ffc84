/*
 * Supplies the AccountChoose contract Model by passing an AccountChooseModel to
 * AccountChooseModule, which returns it as the interface type. get() and the static
 * provideAccountChooseModel share one path, so both reject a null result the same way.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.AccountChooseContract;
import com.zenvevel.contact.mvp.model.AccountChooseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountChooseModule_ProvideAccountChooseModelFactory implements Factory<AccountChooseContract.Model> {
  private final AccountChooseModule module;

  private final Provider<AccountChooseModel> modelProvider;

  public AccountChooseModule_ProvideAccountChooseModelFactory(
      AccountChooseModule module,
      Provider<AccountChooseModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AccountChooseContract.Model get() {
    // modelProvider.get() is called on every get(), so whether the model is shared depends on how
    // that provider is scoped.
    return provideAccountChooseModel(module, modelProvider.get());
  }

  public static AccountChooseModule_ProvideAccountChooseModelFactory create(
      AccountChooseModule module,
      Provider<AccountChooseModel> modelProvider) {
    return new AccountChooseModule_ProvideAccountChooseModelFactory(module, modelProvider);
  }

  public static AccountChooseContract.Model provideAccountChooseModel(
      AccountChooseModule instance,
      AccountChooseModel model) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideAccountChooseModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
