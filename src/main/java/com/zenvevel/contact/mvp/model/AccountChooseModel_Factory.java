/*
 * Builds AccountChooseModel objects on request for Dagger. get() takes a repository manager from
 * its provider and passes it to the constructor. It then fills the Gson and Application fields
 * through the static setters of AccountChooseModel_MembersInjector, so each object returned has
 * all three dependencies in place.
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountChooseModel_Factory implements Factory<AccountChooseModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AccountChooseModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AccountChooseModel get() {
    // The constructor must run before the field setters, because they need an instance to write
    // into.
    AccountChooseModel instance = new AccountChooseModel(repositoryManagerProvider.get());
    AccountChooseModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AccountChooseModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AccountChooseModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AccountChooseModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor. mGson and mApplication are not set here, so the caller must inject
   * them.
   */
  public static AccountChooseModel newInstance(IRepositoryManager repositoryManager) {
    return new AccountChooseModel(repositoryManager);
  }
}
