/*
 * Injects a MeasurePayFragment's presenter. The stored provider yields a MeasurePayPresenter at
 * injection time, and the base fragment injector writes it into the inherited presenter field.
 */
package com.zenvevel.meter.mvp.ui.fragment;

import com.zenvevel.meter.mvp.presenter.MeasurePayPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasurePayFragment_MembersInjector implements MembersInjector<MeasurePayFragment> {
  private final Provider<MeasurePayPresenter> mPresenterProvider;

  public MeasurePayFragment_MembersInjector(Provider<MeasurePayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MeasurePayFragment> create(
      Provider<MeasurePayPresenter> mPresenterProvider) {
    return new MeasurePayFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MeasurePayFragment instance) {
    // This uses the fragment base injector rather than the activity one. injectMembers must run
    // before the fragment reads its presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
