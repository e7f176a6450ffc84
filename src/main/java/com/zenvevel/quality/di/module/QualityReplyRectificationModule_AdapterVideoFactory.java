/*
 * Provides AdapterVideo instances from QualityReplyRectificationModule's adapterVideo method, kept
 * separate from the recheck module's binding of the same type. get delegates to the static helper,
 * which wraps the module call in Preconditions.checkNotNull so a null result throws a
 * NullPointerException instead of being injected.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.common.widget.multiview.AdapterVideo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualityReplyRectificationModule_AdapterVideoFactory implements Factory<AdapterVideo> {
  private final QualityReplyRectificationModule module;

  public QualityReplyRectificationModule_AdapterVideoFactory(
      QualityReplyRectificationModule module) {
    this.module = module;
  }

  @Override
  public AdapterVideo get() {
    return adapterVideo(module);
  }

  public static QualityReplyRectificationModule_AdapterVideoFactory create(
      QualityReplyRectificationModule module) {
    return new QualityReplyRectificationModule_AdapterVideoFactory(module);
  }

  public static AdapterVideo adapterVideo(QualityReplyRectificationModule instance) {
    // Whether each call returns a new adapter or a reused one is decided by the module's method.
    return Preconditions.checkNotNull(instance.adapterVideo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
