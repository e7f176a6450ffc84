/*
 * Wraps MsgPayListModule's view method as a Factory of MsgPayListContract.View. Both get() and the
 * static provideMsgPayListView call the module and null-check the result.
 */
package com.zenvevel.msgcenter.di.module;

import com.zenvevel.msgcenter.mvp.contract.MsgPayListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MsgPayListModule_ProvideMsgPayListViewFactory implements Factory<MsgPayListContract.View> {
  private final MsgPayListModule module;

  public MsgPayListModule_ProvideMsgPayListViewFactory(MsgPayListModule module) {
    this.module = module;
  }

  @Override
  public MsgPayListContract.View get() {
    return provideMsgPayListView(module);
  }

  public static MsgPayListModule_ProvideMsgPayListViewFactory create(MsgPayListModule module) {
    return new MsgPayListModule_ProvideMsgPayListViewFactory(module);
  }

  public static MsgPayListContract.View provideMsgPayListView(MsgPayListModule module) {
    // If the module returns null, this throws a NullPointerException carrying this message rather
    // than handing out null.
    return Preconditions.checkNotNull(module.provideMsgPayListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
