/*
 * Supplies the FlowChart contract View by delegating to the FlowChartModule held since
 * construction.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.FlowChartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowChartModule_ProvideFlowChartViewFactory implements Factory<FlowChartContract.View> {
  private final FlowChartModule module;

  public FlowChartModule_ProvideFlowChartViewFactory(FlowChartModule module) {
    this.module = module;
  }

  @Override
  public FlowChartContract.View get() {
    return provideFlowChartView(module);
  }

  public static FlowChartModule_ProvideFlowChartViewFactory create(FlowChartModule module) {
    return new FlowChartModule_ProvideFlowChartViewFactory(module);
  }

  public static FlowChartContract.View provideFlowChartView(FlowChartModule instance) {
    // A null view from the module throws a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(instance.provideFlowChartView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
