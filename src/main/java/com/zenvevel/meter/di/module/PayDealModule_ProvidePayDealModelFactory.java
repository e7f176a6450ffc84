/*
 * Produces the PayDeal contract Model by passing a PayDealModel from the provider to
 * PayDealModule.providePayDealModel. Each get performs one provider lookup and one module call,
 * with nothing kept between calls.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.PayDealContract;
import com.zenvevel.meter.mvp.model.PayDealModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayDealModule_ProvidePayDealModelFactory
    implements Factory<PayDealContract.Model> {
  private final PayDealModule module;

  private final Provider<PayDealModel> modelProvider;

  public PayDealModule_ProvidePayDealModelFactory(
      PayDealModule module, Provider<PayDealModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PayDealContract.Model get() {
    return providePayDealModel(module, modelProvider.get());
  }

  public static PayDealModule_ProvidePayDealModelFactory create(
      PayDealModule module, Provider<PayDealModel> modelProvider) {
    return new PayDealModule_ProvidePayDealModelFactory(module, modelProvider);
  }

  public static PayDealContract.Model providePayDealModel(
      PayDealModule instance, PayDealModel model) {
    // A null result throws a NullPointerException at once, with this message.
    return Preconditions.checkNotNull(
        instance.providePayDealModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
