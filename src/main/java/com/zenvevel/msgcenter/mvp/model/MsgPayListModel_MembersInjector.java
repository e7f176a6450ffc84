/*
 * Sets the Gson and Application fields of an existing MsgPayListModel. injectMembers resolves both
 * providers and delegates to the two static setters, which MsgPayListModel_Factory also calls
 * directly after construction.
 */
package com.zenvevel.msgcenter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgPayListModel_MembersInjector implements MembersInjector<MsgPayListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MsgPayListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MsgPayListModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MsgPayListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MsgPayListModel instance) {
    // Gson is set before Application. The setters are independent, so the order only decides which
    // provider is resolved first.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, which requires it to be reachable from this package. A null
   * argument is stored as is.
   */
  public static void injectMGson(MsgPayListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MsgPayListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
