/*
 * Creates MsgPayModel instances for injection. The repository manager goes into the constructor,
 * then mGson and mApplication are assigned through MsgPayModel_MembersInjector. Every get()
 * creates a new model, each with freshly requested dependencies.
 */
package com.zenvevel.msgcenter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgPayModel_Factory implements Factory<MsgPayModel> {
  /**
   * Resolved in get(), not here, so building the factory creates no dependency.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MsgPayModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MsgPayModel get() {
    MsgPayModel instance = new MsgPayModel(repositoryManagerProvider.get());
    MsgPayModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // This is the last step before returning; the model is complete only after both field
    // assignments.
    MsgPayModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MsgPayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MsgPayModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Bypasses field injection. Use it only when the caller sets mGson and mApplication itself.
   */
  public static MsgPayModel newInstance(IRepositoryManager repositoryManager) {
    return new MsgPayModel(repositoryManager);
  }
}
