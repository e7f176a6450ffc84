/*
 * Produces ContactDetailPresenter instances for the Dagger graph. The constructor takes the model
 * and view. Three more dependencies, an RxErrorHandler, the Application and an AppManager, are
 * pushed into fields afterwards by ContactDetailPresenter_MembersInjector's static methods. get()
 * performs both stages on every call, while newInstance performs only the constructor stage.
 */
package com.zenvevel.contact.mvp.presenter;

import android.app.Application;

import com.zenvevel.contact.mvp.contract.ContactDetailContract;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ContactDetailPresenter_Factory implements Factory<ContactDetailPresenter> {
  /**
   * Model and view providers are the only ones used by newInstance-style construction; the other
   * three matter only inside get().
   */
  private final Provider<ContactDetailContract.Model> modelProvider;

  private final Provider<ContactDetailContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ContactDetailPresenter_Factory(Provider<ContactDetailContract.Model> modelProvider,
      Provider<ContactDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Stores references only; providers are first invoked when get() runs.
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ContactDetailPresenter get() {
    // A new presenter is created on each call; caching, if any, has to come from the providers or
    // from whoever calls get().
    ContactDetailPresenter instance = new ContactDetailPresenter(modelProvider.get(), rootViewProvider.get());
    // Field assignment follows the constructor, so the presenter cannot use these three values
    // while it is being constructed.
    ContactDetailPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ContactDetailPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ContactDetailPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ContactDetailPresenter_Factory create(
      Provider<ContactDetailContract.Model> modelProvider,
      Provider<ContactDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Behaves the same as the public constructor, with arguments passed through unchanged.
    return new ContactDetailPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static ContactDetailPresenter newInstance(ContactDetailContract.Model model,
      ContactDetailContract.View rootView) {
    // Builds a presenter without touching mErrorHandler, mApplication or mAppManager; the caller
    // must inject them separately if the presenter uses them.
    return new ContactDetailPresenter(model, rootView);
  }
}
