/*
 * Assigns Gson and Application values to the mGson and mApplication fields of an existing
 * PayDealModel. It does so either through injectMembers or through the static setters that
 * PayDealModel_Factory calls right after construction. The assignment is direct, so those fields
 * must stay reachable from this package.
 */
package com.zenvevel.meter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDealModel_MembersInjector implements MembersInjector<PayDealModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayDealModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PayDealModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PayDealModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PayDealModel instance) {
    // Every call fetches both values again from the providers, Gson first.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PayDealModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PayDealModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
