/*
 * Supplies the Home contract Model by passing a HomeModel from modelProvider to HomeModule. The
 * static provideHomeModel holds the module call and the null check that get() relies on.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.HomeContract;
import com.zenvevel.contact.mvp.model.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeModelFactory implements Factory<HomeContract.Model> {
  private final HomeModule module;

  private final Provider<HomeModel> modelProvider;

  public HomeModule_ProvideHomeModelFactory(HomeModule module, Provider<HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomeContract.Model get() {
    // A model is requested from the provider on every call, so reuse depends on how it is scoped.
    return provideHomeModel(module, modelProvider.get());
  }

  public static HomeModule_ProvideHomeModelFactory create(
      HomeModule module,
      Provider<HomeModel> modelProvider) {
    return new HomeModule_ProvideHomeModelFactory(module, modelProvider);
  }

  public static HomeContract.Model provideHomeModel(HomeModule instance, HomeModel model) {
    // Null from the module raises a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideHomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
