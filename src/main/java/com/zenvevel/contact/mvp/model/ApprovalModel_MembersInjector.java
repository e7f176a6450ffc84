/*
 * Fills the Gson and Application fields of an ApprovalModel after it has been built. injectMembers
 * reads each provider once per call and writes Gson first, then Application. The static setters
 * are shared with ApprovalModel_Factory, which calls them right after the constructor.
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalModel_MembersInjector implements MembersInjector<ApprovalModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ApprovalModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ApprovalModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ApprovalModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ApprovalModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ApprovalModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Overwrites the field unconditionally, so calling it twice keeps only the last Application
   * passed in.
   */
  public static void injectMApplication(ApprovalModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
