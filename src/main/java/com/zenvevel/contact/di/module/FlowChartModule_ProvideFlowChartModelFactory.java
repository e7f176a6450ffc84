/*
 * Turns a FlowChartModel into the FlowChart contract Model through FlowChartModule. get() fetches
 * the model from modelProvider and passes it to the static provideFlowChartModel, which does the
 * module call.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.FlowChartContract;
import com.zenvevel.contact.mvp.model.FlowChartModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlowChartModule_ProvideFlowChartModelFactory implements Factory<FlowChartContract.Model> {
  private final FlowChartModule module;

  private final Provider<FlowChartModel> modelProvider;

  public FlowChartModule_ProvideFlowChartModelFactory(
      FlowChartModule module,
      Provider<FlowChartModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FlowChartContract.Model get() {
    // The model is fetched on every call, and the provider's scope decides whether one object is
    // reused.
    return provideFlowChartModel(module, modelProvider.get());
  }

  public static FlowChartModule_ProvideFlowChartModelFactory create(
      FlowChartModule module,
      Provider<FlowChartModel> modelProvider) {
    return new FlowChartModule_ProvideFlowChartModelFactory(module, modelProvider);
  }

  public static FlowChartContract.Model provideFlowChartModel(
      FlowChartModule instance,
      FlowChartModel model) {
    // The module result is checked, and a null raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFlowChartModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
