/*
 * Returns the approval-detail View taken from ApproveDetailModule each time get is called, holding
 * only the module reference.
 */
package com.zenvevel.meter.di.module;

import com.zenvevel.meter.mvp.contract.ApproveDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApproveDetailModule_ProvideApproveDetailViewFactory
    implements Factory<ApproveDetailContract.View> {
  private final ApproveDetailModule module;

  public ApproveDetailModule_ProvideApproveDetailViewFactory(ApproveDetailModule module) {
    this.module = module;
  }

  @Override
  public ApproveDetailContract.View get() {
    return provideApproveDetailView(module);
  }

  public static ApproveDetailModule_ProvideApproveDetailViewFactory create(
      ApproveDetailModule module) {
    return new ApproveDetailModule_ProvideApproveDetailViewFactory(module);
  }

  public static ApproveDetailContract.View provideApproveDetailView(
      ApproveDetailModule instance) {
    // If the module yields null, this throws a NullPointerException rather than handing null
    // onward.
    return Preconditions.checkNotNull(
        instance.provideApproveDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
