/*
 * Dagger module for the send-deal screen. It hands back the view passed to its constructor and
 * binds SendDealModel as the contract Model, both scoped to the activity.
 */
package com.zenvevel.send.di.module

import com.zenvevel.send.mvp.contract.SendDealContract
import com.zenvevel.send.mvp.model.SendDealModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SendDealModule(private val view: SendDealContract.View) {
    @ActivityScope
    @Provides
    fun provideSendDealView(): SendDealContract.View {
        return view
    }

    /**
     * Callers see the model only through the contract interface.
     */
    @ActivityScope
    @Provides
    fun provideSendDealModel(model: SendDealModel): SendDealContract.Model {
        return model
    }
}
