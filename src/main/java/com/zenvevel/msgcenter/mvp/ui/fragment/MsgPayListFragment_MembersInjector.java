/*
 * Injects a MsgPayListFragment with its presenter and its AdapterPayMsg. The presenter goes
 * through BaseFragment_MembersInjector because that field belongs to the base fragment type, while
 * the adapter field is assigned by this class's own static injectAdapter.
 */
package com.zenvevel.msgcenter.mvp.ui.fragment;

import com.zenvevel.msgcenter.mvp.presenter.MsgPayListPresenter;
import com.zenvevel.msgcenter.mvp.ui.adapter.AdapterPayMsg;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgPayListFragment_MembersInjector implements MembersInjector<MsgPayListFragment> {
  private final Provider<MsgPayListPresenter> mPresenterProvider;

  private final Provider<AdapterPayMsg> adapterProvider;

  public MsgPayListFragment_MembersInjector(Provider<MsgPayListPresenter> mPresenterProvider,
      Provider<AdapterPayMsg> adapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MsgPayListFragment> create(
      Provider<MsgPayListPresenter> mPresenterProvider,
      Provider<AdapterPayMsg> adapterProvider) {
    return new MsgPayListFragment_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MsgPayListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // Runs after the presenter is set; each call fetches a new value from the adapter provider and
    // overwrites any adapter already assigned.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(MsgPayListFragment instance, AdapterPayMsg adapter) {
    instance.adapter = adapter;
  }
}
