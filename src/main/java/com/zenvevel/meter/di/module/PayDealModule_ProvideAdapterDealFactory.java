/*
 * Supplies an AdapterDeal taken from PayDealModule, which is called anew on every get. It needs no
 * other providers.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.ui.adapter.AdapterDeal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayDealModule_ProvideAdapterDealFactory implements Factory<AdapterDeal> {
  private final PayDealModule module;

  public PayDealModule_ProvideAdapterDealFactory(PayDealModule module) {
    this.module = module;
  }

  @Override
  public AdapterDeal get() {
    return provideAdapterDeal(module);
  }

  public static PayDealModule_ProvideAdapterDealFactory create(PayDealModule module) {
    return new PayDealModule_ProvideAdapterDealFactory(module);
  }

  public static AdapterDeal provideAdapterDeal(PayDealModule instance) {
    // A null adapter from the module is rejected here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideAdapterDeal(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
