/*
 * Injects two values into a ContactDetailActivity: its presenter, passed to the base activity's
 * injector, and an AdapterFileList written into adapterFile. Both providers are captured at
 * construction and queried once each per injectMembers call.
 */
package com.zenvevel.contact.mvp.ui.activity;

import com.zenvevel.common.base.AdapterFileList;
import com.zenvevel.contact.mvp.presenter.ContactDetailPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailActivity_MembersInjector
    implements MembersInjector<ContactDetailActivity> {
  private final Provider<ContactDetailPresenter> mPresenterProvider;

  private final Provider<AdapterFileList> adapterFileProvider;

  public ContactDetailActivity_MembersInjector(
      Provider<ContactDetailPresenter> mPresenterProvider,
      Provider<AdapterFileList> adapterFileProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterFileProvider = adapterFileProvider;
  }

  public static MembersInjector<ContactDetailActivity> create(
      Provider<ContactDetailPresenter> mPresenterProvider,
      Provider<AdapterFileList> adapterFileProvider) {
    return new ContactDetailActivity_MembersInjector(mPresenterProvider, adapterFileProvider);
  }

  @Override
  public void injectMembers(ContactDetailActivity instance) {
    // The presenter is set before the adapter. If the presenter provider throws, adapterFile is
    // never assigned.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectAdapterFile(instance, adapterFileProvider.get());
  }

  public static void injectAdapterFile(
      ContactDetailActivity instance, AdapterFileList adapterFile) {
    // This is a plain field write with no null check. It can be used on its own when an adapter is
    // already at hand.
    instance.adapterFile = adapterFile;
  }
}
