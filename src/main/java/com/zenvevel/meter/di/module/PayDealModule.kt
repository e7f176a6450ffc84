/*
 * Supplies the pay-deal fragment's view, model and list adapter. The view is the instance given to
 * the constructor, the contract's Model is served by PayDealModel, and AdapterDeal is created
 * here. FragmentScope keeps one of each per component.
 */
package com.zenvevel.meter.di.module

import com.zenvevel.meter.mvp.contract.PayDealContract
import com.zenvevel.meter.mvp.model.PayDealModel
import com.zenvevel.meter.mvp.ui.adapter.AdapterDeal
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class PayDealModule(private val view: PayDealContract.View) {
    @FragmentScope
    @Provides
    fun providePayDealView(): PayDealContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun providePayDealModel(model: PayDealModel): PayDealContract.Model {
        return model
    }

    @FragmentScope
    @Provides
    fun provideAdapterDeal(): AdapterDeal {
        return AdapterDeal()
    }
}
