/*
 * Dagger module for the send-add screen. It hands back the view passed to its constructor and
 * binds SendAddModel as the contract Model, both scoped to the activity.
 */
package com.zenvevel.send.di.module

import com.zenvevel.send.mvp.contract.SendAddContract
import com.zenvevel.send.mvp.model.SendAddModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SendAddModule(private val view: SendAddContract.View) {
    @ActivityScope
    @Provides
    fun provideSendAddView(): SendAddContract.View {
        return view
    }

    /**
     * Callers see the model only through the contract interface.
     */
    @ActivityScope
    @Provides
    fun provideSendAddModel(model: SendAddModel): SendAddContract.Model {
        return model
    }
}
