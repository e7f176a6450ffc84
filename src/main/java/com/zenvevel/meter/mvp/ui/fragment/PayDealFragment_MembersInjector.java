/*
 * Fills two members of a PayDealFragment: the inherited presenter, written through the base
 * fragment injector, and the adapterDeal field, written directly. Both values are pulled from
 * their providers on every injectMembers call, presenter first.
 */
package com.zenvevel.meter.mvp.ui.fragment;

import com.zenvevel.meter.mvp.presenter.PayDealPresenter;
import com.zenvevel.meter.mvp.ui.adapter.AdapterDeal;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDealFragment_MembersInjector implements MembersInjector<PayDealFragment> {
  private final Provider<PayDealPresenter> mPresenterProvider;

  /**
   * Source of the adapter assigned to the fragment's adapterDeal field.
   */
  private final Provider<AdapterDeal> adapterDealProvider;

  public PayDealFragment_MembersInjector(Provider<PayDealPresenter> mPresenterProvider,
      Provider<AdapterDeal> adapterDealProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterDealProvider = adapterDealProvider;
  }

  public static MembersInjector<PayDealFragment> create(
      Provider<PayDealPresenter> mPresenterProvider,
      Provider<AdapterDeal> adapterDealProvider) {
    return new PayDealFragment_MembersInjector(mPresenterProvider, adapterDealProvider);
  }

  @Override
  public void injectMembers(PayDealFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // Runs after the presenter is set. Each call takes a new get() result, so injecting again
    // replaces the earlier adapter reference.
    injectAdapterDeal(instance, adapterDealProvider.get());
  }

  /**
   * Static, so callers can set the field without a provider. It writes the field directly, so the
   * field must be reachable from this package.
   */
  public static void injectAdapterDeal(PayDealFragment instance, AdapterDeal adapterDeal) {
    instance.adapterDeal = adapterDeal;
  }
}
