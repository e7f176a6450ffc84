/*
 * Wires an existing MeasurePayPresenter by writing its mErrorHandler, mApplication and mAppManager
 * fields. injectMembers obtains the values from the three stored providers and passes each to a
 * static setter. MeasurePayPresenter_Factory.get calls the same setters right after constructing a
 * presenter, so both routes fill the fields the same way.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MeasurePayPresenter_MembersInjector implements MembersInjector<MeasurePayPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public MeasurePayPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static creation point that returns the injector typed as MembersInjector.
   */
  public static MembersInjector<MeasurePayPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new MeasurePayPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(MeasurePayPresenter instance) {
    // Provider lookups happen at injection time, not when the injector is created.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * There is no null check, so whatever value is passed, including null, is stored.
   */
  public static void injectMErrorHandler(MeasurePayPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(MeasurePayPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMAppManager(MeasurePayPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
