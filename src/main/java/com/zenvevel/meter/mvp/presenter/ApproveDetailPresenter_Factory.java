/*
 * Produces ApproveDetailPresenter instances. Each get call creates a new presenter from one model
 * and one view obtained from the providers. It then fills mErrorHandler, mApplication and
 * mAppManager through the static methods of ApproveDetailPresenter_MembersInjector. create is a
 * plain wrapper around the constructor, and newInstance bypasses both the providers and the field
 * setup, leaving member injection to the caller.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.zenvevel.meter.mvp.contract.ApproveDetailContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ApproveDetailPresenter_Factory implements Factory<ApproveDetailPresenter> {
  /**
   * The model and view providers feed the constructor; the remaining three feed field injection
   * after construction.
   */
  private final Provider<ApproveDetailContract.Model> modelProvider;

  private final Provider<ApproveDetailContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ApproveDetailPresenter_Factory(Provider<ApproveDetailContract.Model> modelProvider,
      Provider<ApproveDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ApproveDetailPresenter get() {
    // A new object is made on every call and nothing is cached here, so two get calls yield two
    // distinct presenters.
    ApproveDetailPresenter instance = new ApproveDetailPresenter(modelProvider.get(), rootViewProvider.get());
    // After construction the fields are set in this order: error handler, Application, AppManager;
    // any code relying on them must run after get returns.
    ApproveDetailPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ApproveDetailPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ApproveDetailPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ApproveDetailPresenter_Factory create(
      Provider<ApproveDetailContract.Model> modelProvider,
      Provider<ApproveDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ApproveDetailPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructor-only path, with no field injection.
   */
  public static ApproveDetailPresenter newInstance(ApproveDetailContract.Model model,
      ApproveDetailContract.View rootView) {
    return new ApproveDetailPresenter(model, rootView);
  }
}
