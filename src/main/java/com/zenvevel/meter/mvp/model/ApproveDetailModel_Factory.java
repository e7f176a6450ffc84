/*
 * Creates ApproveDetailModel objects in two steps. get() passes an IRepositoryManager from its
 * provider to the constructor, then hands Gson and Application values to
 * ApproveDetailModel_MembersInjector's static setters. Providers are stored once and asked again
 * on each get(), so each call returns a fresh model with freshly fetched values.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApproveDetailModel_Factory implements Factory<ApproveDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ApproveDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ApproveDetailModel get() {
    // Construction comes first because the setters below need an existing instance to write into.
    ApproveDetailModel instance = new ApproveDetailModel(repositoryManagerProvider.get());
    ApproveDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ApproveDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ApproveDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Static entry point that only wraps the three providers; no provider is asked for a value
    // until get() runs.
    return new ApproveDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link ApproveDetailModel#ApproveDetailModel(IRepositoryManager)}.
   */
  public static ApproveDetailModel newInstance(IRepositoryManager repositoryManager) {
    // Runs only the constructor; mGson and mApplication still have to be set afterwards by the
    // caller.
    return new ApproveDetailModel(repositoryManager);
  }
}
