/*
 * Writes Gson and Application values into the fields of an AccountChooseModel that already exists.
 * injectMembers pulls one value from each provider it holds on every call and passes it to the
 * matching static setter. AccountChooseModel_Factory calls those same setters directly after
 * construction.
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountChooseModel_MembersInjector implements MembersInjector<AccountChooseModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AccountChooseModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AccountChooseModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AccountChooseModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AccountChooseModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument overwrites any earlier value.
   * The field must be visible from this package for this to compile.
   */
  public static void injectMGson(AccountChooseModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AccountChooseModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
