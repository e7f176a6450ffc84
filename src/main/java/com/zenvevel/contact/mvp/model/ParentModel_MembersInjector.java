/*
 * Fills the Gson and Application fields of a ParentModel after construction. injectMembers draws
 * one value from each provider per call, Gson first, and passes it to the static setters.
 * ParentModel_Factory also calls those setters directly.
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentModel_MembersInjector implements MembersInjector<ParentModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ParentModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ParentModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ParentModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ParentModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ParentModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Direct assignment: a second call replaces the first Application, and null is stored as is.
   */
  public static void injectMApplication(ParentModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
