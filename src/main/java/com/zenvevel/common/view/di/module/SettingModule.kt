package com.zenvevel.common.view.di.module

import com.ixrato.jianli.mvp.contract.SettingContract
import com.ixrato.jianli.mvp.model.SettingModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Binds SettingActivity to the app module's Setting MVP (the one Setting contract/presenter/model of the project). */
@Module
class SettingModule(private val view: SettingContract.View) {
    @ActivityScope
    @Provides
    fun provideSettingView(): SettingContract.View = view

    @ActivityScope
    @Provides
    fun provideSettingModel(model: SettingModel): SettingContract.Model = model
}
