/*
 * Provides the QualityScoresAssessmentContract.View binding by calling
 * provideQualityScoresAssessmentView on the QualityScoresAssessmentModule given at construction.
 * The static helper wraps that call in Preconditions.checkNotNull, so a null view throws a
 * NullPointerException instead of being injected.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.quality.mvp.contract.QualityScoresAssessmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualityScoresAssessmentModule_ProvideQualityScoresAssessmentViewFactory implements Factory<QualityScoresAssessmentContract.View> {
  private final QualityScoresAssessmentModule module;

  public QualityScoresAssessmentModule_ProvideQualityScoresAssessmentViewFactory(
      QualityScoresAssessmentModule module) {
    this.module = module;
  }

  @Override
  public QualityScoresAssessmentContract.View get() {
    // There are no other dependencies; each get call asks the module again.
    return provideQualityScoresAssessmentView(module);
  }

  public static QualityScoresAssessmentModule_ProvideQualityScoresAssessmentViewFactory create(
      QualityScoresAssessmentModule module) {
    return new QualityScoresAssessmentModule_ProvideQualityScoresAssessmentViewFactory(module);
  }

  public static QualityScoresAssessmentContract.View provideQualityScoresAssessmentView(
      QualityScoresAssessmentModule instance) {
    // Throws with the shown message when the module returns null; any other value is returned
    // unchanged.
    return Preconditions.checkNotNull(instance.provideQualityScoresAssessmentView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
