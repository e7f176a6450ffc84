/*
 * Supplies MeasurePayPresenter objects. get builds one from the model and view providers, then
 * completes it by assigning the error handler, Application and AppManager fields with the static
 * setters of MeasurePayPresenter_MembersInjector. create wraps the five providers without
 * resolving any of them, and newInstance constructs a presenter with no field injection.
 */
package com.zenvevel.meter.mvp.presenter;

import android.app.Application;

import com.zenvevel.meter.mvp.contract.MeasurePayContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MeasurePayPresenter_Factory implements Factory<MeasurePayPresenter> {
  /**
   * These are the constructor inputs; the three providers that follow serve field injection only.
   */
  private final Provider<MeasurePayContract.Model> modelProvider;

  private final Provider<MeasurePayContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public MeasurePayPresenter_Factory(Provider<MeasurePayContract.Model> modelProvider,
      Provider<MeasurePayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public MeasurePayPresenter get() {
    // Construction comes before field assignment, so this factory has not yet set the three fields
    // while the constructor runs.
    MeasurePayPresenter instance = new MeasurePayPresenter(modelProvider.get(), rootViewProvider.get());
    MeasurePayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    MeasurePayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    MeasurePayPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The presenter is returned only after all three fields are written, so callers of get receive
    // a fully wired presenter.
    return instance;
  }

  public static MeasurePayPresenter_Factory create(
      Provider<MeasurePayContract.Model> modelProvider,
      Provider<MeasurePayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new MeasurePayPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Useful when the model and view are already at hand, but the caller must still set the three
   * fields.
   */
  public static MeasurePayPresenter newInstance(MeasurePayContract.Model model,
      MeasurePayContract.View rootView) {
    return new MeasurePayPresenter(model, rootView);
  }
}
