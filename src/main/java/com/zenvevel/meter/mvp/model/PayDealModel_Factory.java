/*
 * Builds PayDealModel objects in two steps. get() passes an IRepositoryManager from its provider
 * to the constructor, then PayDealModel_MembersInjector's static setters fill the Gson and
 * Application fields. The providers are stored once and asked again on each get(), so every call
 * returns a newly built model.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayDealModel_Factory implements Factory<PayDealModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayDealModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PayDealModel get() {
    // Construction comes first because the setters below write into an existing object.
    PayDealModel instance = new PayDealModel(repositoryManagerProvider.get());
    PayDealModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PayDealModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PayDealModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Only wraps the providers; no provider is asked for a value until get() runs.
    return new PayDealModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link PayDealModel#PayDealModel(IRepositoryManager)}.
   */
  public static PayDealModel newInstance(IRepositoryManager repositoryManager) {
    // Skips the field step of get(), so mGson and mApplication are left for the caller to set.
    return new PayDealModel(repositoryManager);
  }
}
