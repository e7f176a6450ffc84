/*
 * Sets the presenter on a FlowChartActivity, taking it from a provider captured once when the
 * injector is built.
 */
package com.zenvevel.contact.mvp.ui.activity;

import com.zenvevel.contact.mvp.presenter.FlowChartPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlowChartActivity_MembersInjector
    implements MembersInjector<FlowChartActivity> {
  private final Provider<FlowChartPresenter> mPresenterProvider;

  public FlowChartActivity_MembersInjector(Provider<FlowChartPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FlowChartActivity> create(
      Provider<FlowChartPresenter> mPresenterProvider) {
    return new FlowChartActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FlowChartActivity instance) {
    // This delegates to the base activity's injector, so the presenter field is not touched
    // directly here. It fetches one presenter per call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
