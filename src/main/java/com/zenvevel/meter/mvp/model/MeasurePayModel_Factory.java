/*
 * Produces MeasurePayModel objects: get() builds the model from an IRepositoryManager supplied by
 * its provider, then passes Gson and Application values to MeasurePayModel_MembersInjector's
 * static setters. All three providers are kept for the factory's lifetime and asked again on every
 * call, so each get() yields a new model.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeasurePayModel_Factory implements Factory<MeasurePayModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MeasurePayModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MeasurePayModel get() {
    // The instance has to exist before the two setters below can write into it; that is why the
    // field values are fetched after the constructor.
    MeasurePayModel instance = new MeasurePayModel(repositoryManagerProvider.get());
    MeasurePayModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MeasurePayModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MeasurePayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Only stores the providers; no value is requested from them at this point.
    return new MeasurePayModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link MeasurePayModel#MeasurePayModel(IRepositoryManager)}.
   */
  public static MeasurePayModel newInstance(IRepositoryManager repositoryManager) {
    // Constructor only; filling mGson and mApplication is left to the caller, for example through
    // MeasurePayModel_MembersInjector.
    return new MeasurePayModel(repositoryManager);
  }
}
