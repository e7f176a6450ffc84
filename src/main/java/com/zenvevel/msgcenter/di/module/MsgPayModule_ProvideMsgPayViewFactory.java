/*
 * Makes MsgPayModule's view method available as a Factory: each get() asks the module for a
 * MsgPayContract.View and throws if it gets null.
 */
package com.zenvevel.msgcenter.di.module;

import com.zenvevel.msgcenter.mvp.contract.MsgPayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MsgPayModule_ProvideMsgPayViewFactory implements Factory<MsgPayContract.View> {
  private final MsgPayModule module;

  public MsgPayModule_ProvideMsgPayViewFactory(MsgPayModule module) {
    this.module = module;
  }

  @Override
  public MsgPayContract.View get() {
    return provideMsgPayView(module);
  }

  public static MsgPayModule_ProvideMsgPayViewFactory create(MsgPayModule module) {
    return new MsgPayModule_ProvideMsgPayViewFactory(module);
  }

  /**
   * Static, so the same null-checked call can be made without creating a factory instance.
   */
  public static MsgPayContract.View provideMsgPayView(MsgPayModule module) {
    return Preconditions.checkNotNull(module.provideMsgPayView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
