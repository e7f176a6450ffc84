/*
 * Builds MsgPayListPresenter objects for the Dagger graph by combining constructor injection with
 * field injection. get first constructs the presenter from a model and a root view, then writes
 * its error handler, application and app manager fields through the static setters on
 * MsgPayListPresenter_MembersInjector. Every get call asks each provider again, so whether
 * dependencies are shared between presenters depends on how those providers are scoped.
 */
package com.zenvevel.msgcenter.mvp.presenter;

import android.app.Application;

import com.zenvevel.msgcenter.mvp.contract.MsgPayListContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MsgPayListPresenter_Factory implements Factory<MsgPayListPresenter> {
  private final Provider<MsgPayListContract.Model> modelProvider;

  private final Provider<MsgPayListContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public MsgPayListPresenter_Factory(Provider<MsgPayListContract.Model> modelProvider,
      Provider<MsgPayListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public MsgPayListPresenter get() {
    // The presenter must exist before the setters below can write into it, so the constructor
    // arguments are resolved first.
    MsgPayListPresenter instance = new MsgPayListPresenter(modelProvider.get(), rootViewProvider.get());
    MsgPayListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    MsgPayListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    MsgPayListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static MsgPayListPresenter_Factory create(
      Provider<MsgPayListContract.Model> modelProvider,
      Provider<MsgPayListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new MsgPayListPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Only the constructor runs here, so the error handler, application and app manager fields are
   * not set; a caller needing them must apply the injector's setters itself.
   */
  public static MsgPayListPresenter newInstance(MsgPayListContract.Model model,
      MsgPayListContract.View rootView) {
    return new MsgPayListPresenter(model, rootView);
  }
}
