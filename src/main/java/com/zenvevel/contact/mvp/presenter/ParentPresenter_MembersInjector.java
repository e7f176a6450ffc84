/*
 * Fills three fields of a ParentPresenter after the object already exists: its RxErrorHandler,
 * Application and AppManager. The providers are fixed at construction. Each injectMembers call
 * asks every provider for one value and writes it straight into the matching field. The static
 * inject methods let a caller set a single field from a value it already holds.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ParentPresenter_MembersInjector implements MembersInjector<ParentPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ParentPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ParentPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ParentPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ParentPresenter instance) {
    // Each provider is asked exactly once per call, in this order. If one throws, the fields after
    // it are left unset.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  public static void injectMErrorHandler(
      ParentPresenter instance, RxErrorHandler mErrorHandler) {
    // This is a direct field write with no null check, so the field must be reachable from this
    // package.
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(
      ParentPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMAppManager(
      ParentPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
