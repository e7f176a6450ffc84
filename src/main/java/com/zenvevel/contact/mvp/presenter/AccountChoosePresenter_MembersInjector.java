/*
 * Fills three fields of an AccountChoosePresenter that already exists: its RxErrorHandler,
 * Application and AppManager. injectMembers draws one value from each stored provider and hands it
 * to the matching static setter. AccountChoosePresenter_Factory.get calls the same setters
 * directly right after it constructs a presenter.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AccountChoosePresenter_MembersInjector implements MembersInjector<AccountChoosePresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public AccountChoosePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AccountChoosePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AccountChoosePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(AccountChoosePresenter instance) {
    // The providers are queried in a fixed order: error handler, then application, then app
    // manager. Calling injectMembers again overwrites all three fields with fresh provider
    // results.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  public static void injectMErrorHandler(AccountChoosePresenter instance,
      RxErrorHandler mErrorHandler) {
    // A direct field write with no null check, so a null from the caller is stored as is. This
    // compiles only while the field stays visible to this class within the package.
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(AccountChoosePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMAppManager(AccountChoosePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
