/*
 * Supplies the QualityReplyRectificationContract.Model binding. get resolves a concrete
 * QualityReplyRectificationModel from its provider and passes it to the module's
 * provideQualityReplyRectificationModel, whose result becomes the contract Model. The static
 * helper rejects a null result with a NullPointerException, so only non-null models are handed
 * out.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.quality.mvp.contract.QualityReplyRectificationContract;
import com.zenvevel.quality.mvp.model.QualityReplyRectificationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QualityReplyRectificationModule_ProvideQualityReplyRectificationModelFactory implements Factory<QualityReplyRectificationContract.Model> {
  private final QualityReplyRectificationModule module;

  private final Provider<QualityReplyRectificationModel> modelProvider;

  public QualityReplyRectificationModule_ProvideQualityReplyRectificationModelFactory(
      QualityReplyRectificationModule module,
      Provider<QualityReplyRectificationModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public QualityReplyRectificationContract.Model get() {
    // The concrete model is fetched before the module method runs, so any failure while building
    // it surfaces here, before the module is called.
    return provideQualityReplyRectificationModel(module, modelProvider.get());
  }

  public static QualityReplyRectificationModule_ProvideQualityReplyRectificationModelFactory create(
      QualityReplyRectificationModule module,
      Provider<QualityReplyRectificationModel> modelProvider) {
    // Only stores the module and provider; nothing is resolved until get is called.
    return new QualityReplyRectificationModule_ProvideQualityReplyRectificationModelFactory(module, modelProvider);
  }

  public static QualityReplyRectificationContract.Model provideQualityReplyRectificationModel(
      QualityReplyRectificationModule instance, QualityReplyRectificationModel model) {
    // Returns the module's result as is, unless it is null, in which case checkNotNull throws with
    // the shown message.
    return Preconditions.checkNotNull(instance.provideQualityReplyRectificationModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
