/*
 * Produces FlowChartModel objects for Dagger. get() builds the model from a repository manager
 * taken from its provider, then sets the Gson and Application fields using
 * FlowChartModel_MembersInjector and returns the result. The static create method only stores the
 * three providers, and nothing is drawn from them until get() runs.
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlowChartModel_Factory implements Factory<FlowChartModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FlowChartModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FlowChartModel get() {
    // The instance must exist before the two field setters below can write into it.
    FlowChartModel instance = new FlowChartModel(repositoryManagerProvider.get());
    FlowChartModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FlowChartModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FlowChartModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FlowChartModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor only and leaves the Gson and Application fields untouched.
   */
  public static FlowChartModel newInstance(IRepositoryManager repositoryManager) {
    return new FlowChartModel(repositoryManager);
  }
}
