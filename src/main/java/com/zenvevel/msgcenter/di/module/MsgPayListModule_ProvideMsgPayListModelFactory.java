/*
 * Exposes a MsgPayListContract.Model built by MsgPayListModule. get() first pulls a concrete
 * MsgPayListModel from its provider, then passes it to module.provideMsgPayListModel and rejects a
 * null return. The static create and provideMsgPayListModel let callers build the factory or run
 * the same step with their own model.
 */
package com.zenvevel.msgcenter.di.module;

import com.zenvevel.msgcenter.mvp.contract.MsgPayListContract;
import com.zenvevel.msgcenter.mvp.model.MsgPayListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MsgPayListModule_ProvideMsgPayListModelFactory implements Factory<MsgPayListContract.Model> {
  private final MsgPayListModule module;

  private final Provider<MsgPayListModel> modelProvider;

  public MsgPayListModule_ProvideMsgPayListModelFactory(MsgPayListModule module,
      Provider<MsgPayListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MsgPayListContract.Model get() {
    // The concrete model is resolved fresh on each get(), before the module method runs.
    return provideMsgPayListModel(module, modelProvider.get());
  }

  public static MsgPayListModule_ProvideMsgPayListModelFactory create(MsgPayListModule module,
      Provider<MsgPayListModel> modelProvider) {
    return new MsgPayListModule_ProvideMsgPayListModelFactory(module, modelProvider);
  }

  public static MsgPayListContract.Model provideMsgPayListModel(MsgPayListModule module,
      MsgPayListModel model) {
    // A null from the module fails here with a NullPointerException instead of reaching whoever
    // asked for the model.
    return Preconditions.checkNotNull(module.provideMsgPayListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
