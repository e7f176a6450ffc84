/*
 * Produces the approval-deal Model binding. It hands a concrete ApproveDealModel to
 * ApproveDealModule.provideApproveDealModel and returns the result as the contract's Model type.
 * Each get call fetches one ApproveDealModel and calls the module method once, and nothing is
 * cached here.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.ApproveDealContract;
import com.zenvevel.meter.mvp.model.ApproveDealModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApproveDealModule_ProvideApproveDealModelFactory
    implements Factory<ApproveDealContract.Model> {
  private final ApproveDealModule module;

  private final Provider<ApproveDealModel> modelProvider;

  public ApproveDealModule_ProvideApproveDealModelFactory(
      ApproveDealModule module, Provider<ApproveDealModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ApproveDealContract.Model get() {
    return provideApproveDealModel(module, modelProvider.get());
  }

  public static ApproveDealModule_ProvideApproveDealModelFactory create(
      ApproveDealModule module, Provider<ApproveDealModel> modelProvider) {
    return new ApproveDealModule_ProvideApproveDealModelFactory(module, modelProvider);
  }

  public static ApproveDealContract.Model provideApproveDealModel(
      ApproveDealModule instance, ApproveDealModel model) {
    // A null from the module fails at once with a NullPointerException carrying this message, so
    // callers never receive a null Model.
    return Preconditions.checkNotNull(
        instance.provideApproveDealModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
