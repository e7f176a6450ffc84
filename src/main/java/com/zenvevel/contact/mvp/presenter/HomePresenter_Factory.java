/*
 * Provides HomePresenter instances by combining constructor injection and field injection. get()
 * obtains a model and a view, constructs the presenter, then fills its mErrorHandler, mApplication
 * and mAppManager fields using HomePresenter_MembersInjector's static setters. newInstance offers
 * the constructor step alone for callers that supply the model and view themselves.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.zenvevel.contact.mvp.contract.HomeContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  private final Provider<HomeContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * The five providers are held for the lifetime of this factory and are read on every get() call.
   */
  public HomePresenter_Factory(Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public HomePresenter get() {
    // Each call returns a separate presenter; nothing here reuses an earlier one.
    HomePresenter instance = new HomePresenter(modelProvider.get(), rootViewProvider.get());
    // Runs after the constructor, so the presenter constructor cannot rely on these injected
    // fields.
    HomePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    HomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    HomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static HomePresenter_Factory create(Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Passes its arguments unchanged to the constructor.
    return new HomePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static HomePresenter newInstance(HomeContract.Model model, HomeContract.View rootView) {
    // Leaves the three injected fields unassigned by this method.
    return new HomePresenter(model, rootView);
  }
}
