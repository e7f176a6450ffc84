/*
 * Supplies the Home contract's Model by passing a HomeModel from the provider into
 * HomeModule.provideHomeModel. One provider lookup and one module call are made per get, and no
 * result is stored.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.HomeContract;
import com.zenvevel.meter.mvp.model.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeModelFactory implements Factory<HomeContract.Model> {
  private final HomeModule module;

  private final Provider<HomeModel> modelProvider;

  public HomeModule_ProvideHomeModelFactory(
      HomeModule module, Provider<HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomeContract.Model get() {
    return provideHomeModel(module, modelProvider.get());
  }

  public static HomeModule_ProvideHomeModelFactory create(
      HomeModule module, Provider<HomeModel> modelProvider) {
    return new HomeModule_ProvideHomeModelFactory(module, modelProvider);
  }

  public static HomeContract.Model provideHomeModel(HomeModule instance, HomeModel model) {
    // A null from the module triggers a NullPointerException with this message at lookup time.
    return Preconditions.checkNotNull(
        instance.provideHomeModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
