/*
 * Binds the view passed to this module's constructor and MsgPayModel as the contract model, each
 * kept once per activity-scoped component.
 */
package com.zenvevel.msgcenter.di.module

import com.zenvevel.msgcenter.mvp.contract.MsgPayContract
import com.zenvevel.msgcenter.mvp.model.MsgPayModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MsgPayModule(private val view: MsgPayContract.View) {

    @ActivityScope
    @Provides
    fun provideMsgPayView(): MsgPayContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideMsgPayModel(model: MsgPayModel): MsgPayContract.Model {
        return model
    }

}
