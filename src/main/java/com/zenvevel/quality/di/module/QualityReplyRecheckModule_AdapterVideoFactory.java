/*
 * Supplies AdapterVideo objects by calling adapterVideo on the QualityReplyRecheckModule stored at
 * construction. Preconditions.checkNotNull turns a null result from the module into a
 * NullPointerException with the given message, so get never returns null.
 */
package com.zenvevel.quality.di.module;

import com.zenvevel.common.widget.multiview.AdapterVideo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualityReplyRecheckModule_AdapterVideoFactory implements Factory<AdapterVideo> {
  private final QualityReplyRecheckModule module;

  public QualityReplyRecheckModule_AdapterVideoFactory(QualityReplyRecheckModule module) {
    this.module = module;
  }

  @Override
  public AdapterVideo get() {
    // Delegates to the static helper so the instance path and the static path share the same null
    // check.
    return adapterVideo(module);
  }

  public static QualityReplyRecheckModule_AdapterVideoFactory create(
      QualityReplyRecheckModule module) {
    return new QualityReplyRecheckModule_AdapterVideoFactory(module);
  }

  public static AdapterVideo adapterVideo(QualityReplyRecheckModule instance) {
    return Preconditions.checkNotNull(instance.adapterVideo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
