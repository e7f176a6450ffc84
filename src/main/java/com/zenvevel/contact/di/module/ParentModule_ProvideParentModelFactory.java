/*
 * Supplies the Parent contract Model by giving ParentModule a ParentModel from modelProvider.
 * create, get() and the static provideParentModel form one chain that ends in a null check.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.ParentContract;
import com.zenvevel.contact.mvp.model.ParentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentModule_ProvideParentModelFactory implements Factory<ParentContract.Model> {
  private final ParentModule module;

  private final Provider<ParentModel> modelProvider;

  public ParentModule_ProvideParentModelFactory(
      ParentModule module,
      Provider<ParentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ParentContract.Model get() {
    // The provider is called on every get(), so whether models are shared is left to its scope.
    return provideParentModel(module, modelProvider.get());
  }

  public static ParentModule_ProvideParentModelFactory create(
      ParentModule module,
      Provider<ParentModel> modelProvider) {
    return new ParentModule_ProvideParentModelFactory(module, modelProvider);
  }

  public static ParentContract.Model provideParentModel(
      ParentModule instance,
      ParentModel model) {
    // The module's result is checked, and null raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideParentModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
