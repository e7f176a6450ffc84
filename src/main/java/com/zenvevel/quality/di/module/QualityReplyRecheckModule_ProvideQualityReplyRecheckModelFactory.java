/*
 * Supplies the QualityReplyRecheckContract.Model binding. get resolves a concrete
 * QualityReplyRecheckModel from its provider and passes it to the module's
 * provideQualityReplyRecheckModel, which decides what to return as the contract Model. A null from
 * the module fails with a NullPointerException instead of reaching consumers.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.quality.mvp.contract.QualityReplyRecheckContract;
import com.zenvevel.quality.mvp.model.QualityReplyRecheckModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QualityReplyRecheckModule_ProvideQualityReplyRecheckModelFactory implements Factory<QualityReplyRecheckContract.Model> {
  private final QualityReplyRecheckModule module;

  private final Provider<QualityReplyRecheckModel> modelProvider;

  public QualityReplyRecheckModule_ProvideQualityReplyRecheckModelFactory(
      QualityReplyRecheckModule module, Provider<QualityReplyRecheckModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public QualityReplyRecheckContract.Model get() {
    // The concrete model is resolved on every get call, so a new instance appears each time unless
    // its provider is scoped.
    return provideQualityReplyRecheckModel(module, modelProvider.get());
  }

  public static QualityReplyRecheckModule_ProvideQualityReplyRecheckModelFactory create(
      QualityReplyRecheckModule module, Provider<QualityReplyRecheckModel> modelProvider) {
    return new QualityReplyRecheckModule_ProvideQualityReplyRecheckModelFactory(module, modelProvider);
  }

  public static QualityReplyRecheckContract.Model provideQualityReplyRecheckModel(
      QualityReplyRecheckModule instance, QualityReplyRecheckModel model) {
    // checkNotNull throws with the shown message if the module method returns null; otherwise the
    // value passes through unchanged.
    return Preconditions.checkNotNull(instance.provideQualityReplyRecheckModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
