/*
 * Completes an ApproveDetailPresenter whose constructor has already run by assigning its
 * mErrorHandler, mApplication and mAppManager fields. injectMembers draws one value from each
 * stored provider and delegates to the matching static setter. ApproveDetailPresenter_Factory.get
 * shares those setters and calls them right after construction.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ApproveDetailPresenter_MembersInjector implements MembersInjector<ApproveDetailPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ApproveDetailPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Does the same as the constructor, but returns the result under the MembersInjector interface
   * so callers need not know the concrete type.
   */
  public static MembersInjector<ApproveDetailPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ApproveDetailPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ApproveDetailPresenter instance) {
    // Providers are queried in a fixed order: handler first, then Application, then AppManager.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  public static void injectMErrorHandler(ApproveDetailPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * A plain assignment that replaces any existing Application reference on the presenter.
   */
  public static void injectMApplication(ApproveDetailPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMAppManager(ApproveDetailPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
