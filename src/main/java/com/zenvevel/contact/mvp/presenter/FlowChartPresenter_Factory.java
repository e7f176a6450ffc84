/*
 * Creates FlowChartPresenter objects from providers for its model, view, error handler,
 * application and app manager. get() first calls the two-argument constructor with a fresh model
 * and view. It then sets the remaining three fields through FlowChartPresenter_MembersInjector's
 * static setters before returning the presenter. The class keeps no state beyond its five final
 * provider references.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.zenvevel.contact.mvp.contract.FlowChartContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FlowChartPresenter_Factory implements Factory<FlowChartPresenter> {
  private final Provider<FlowChartContract.Model> modelProvider;

  private final Provider<FlowChartContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public FlowChartPresenter_Factory(Provider<FlowChartContract.Model> modelProvider,
      Provider<FlowChartContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Assignment only; the providers are invoked lazily on each get() call.
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public FlowChartPresenter get() {
    // The model provider is invoked before the view provider, because Java evaluates arguments
    // left to right.
    FlowChartPresenter instance = new FlowChartPresenter(modelProvider.get(), rootViewProvider.get());
    // These fields are set only after the constructor returns, in the order error handler,
    // application, app manager.
    FlowChartPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FlowChartPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FlowChartPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static FlowChartPresenter_Factory create(Provider<FlowChartContract.Model> modelProvider,
      Provider<FlowChartContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Static shortcut with the same effect as the constructor.
    return new FlowChartPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static FlowChartPresenter newInstance(FlowChartContract.Model model,
      FlowChartContract.View rootView) {
    // Returns a presenter whose error handler, application and app manager fields this method
    // never assigns.
    return new FlowChartPresenter(model, rootView);
  }
}
