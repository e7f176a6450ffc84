/*
 * Builds fully injected MsgPayListModel objects. get() constructs one with a repository manager,
 * then sets its Gson and Application fields through MsgPayListModel_MembersInjector before
 * returning it. Each get() call creates a new model and pulls each of the three providers once.
 */
package com.zenvevel.msgcenter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgPayListModel_Factory implements Factory<MsgPayListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MsgPayListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MsgPayListModel get() {
    // Constructor injection comes first because the field injections below need the instance to
    // exist.
    MsgPayListModel instance = new MsgPayListModel(repositoryManagerProvider.get());
    MsgPayListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Both fields are set before the model is returned, so a caller never gets a model holding
    // only the repository manager.
    MsgPayListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MsgPayListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MsgPayListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Creates a model with the constructor argument only; mGson and mApplication are not injected
   * unless the caller does it afterwards.
   */
  public static MsgPayListModel newInstance(IRepositoryManager repositoryManager) {
    return new MsgPayListModel(repositoryManager);
  }
}
