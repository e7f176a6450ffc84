/*
 * Sets the error handler, application and app manager fields on an existing MsgPayPresenter.
 * injectMembers fetches one value from each provider and passes it to the matching static setter.
 * MsgPayPresenter_Factory uses the same static setters after building a presenter, so constructed
 * and separately injected presenters get these fields by identical assignments.
 */
package com.zenvevel.msgcenter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MsgPayPresenter_MembersInjector implements MembersInjector<MsgPayPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public MsgPayPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<MsgPayPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new MsgPayPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(MsgPayPresenter instance) {
    // Values are pulled from the providers on every call, so injecting twice overwrites the
    // earlier field values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  public static void injectMErrorHandler(MsgPayPresenter instance, RxErrorHandler mErrorHandler) {
    // Direct field write without a null check; the presenter field must be accessible from this
    // package.
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(MsgPayPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMAppManager(MsgPayPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
