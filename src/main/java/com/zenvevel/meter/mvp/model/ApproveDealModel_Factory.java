/*
 * Builds ApproveDealModel objects: get() takes an IRepositoryManager from its provider for the
 * constructor, then sets the Gson and Application fields through the static helpers of
 * ApproveDealModel_MembersInjector. The three providers are kept for the factory's lifetime and
 * asked again on every get() call, so nothing here caches a built model.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApproveDealModel_Factory implements Factory<ApproveDealModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ApproveDealModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ApproveDealModel get() {
    // The object must exist before the injector helpers can write into it, so the Gson and
    // Application values are fetched only after the constructor returns.
    ApproveDealModel instance = new ApproveDealModel(repositoryManagerProvider.get());
    ApproveDealModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ApproveDealModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ApproveDealModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ApproveDealModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link ApproveDealModel#ApproveDealModel(IRepositoryManager)}.
   */
  public static ApproveDealModel newInstance(IRepositoryManager repositoryManager) {
    // Skips the field step of get(), so filling mGson and mApplication is left to the caller, for
    // example through ApproveDealModel_MembersInjector.
    return new ApproveDealModel(repositoryManager);
  }
}
