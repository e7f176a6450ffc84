/*
 * Turns a MeasurePayModel from the provider into the MeasurePay contract's Model by calling
 * MeasurePayModule.provideMeasurePayModel. The factory keeps only the module and provider given at
 * construction, and each get repeats the whole path.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.MeasurePayContract;
import com.zenvevel.meter.mvp.model.MeasurePayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeasurePayModule_ProvideMeasurePayModelFactory
    implements Factory<MeasurePayContract.Model> {
  private final MeasurePayModule module;

  private final Provider<MeasurePayModel> modelProvider;

  public MeasurePayModule_ProvideMeasurePayModelFactory(
      MeasurePayModule module, Provider<MeasurePayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MeasurePayContract.Model get() {
    // The provider is asked first, then its value is passed to the static method that wraps the
    // module call.
    return provideMeasurePayModel(module, modelProvider.get());
  }

  public static MeasurePayModule_ProvideMeasurePayModelFactory create(
      MeasurePayModule module, Provider<MeasurePayModel> modelProvider) {
    return new MeasurePayModule_ProvideMeasurePayModelFactory(module, modelProvider);
  }

  public static MeasurePayContract.Model provideMeasurePayModel(
      MeasurePayModule instance, MeasurePayModel model) {
    // This fails fast with a NullPointerException if the module returns null, so no null Model
    // reaches its consumer.
    return Preconditions.checkNotNull(
        instance.provideMeasurePayModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
