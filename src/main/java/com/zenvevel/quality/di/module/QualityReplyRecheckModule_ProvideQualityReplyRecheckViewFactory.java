/*
 * Supplies the QualityReplyRecheckContract.View binding by asking the stored
 * QualityReplyRecheckModule for its view. The module is the only source; a null return is rejected
 * with a NullPointerException, so dependents always receive a non-null view.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.quality.mvp.contract.QualityReplyRecheckContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualityReplyRecheckModule_ProvideQualityReplyRecheckViewFactory implements Factory<QualityReplyRecheckContract.View> {
  private final QualityReplyRecheckModule module;

  public QualityReplyRecheckModule_ProvideQualityReplyRecheckViewFactory(
      QualityReplyRecheckModule module) {
    this.module = module;
  }

  @Override
  public QualityReplyRecheckContract.View get() {
    // No provider is involved, so the result depends entirely on what the module returns on each
    // call.
    return provideQualityReplyRecheckView(module);
  }

  public static QualityReplyRecheckModule_ProvideQualityReplyRecheckViewFactory create(
      QualityReplyRecheckModule module) {
    return new QualityReplyRecheckModule_ProvideQualityReplyRecheckViewFactory(module);
  }

  public static QualityReplyRecheckContract.View provideQualityReplyRecheckView(
      QualityReplyRecheckModule instance) {
    return Preconditions.checkNotNull(instance.provideQualityReplyRecheckView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
