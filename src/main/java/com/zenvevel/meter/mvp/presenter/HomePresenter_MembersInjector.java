/*
 * Injects the field dependencies of a HomePresenter after it has been constructed. injectMembers
 * pulls one value per provider and routes each to injectMErrorHandler, injectMApplication and
 * injectMAppManager in turn. HomePresenter_Factory.get uses the same three static methods, so the
 * field assignments are written in one place.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Keeps providers rather than values, deferring every lookup until injectMembers is called.
   */
  public HomePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<HomePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new HomePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    // Each call re-queries all three providers, so repeated injection may assign different objects
    // if the providers hand out new ones.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  public static void injectMErrorHandler(HomePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(HomePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Assigns directly to a non-private field of HomePresenter.
   */
  public static void injectMAppManager(HomePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
