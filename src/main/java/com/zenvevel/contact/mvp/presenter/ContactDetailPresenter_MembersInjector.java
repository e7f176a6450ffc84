/*
 * Completes a ContactDetailPresenter after construction by writing its mErrorHandler, mApplication
 * and mAppManager fields. injectMembers reads one value from each of three stored providers and
 * routes it through the matching static setter. ContactDetailPresenter_Factory.get calls those
 * setters directly, so both construction paths set the fields the same way.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ContactDetailPresenter_MembersInjector implements MembersInjector<ContactDetailPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ContactDetailPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ContactDetailPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ContactDetailPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ContactDetailPresenter instance) {
    // Order is fixed as error handler, application, app manager, with one provider call each.
    // Running it twice on one presenter overwrites the earlier values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  public static void injectMErrorHandler(ContactDetailPresenter instance,
      RxErrorHandler mErrorHandler) {
    // No validation happens here: any value passed, including null, becomes the field value, and
    // the field must be reachable from this package.
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(ContactDetailPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMAppManager(ContactDetailPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
