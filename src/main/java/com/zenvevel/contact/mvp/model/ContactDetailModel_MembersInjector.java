/*
 * Injects Gson and Application into the fields of a ContactDetailModel. On every call,
 * injectMembers gets one value from each provider and hands it to the matching static setter.
 * ContactDetailModel_Factory calls those setters itself after construction, so both routes write
 * the same two fields.
 */
package com.zenvevel.contact.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailModel_MembersInjector implements MembersInjector<ContactDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ContactDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ContactDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ContactDetailModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment with no checks, so a null Gson is stored as is and replaces any earlier
   * value.
   */
  public static void injectMGson(ContactDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ContactDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
