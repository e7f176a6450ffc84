/*
 * Supplies the Approval contract View straight from the ApprovalModule instance passed to the
 * constructor or to create.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.ApprovalContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApprovalModule_ProvideApprovalViewFactory implements Factory<ApprovalContract.View> {
  private final ApprovalModule module;

  public ApprovalModule_ProvideApprovalViewFactory(ApprovalModule module) {
    this.module = module;
  }

  @Override
  public ApprovalContract.View get() {
    return provideApprovalView(module);
  }

  public static ApprovalModule_ProvideApprovalViewFactory create(ApprovalModule module) {
    return new ApprovalModule_ProvideApprovalViewFactory(module);
  }

  public static ApprovalContract.View provideApprovalView(ApprovalModule instance) {
    // A null from provideApprovalView throws a NullPointerException here instead of being handed
    // on.
    return Preconditions.checkNotNull(instance.provideApprovalView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
