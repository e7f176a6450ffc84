/*
 * Assigns Gson and Application to an already built MsgPayModel. injectMembers resolves each
 * provider and calls the matching static setter, and MsgPayModel_Factory reuses those setters
 * right after constructing a model.
 */
package com.zenvevel.msgcenter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgPayModel_MembersInjector implements MembersInjector<MsgPayModel> {
  private final Provider<Gson> mGsonProvider;

  /**
   * Queried on every injectMembers call rather than cached here.
   */
  private final Provider<Application> mApplicationProvider;

  public MsgPayModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MsgPayModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MsgPayModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MsgPayModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MsgPayModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Plain field assignment: calling it again overwrites the earlier value.
   */
  public static void injectMApplication(MsgPayModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
