/*
 * Supplies the Parent contract View from the ParentModule held by the factory, with no other
 * dependency involved.
 */
package com.zenvevel.contact.di.module;

import com.zenvevel.contact.mvp.contract.ParentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentModule_ProvideParentViewFactory implements Factory<ParentContract.View> {
  private final ParentModule module;

  public ParentModule_ProvideParentViewFactory(ParentModule module) {
    this.module = module;
  }

  @Override
  public ParentContract.View get() {
    return provideParentView(module);
  }

  public static ParentModule_ProvideParentViewFactory create(ParentModule module) {
    return new ParentModule_ProvideParentViewFactory(module);
  }

  public static ParentContract.View provideParentView(ParentModule instance) {
    // A null view from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.provideParentView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
