/*
 * Turns an ApprovalModel into the Approval contract Model through ApprovalModule on each request.
 * The instance get() and the static provideApprovalModel follow the same path, and both fail fast
 * on null.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.ApprovalContract;
import com.zenvevel.contact.mvp.model.ApprovalModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApprovalModule_ProvideApprovalModelFactory implements Factory<ApprovalContract.Model> {
  private final ApprovalModule module;

  private final Provider<ApprovalModel> modelProvider;

  public ApprovalModule_ProvideApprovalModelFactory(
      ApprovalModule module,
      Provider<ApprovalModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ApprovalContract.Model get() {
    // A model is requested from modelProvider on each call, and its scoping decides whether
    // repeated calls share one.
    return provideApprovalModel(module, modelProvider.get());
  }

  public static ApprovalModule_ProvideApprovalModelFactory create(
      ApprovalModule module,
      Provider<ApprovalModel> modelProvider) {
    return new ApprovalModule_ProvideApprovalModelFactory(module, modelProvider);
  }

  public static ApprovalContract.Model provideApprovalModel(
      ApprovalModule instance,
      ApprovalModel model) {
    // The module's return value is checked before use, and null raises a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideApprovalModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
