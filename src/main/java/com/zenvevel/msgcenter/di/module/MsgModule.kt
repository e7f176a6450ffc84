/*
 * Supplies MsgActivity's graph with the view passed in at construction and binds the injected
 * MsgModel as its contract model, both scoped to the activity.
 */
package com.zenvevel.msgcenter.di.module

import com.zenvevel.msgcenter.mvp.contract.MsgContract
import com.zenvevel.msgcenter.mvp.model.MsgModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MsgModule(private val view: MsgContract.View) {
    @ActivityScope
    @Provides
    fun provideMsgView(): MsgContract.View = view

    @ActivityScope
    @Provides
    fun provideMsgModel(model: MsgModel): MsgContract.Model = model
}
