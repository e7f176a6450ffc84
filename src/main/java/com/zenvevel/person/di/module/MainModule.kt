/*
 * Dagger module for the main ActivityScope component. It supplies the constructor's view, binds
 * MainModel as the contract model and creates the manager and labour fragments.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.MainContract
import com.zenvevel.person.mvp.model.MainModel
import com.zenvevel.person.mvp.ui.fragment.LabourFragment
import com.zenvevel.person.mvp.ui.fragment.ManagerFragment
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MainModule(private val view: MainContract.View) {

    @ActivityScope
    @Provides
    fun provideMainView(): MainContract.View = view

    @ActivityScope
    @Provides
    fun provideMainModel(model: MainModel): MainContract.Model = model


    /**
     * The fragments come from their newInstance factories. ActivityScope keeps one of each per
     * component, so repeated injections get the same fragment.
     */
    @ActivityScope
    @Provides
    fun provideManagerFragment(): ManagerFragment = ManagerFragment.newInstance()


    @ActivityScope
    @Provides
    fun provideLabourFragment(): LabourFragment = LabourFragment.newInstance()


}
