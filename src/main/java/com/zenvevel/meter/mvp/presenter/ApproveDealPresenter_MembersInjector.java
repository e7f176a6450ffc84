/*
 * Sets the three field dependencies of an ApproveDealPresenter that already exists. injectMembers
 * reads the error handler, Application and AppManager providers in that order and hands each value
 * to a static setter. ApproveDealPresenter_Factory.get calls the same static setters, so the
 * factory path and this injector write the fields identically.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ApproveDealPresenter_MembersInjector implements MembersInjector<ApproveDealPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ApproveDealPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ApproveDealPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ApproveDealPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ApproveDealPresenter instance) {
    // Every call fetches values from the providers again and overwrites whatever the fields
    // already hold, so injecting twice replaces the earlier references.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * This is a direct field write, so mErrorHandler must stay visible within this package; the
   * value is not checked, and a null from the caller is stored as is.
   */
  public static void injectMErrorHandler(ApproveDealPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(ApproveDealPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMAppManager(ApproveDealPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
