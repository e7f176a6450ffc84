/*
 * Exposes whatever ApproveDealModule returns as the approval-deal contract View. The module method
 * is called on every get, with no caching.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.ApproveDealContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApproveDealModule_ProvideApproveDealViewFactory
    implements Factory<ApproveDealContract.View> {
  private final ApproveDealModule module;

  public ApproveDealModule_ProvideApproveDealViewFactory(ApproveDealModule module) {
    this.module = module;
  }

  @Override
  public ApproveDealContract.View get() {
    return provideApproveDealView(module);
  }

  public static ApproveDealModule_ProvideApproveDealViewFactory create(ApproveDealModule module) {
    return new ApproveDealModule_ProvideApproveDealViewFactory(module);
  }

  public static ApproveDealContract.View provideApproveDealView(
      ApproveDealModule instance) {
    // A null view from the module becomes an immediate NullPointerException instead of being
    // passed on to whatever requested the binding.
    return Preconditions.checkNotNull(
        instance.provideApproveDealView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
