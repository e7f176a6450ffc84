/*
 * Builds ApproveDealPresenter objects for the dependency graph. get pulls a model and a view from
 * their providers and passes them to the constructor. It then sets the error handler, Application
 * and AppManager fields through the static helpers of ApproveDealPresenter_MembersInjector. create
 * only wraps the five providers, while newInstance skips the field step, so whoever calls it must
 * inject the three fields afterwards.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.zenvevel.meter.mvp.contract.ApproveDealContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ApproveDealPresenter_Factory implements Factory<ApproveDealPresenter> {
  /**
   * Providers are held rather than values, so each get asks them again and picks up whatever
   * scoping they apply.
   */
  private final Provider<ApproveDealContract.Model> modelProvider;

  private final Provider<ApproveDealContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ApproveDealPresenter_Factory(Provider<ApproveDealContract.Model> modelProvider,
      Provider<ApproveDealContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ApproveDealPresenter get() {
    // The constructor runs first, so this factory has not yet set the three injected fields while
    // it executes; the presenter should not rely on them until get has returned.
    ApproveDealPresenter instance = new ApproveDealPresenter(modelProvider.get(), rootViewProvider.get());
    ApproveDealPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ApproveDealPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ApproveDealPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ApproveDealPresenter_Factory create(Provider<ApproveDealContract.Model> modelProvider,
      Provider<ApproveDealContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ApproveDealPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter with only its constructor arguments filled; mErrorHandler, mApplication
   * and mAppManager stay as the constructor leaves them.
   */
  public static ApproveDealPresenter newInstance(ApproveDealContract.Model model,
      ApproveDealContract.View rootView) {
    return new ApproveDealPresenter(model, rootView);
  }
}
