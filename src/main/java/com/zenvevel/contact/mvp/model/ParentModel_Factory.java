/*
 * Provides ParentModel objects to Dagger. Each get() builds the model with a repository manager
 * from its provider, then sets its Gson and Application fields through
 * ParentModel_MembersInjector. The factory holds the providers themselves and asks them for a
 * value only inside get().
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentModel_Factory implements Factory<ParentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ParentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ParentModel get() {
    // The constructor takes only the repository manager, and the other two dependencies arrive as
    // fields right after.
    ParentModel instance = new ParentModel(repositoryManagerProvider.get());
    ParentModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ParentModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ParentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ParentModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor only, so this method sets neither Gson nor Application on the returned
   * model.
   */
  public static ParentModel newInstance(IRepositoryManager repositoryManager) {
    return new ParentModel(repositoryManager);
  }
}
