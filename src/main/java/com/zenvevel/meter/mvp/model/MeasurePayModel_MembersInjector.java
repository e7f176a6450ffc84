/*
 * Fills the mGson and mApplication fields of an already constructed MeasurePayModel from two
 * providers. This happens either per instance through injectMembers or through the static setters
 * used by MeasurePayModel_Factory after construction. The fields are assigned directly, so they
 * must stay visible in this package.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasurePayModel_MembersInjector implements MembersInjector<MeasurePayModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MeasurePayModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MeasurePayModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MeasurePayModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MeasurePayModel instance) {
    // Both providers are asked again on each call, Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MeasurePayModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MeasurePayModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
