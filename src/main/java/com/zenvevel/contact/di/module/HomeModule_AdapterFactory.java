/*
 * Supplies the AdapterParent that HomeModule builds. get() and the static adapter method share one
 * path.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.ui.adapter.AdapterParent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_AdapterFactory implements Factory<AdapterParent> {
  private final HomeModule module;

  public HomeModule_AdapterFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public AdapterParent get() {
    return adapter(module);
  }

  public static HomeModule_AdapterFactory create(HomeModule module) {
    return new HomeModule_AdapterFactory(module);
  }

  public static AdapterParent adapter(HomeModule instance) {
    // The module's adapter is passed through unless it is null, which throws a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.adapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
