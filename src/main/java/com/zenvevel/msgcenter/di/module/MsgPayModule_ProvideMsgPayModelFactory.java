/*
 * Produces the MsgPayContract.Model from MsgPayModule. get() obtains a concrete MsgPayModel from
 * modelProvider, lets the module turn it into the contract type, and fails on a null result.
 */
package com.zenvevel.msgcenter.di.module;

import com.zenvevel.msgcenter.mvp.contract.MsgPayContract;
import com.zenvevel.msgcenter.mvp.model.MsgPayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MsgPayModule_ProvideMsgPayModelFactory implements Factory<MsgPayContract.Model> {
  private final MsgPayModule module;

  /**
   * Supplies the concrete model. It is asked once per get() call, not once per factory.
   */
  private final Provider<MsgPayModel> modelProvider;

  public MsgPayModule_ProvideMsgPayModelFactory(MsgPayModule module,
      Provider<MsgPayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MsgPayContract.Model get() {
    return provideMsgPayModel(module, modelProvider.get());
  }

  public static MsgPayModule_ProvideMsgPayModelFactory create(MsgPayModule module,
      Provider<MsgPayModel> modelProvider) {
    return new MsgPayModule_ProvideMsgPayModelFactory(module, modelProvider);
  }

  public static MsgPayContract.Model provideMsgPayModel(MsgPayModule module, MsgPayModel model) {
    // The module's return value must be non-null; otherwise a NullPointerException with this
    // message is thrown.
    return Preconditions.checkNotNull(module.provideMsgPayModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
