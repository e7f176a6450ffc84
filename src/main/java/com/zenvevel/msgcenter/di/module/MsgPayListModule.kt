/*
 * Supplies the fragment-scoped bindings for the pay-message list: the view given when the module
 * is built, MsgPayListModel as the contract model, and a new AdapterPayMsg.
 */
package com.zenvevel.msgcenter.di.module

import com.zenvevel.msgcenter.mvp.contract.MsgPayListContract
import com.zenvevel.msgcenter.mvp.model.MsgPayListModel
import com.zenvevel.msgcenter.mvp.ui.adapter.AdapterPayMsg
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class MsgPayListModule(private val view: MsgPayListContract.View) {

    @FragmentScope
    @Provides
    fun provideMsgPayListView(): MsgPayListContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideMsgPayListModel(model: MsgPayListModel): MsgPayListContract.Model {
        return model
    }

    @FragmentScope
    @Provides
    fun provideAdapter(): AdapterPayMsg {
        return AdapterPayMsg()
    }

}
