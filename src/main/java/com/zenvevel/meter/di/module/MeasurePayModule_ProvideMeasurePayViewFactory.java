/*
 * Returns the MeasurePay contract View supplied by MeasurePayModule, calling the module each time
 * get runs.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.MeasurePayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeasurePayModule_ProvideMeasurePayViewFactory
    implements Factory<MeasurePayContract.View> {
  private final MeasurePayModule module;

  public MeasurePayModule_ProvideMeasurePayViewFactory(MeasurePayModule module) {
    this.module = module;
  }

  @Override
  public MeasurePayContract.View get() {
    return provideMeasurePayView(module);
  }

  public static MeasurePayModule_ProvideMeasurePayViewFactory create(MeasurePayModule module) {
    return new MeasurePayModule_ProvideMeasurePayViewFactory(module);
  }

  public static MeasurePayContract.View provideMeasurePayView(MeasurePayModule instance) {
    // A null view from the module raises a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideMeasurePayView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
