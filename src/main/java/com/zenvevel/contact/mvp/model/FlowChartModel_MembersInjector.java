/*
 * Sets the Gson and Application fields on a FlowChartModel that has already been constructed.
 * injectMembers calls each provider once per call, Gson first, and passes the value to the
 * matching static setter. FlowChartModel_Factory also calls that setter directly after
 * construction.
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlowChartModel_MembersInjector implements MembersInjector<FlowChartModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FlowChartModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FlowChartModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FlowChartModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FlowChartModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(FlowChartModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Plain assignment that replaces any earlier Application, including with null.
   */
  public static void injectMApplication(FlowChartModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
