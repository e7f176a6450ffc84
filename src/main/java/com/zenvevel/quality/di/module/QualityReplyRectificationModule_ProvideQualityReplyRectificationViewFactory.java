/*
 * Supplies the QualityReplyRectificationContract.View binding from the stored
 * QualityReplyRectificationModule. get delegates to a static helper that calls the module's
 * provideQualityReplyRectificationView and turns a null result into a NullPointerException with
 * the given message.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.quality.mvp.contract.QualityReplyRectificationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualityReplyRectificationModule_ProvideQualityReplyRectificationViewFactory implements Factory<QualityReplyRectificationContract.View> {
  private final QualityReplyRectificationModule module;

  public QualityReplyRectificationModule_ProvideQualityReplyRectificationViewFactory(
      QualityReplyRectificationModule module) {
    this.module = module;
  }

  @Override
  public QualityReplyRectificationContract.View get() {
    // The module is the only input, so whichever view object it returns on this call is what every
    // dependent receives.
    return provideQualityReplyRectificationView(module);
  }

  public static QualityReplyRectificationModule_ProvideQualityReplyRectificationViewFactory create(
      QualityReplyRectificationModule module) {
    return new QualityReplyRectificationModule_ProvideQualityReplyRectificationViewFactory(module);
  }

  public static QualityReplyRectificationContract.View provideQualityReplyRectificationView(
      QualityReplyRectificationModule instance) {
    return Preconditions.checkNotNull(instance.provideQualityReplyRectificationView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
