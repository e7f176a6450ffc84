/*
 * Fills the mGson and mApplication fields of an already built ApproveDealModel from two providers.
 * It works either per instance through injectMembers or through the static setters that
 * ApproveDealModel_Factory calls after construction. The fields are set by direct assignment, so
 * they must stay reachable from this package.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApproveDealModel_MembersInjector implements MembersInjector<ApproveDealModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ApproveDealModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ApproveDealModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ApproveDealModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ApproveDealModel instance) {
    // Every call asks both providers again, Gson first and then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ApproveDealModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ApproveDealModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
