/*
 * Makes PayDealPresenter instances for injection. get resolves the model and view providers into
 * the constructor's two arguments. Before returning, it sets the error handler, Application and
 * AppManager fields with the static methods of PayDealPresenter_MembersInjector. create and the
 * constructor only store providers, while newInstance constructs a presenter without touching the
 * fields.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.zenvevel.meter.mvp.contract.PayDealContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PayDealPresenter_Factory implements Factory<PayDealPresenter> {
  private final Provider<PayDealContract.Model> modelProvider;

  private final Provider<PayDealContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * All five providers are kept for later; the constructor triggers no lookups.
   */
  public PayDealPresenter_Factory(Provider<PayDealContract.Model> modelProvider,
      Provider<PayDealContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public PayDealPresenter get() {
    // Each call builds a distinct presenter, because this class keeps no instance between calls.
    PayDealPresenter instance = new PayDealPresenter(modelProvider.get(), rootViewProvider.get());
    PayDealPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    PayDealPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    PayDealPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static PayDealPresenter_Factory create(Provider<PayDealContract.Model> modelProvider,
      Provider<PayDealContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PayDealPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Leaves the three injected fields unset.
   */
  public static PayDealPresenter newInstance(PayDealContract.Model model,
      PayDealContract.View rootView) {
    return new PayDealPresenter(model, rootView);
  }
}
