/*
 * Dagger module for the send-detail screen. It provides the constructor's view, binds
 * SendDetailModel as the contract Model, and creates the file-list and deal-result adapters, all
 * scoped to the activity.
 */
package com.zenvevel.send.di.module

import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.send.mvp.contract.SendDetailContract
import com.zenvevel.send.mvp.model.SendDetailModel
import com.zenvevel.send.mvp.ui.adapter.AdapterDealResult
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SendDetailModule(private val view: SendDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideSendDetailView(): SendDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideSendDetailModel(model: SendDetailModel): SendDetailContract.Model {
        return model
    }

    /**
     * The adapter is created here once, and because of ActivityScope it is shared by every
     * injection in one screen's component.
     */
    @ActivityScope
    @Provides
    fun adapterSendFile(): AdapterFileList {
        return AdapterFileList()
    }

    /**
     * The same scoping applies here, so one AdapterDealResult serves the whole screen.
     */
    @ActivityScope
    @Provides
    fun adapterDealResult(): AdapterDealResult {
        return AdapterDealResult()
    }
}
