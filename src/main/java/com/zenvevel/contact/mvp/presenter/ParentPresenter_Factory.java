/*
 * Creates ParentPresenter instances from providers for the model, the view and three framework
 * services. get() calls the two-argument constructor with a newly drawn model and view. It then
 * assigns the error handler, application and app manager through ParentPresenter_MembersInjector's
 * static methods and returns the presenter. No presenter is cached: every get() call builds a new
 * one.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.zenvevel.contact.mvp.contract.ParentContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ParentPresenter_Factory implements Factory<ParentPresenter> {
  private final Provider<ParentContract.Model> modelProvider;

  private final Provider<ParentContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Keeps the providers without calling them; their values are drawn only inside get().
   */
  public ParentPresenter_Factory(Provider<ParentContract.Model> modelProvider,
      Provider<ParentContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ParentPresenter get() {
    // Arguments are evaluated left to right, so the model provider is called before the view
    // provider.
    ParentPresenter instance = new ParentPresenter(modelProvider.get(), rootViewProvider.get());
    // Field assignment happens after construction, in the order error handler, application, app
    // manager.
    ParentPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ParentPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ParentPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ParentPresenter_Factory create(Provider<ParentContract.Model> modelProvider,
      Provider<ParentContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Same effect as the public constructor.
    return new ParentPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static ParentPresenter newInstance(ParentContract.Model model,
      ParentContract.View rootView) {
    // Constructs without field injection, so mErrorHandler, mApplication and mAppManager are not
    // assigned here.
    return new ParentPresenter(model, rootView);
  }
}
