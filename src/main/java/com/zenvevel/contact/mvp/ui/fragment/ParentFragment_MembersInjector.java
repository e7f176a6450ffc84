/*
 * Injects a ParentFragment with its presenter, passed to the base fragment's injector, and with an
 * AdapterParent written into mAdapter. Each injectMembers call queries both providers once.
 */
package com.zenvevel.contact.mvp.ui.fragment;

import com.zenvevel.contact.mvp.presenter.ParentPresenter;
import com.zenvevel.contact.mvp.ui.adapter.AdapterParent;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentFragment_MembersInjector implements MembersInjector<ParentFragment> {
  private final Provider<ParentPresenter> mPresenterProvider;

  private final Provider<AdapterParent> mAdapterProvider;

  public ParentFragment_MembersInjector(
      Provider<ParentPresenter> mPresenterProvider,
      Provider<AdapterParent> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ParentFragment> create(
      Provider<ParentPresenter> mPresenterProvider,
      Provider<AdapterParent> mAdapterProvider) {
    return new ParentFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(ParentFragment instance) {
    // The presenter goes in first, then the adapter. A failure in the presenter provider leaves
    // mAdapter unset.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMAdapter(
      ParentFragment instance, AdapterParent mAdapter) {
    // Direct assignment without a null check, usable separately when only the adapter needs
    // setting.
    instance.mAdapter = mAdapter;
  }
}
