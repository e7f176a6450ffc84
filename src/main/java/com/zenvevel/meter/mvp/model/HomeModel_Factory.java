/*
 * Builds HomeModel objects: the constructor receives an IRepositoryManager from its provider, and
 * then HomeModel_MembersInjector's static setters fill the Gson and Application fields. The
 * providers are stored once and asked again on every get(), so no instance is reused between
 * calls.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public HomeModel get() {
    // The constructor must run first, because the setters that follow write into the finished
    // object.
    HomeModel instance = new HomeModel(repositoryManagerProvider.get());
    HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Just wraps the providers; nothing is fetched from them until get() is called.
    return new HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link HomeModel#HomeModel(IRepositoryManager)}.
   */
  public static HomeModel newInstance(IRepositoryManager repositoryManager) {
    // Leaves out the field step of get(), so mGson and mApplication must be set by the caller.
    return new HomeModel(repositoryManager);
  }
}
