/*
 * Supplies an AdapterParent built by ParentModule, the same adapter type HomeModule also provides.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.ui.adapter.AdapterParent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentModule_AdapterFactory implements Factory<AdapterParent> {
  private final ParentModule module;

  public ParentModule_AdapterFactory(ParentModule module) {
    this.module = module;
  }

  @Override
  public AdapterParent get() {
    return adapter(module);
  }

  public static ParentModule_AdapterFactory create(ParentModule module) {
    return new ParentModule_AdapterFactory(module);
  }

  public static AdapterParent adapter(ParentModule instance) {
    // The adapter is returned as the module built it, and null throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.adapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
