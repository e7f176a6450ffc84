/*
 * Sets the Gson and Application fields on an ApproveDetailModel that already exists. It uses two
 * providers, either through injectMembers for a given instance or through the static setters,
 * which ApproveDetailModel_Factory also calls right after construction. Assignment is direct, so
 * the model's fields must stay visible within this package.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApproveDetailModel_MembersInjector implements MembersInjector<ApproveDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ApproveDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ApproveDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ApproveDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ApproveDetailModel instance) {
    // Each call fetches both values anew from their providers, Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ApproveDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ApproveDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
