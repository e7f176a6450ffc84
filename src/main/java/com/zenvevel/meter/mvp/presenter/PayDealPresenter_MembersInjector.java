/*
 * Fills in the field dependencies of an already constructed PayDealPresenter. injectMembers takes
 * one value from each of its three providers and applies it with injectMErrorHandler,
 * injectMApplication and injectMAppManager. PayDealPresenter_Factory.get invokes the same static
 * methods after calling the constructor, so the field assignments are defined only here.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PayDealPresenter_MembersInjector implements MembersInjector<PayDealPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores providers only; nothing is resolved until injectMembers runs.
   */
  public PayDealPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<PayDealPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PayDealPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(PayDealPresenter instance) {
    // Runs the three setters in a fixed order, and each one overwrites the presenter's current
    // value.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  public static void injectMErrorHandler(PayDealPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(PayDealPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Writes the field directly, so mAppManager must stay accessible from this package.
   */
  public static void injectMAppManager(PayDealPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
