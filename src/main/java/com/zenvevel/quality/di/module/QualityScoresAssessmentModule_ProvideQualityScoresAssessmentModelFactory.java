/*
 * Supplies the QualityScoresAssessmentContract.Model binding. get obtains a concrete
 * QualityScoresAssessmentModel from its provider and passes it to the stored module's
 * provideQualityScoresAssessmentModel, whose return value becomes the contract Model.
 * Preconditions.checkNotNull rejects a null result with a NullPointerException.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.quality.mvp.contract.QualityScoresAssessmentContract;
import com.zenvevel.quality.mvp.model.QualityScoresAssessmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QualityScoresAssessmentModule_ProvideQualityScoresAssessmentModelFactory implements Factory<QualityScoresAssessmentContract.Model> {
  private final QualityScoresAssessmentModule module;

  private final Provider<QualityScoresAssessmentModel> modelProvider;

  public QualityScoresAssessmentModule_ProvideQualityScoresAssessmentModelFactory(
      QualityScoresAssessmentModule module,
      Provider<QualityScoresAssessmentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public QualityScoresAssessmentContract.Model get() {
    // The provider is queried on every call, so whether the model instance is shared depends on
    // that provider's scoping.
    return provideQualityScoresAssessmentModel(module, modelProvider.get());
  }

  public static QualityScoresAssessmentModule_ProvideQualityScoresAssessmentModelFactory create(
      QualityScoresAssessmentModule module,
      Provider<QualityScoresAssessmentModel> modelProvider) {
    // Static entry point that captures the module and provider without resolving anything yet.
    return new QualityScoresAssessmentModule_ProvideQualityScoresAssessmentModelFactory(module, modelProvider);
  }

  public static QualityScoresAssessmentContract.Model provideQualityScoresAssessmentModel(
      QualityScoresAssessmentModule instance, QualityScoresAssessmentModel model) {
    // The model argument goes straight to the module; this helper adds only the null check, whose
    // failure message is the string shown.
    return Preconditions.checkNotNull(instance.provideQualityScoresAssessmentModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
