/*
 * Turns MsgPayListModule's adapter method into a Factory: get() calls module.provideAdapter() and
 * refuses a null result.
 */
package com.zenvevel.msgcenter.di.module;

import com.zenvevel.msgcenter.mvp.ui.adapter.AdapterPayMsg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MsgPayListModule_ProvideAdapterFactory implements Factory<AdapterPayMsg> {
  private final MsgPayListModule module;

  public MsgPayListModule_ProvideAdapterFactory(MsgPayListModule module) {
    this.module = module;
  }

  @Override
  public AdapterPayMsg get() {
    return provideAdapter(module);
  }

  public static MsgPayListModule_ProvideAdapterFactory create(MsgPayListModule module) {
    return new MsgPayListModule_ProvideAdapterFactory(module);
  }

  public static AdapterPayMsg provideAdapter(MsgPayListModule module) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers of get() never receive a null adapter.
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
