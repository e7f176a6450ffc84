/*
 * Creates MsgPayPresenter objects for the Dagger graph. get builds the presenter from a model and
 * root view taken from their providers, then sets the error handler, application and app manager
 * fields through MsgPayPresenter_MembersInjector's static methods. Each get call re-queries every
 * provider, so any sharing of these objects comes from the providers' scoping, not from this
 * factory.
 */
package com.zenvevel.msgcenter.mvp.presenter;

import android.app.Application;

import com.zenvevel.msgcenter.mvp.contract.MsgPayContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MsgPayPresenter_Factory implements Factory<MsgPayPresenter> {
  private final Provider<MsgPayContract.Model> modelProvider;

  private final Provider<MsgPayContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public MsgPayPresenter_Factory(Provider<MsgPayContract.Model> modelProvider,
      Provider<MsgPayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public MsgPayPresenter get() {
    // Construction comes first because the injector setters that follow write into this instance.
    MsgPayPresenter instance = new MsgPayPresenter(modelProvider.get(), rootViewProvider.get());
    MsgPayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    MsgPayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    MsgPayPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Keeps the five providers for later; nothing is fetched until get runs.
   */
  public static MsgPayPresenter_Factory create(Provider<MsgPayContract.Model> modelProvider,
      Provider<MsgPayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new MsgPayPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls only the constructor; the three injected fields are left for the caller to set, for
   * example with MsgPayPresenter_MembersInjector.
   */
  public static MsgPayPresenter newInstance(MsgPayContract.Model model,
      MsgPayContract.View rootView) {
    return new MsgPayPresenter(model, rootView);
  }
}
