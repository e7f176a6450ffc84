/*
 * Supplies ApprovalPresenter instances from providers for the model, the view and three framework
 * services. get() constructs the presenter from the model and view, then assigns the error
 * handler, application and app manager through ApprovalPresenter_MembersInjector's static setters.
 * Each call yields a distinct presenter object, while the injected values themselves come from
 * whatever the providers return.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.zenvevel.contact.mvp.contract.ApprovalContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ApprovalPresenter_Factory implements Factory<ApprovalPresenter> {
  private final Provider<ApprovalContract.Model> modelProvider;

  private final Provider<ApprovalContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Only stores the providers; none is invoked here, so a provider that would fail does so only on
   * the first get().
   */
  public ApprovalPresenter_Factory(Provider<ApprovalContract.Model> modelProvider,
      Provider<ApprovalContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ApprovalPresenter get() {
    // Model and view are drawn before any field provider is touched. A failure in either of them
    // therefore leaves no partly injected presenter behind.
    ApprovalPresenter instance = new ApprovalPresenter(modelProvider.get(), rootViewProvider.get());
    // These three setters run after construction, in order: error handler, application, app
    // manager. Moving logic that needs them into the presenter constructor would see them unset.
    ApprovalPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ApprovalPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ApprovalPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ApprovalPresenter_Factory create(Provider<ApprovalContract.Model> modelProvider,
      Provider<ApprovalContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ApprovalPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose three injected fields are not assigned by this method.
   */
  public static ApprovalPresenter newInstance(ApprovalContract.Model model,
      ApprovalContract.View rootView) {
    return new ApprovalPresenter(model, rootView);
  }
}
