/*
 * Builds the approval-detail Model binding by asking the provider for an ApproveDetailModel and
 * passing it through ApproveDetailModule.provideApproveDetailModel. The module and provider are
 * fixed at construction. Each get repeats the lookup and the module call.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.ApproveDetailContract;
import com.zenvevel.meter.mvp.model.ApproveDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApproveDetailModule_ProvideApproveDetailModelFactory
    implements Factory<ApproveDetailContract.Model> {
  private final ApproveDetailModule module;

  private final Provider<ApproveDetailModel> modelProvider;

  public ApproveDetailModule_ProvideApproveDetailModelFactory(
      ApproveDetailModule module, Provider<ApproveDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ApproveDetailContract.Model get() {
    // The provider is read before the module is invoked, so an error from the provider stops the
    // call before the module runs.
    return provideApproveDetailModel(module, modelProvider.get());
  }

  public static ApproveDetailModule_ProvideApproveDetailModelFactory create(
      ApproveDetailModule module, Provider<ApproveDetailModel> modelProvider) {
    return new ApproveDetailModule_ProvideApproveDetailModelFactory(module, modelProvider);
  }

  public static ApproveDetailContract.Model provideApproveDetailModel(
      ApproveDetailModule instance, ApproveDetailModel model) {
    // A null return is rejected here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.provideApproveDetailModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
