/*
 * Builds AccountChoosePresenter objects from five providers kept in final fields. Each get() call
 * constructs a new presenter from one model and one view. It then passes that presenter to the
 * static setters of AccountChoosePresenter_MembersInjector, which fill its error handler,
 * application and app manager fields. Whether repeated calls share those values depends on the
 * providers passed in, not on this class.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.zenvevel.contact.mvp.contract.AccountChooseContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AccountChoosePresenter_Factory implements Factory<AccountChoosePresenter> {
  /**
   * The model and view providers feed the presenter constructor. The remaining three feed field
   * setters only after construction.
   */
  private final Provider<AccountChooseContract.Model> modelProvider;

  private final Provider<AccountChooseContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public AccountChoosePresenter_Factory(
      Provider<AccountChooseContract.Model> modelProvider,
      Provider<AccountChooseContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public AccountChoosePresenter get() {
    // The constructor runs before any field is set, so code inside the presenter constructor sees
    // mErrorHandler, mApplication and mAppManager still unassigned.
    AccountChoosePresenter instance = new AccountChoosePresenter(modelProvider.get(), rootViewProvider.get());
    AccountChoosePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AccountChoosePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AccountChoosePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor: the providers are stored, not invoked, so nothing is drawn from
   * them until get() is called.
   */
  public static AccountChoosePresenter_Factory create(
      Provider<AccountChooseContract.Model> modelProvider,
      Provider<AccountChooseContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AccountChoosePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection, so the three injected fields keep whatever the constructor leaves in
   * them; a caller that needs them must set them itself, for example through the members
   * injector's static setters.
   */
  public static AccountChoosePresenter newInstance(AccountChooseContract.Model model,
      AccountChooseContract.View rootView) {
    return new AccountChoosePresenter(model, rootView);
  }
}
