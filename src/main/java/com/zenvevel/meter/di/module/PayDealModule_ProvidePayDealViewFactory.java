/*
 * Exposes PayDealModule's view as the PayDeal contract View, querying the module again on each
 * get.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.PayDealContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayDealModule_ProvidePayDealViewFactory
    implements Factory<PayDealContract.View> {
  private final PayDealModule module;

  public PayDealModule_ProvidePayDealViewFactory(PayDealModule module) {
    this.module = module;
  }

  @Override
  public PayDealContract.View get() {
    return providePayDealView(module);
  }

  public static PayDealModule_ProvidePayDealViewFactory create(PayDealModule module) {
    return new PayDealModule_ProvidePayDealViewFactory(module);
  }

  public static PayDealContract.View providePayDealView(PayDealModule instance) {
    // If the module returns null, a NullPointerException with this message is thrown instead of a
    // null View.
    return Preconditions.checkNotNull(
        instance.providePayDealView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
