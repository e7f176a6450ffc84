/*
 * Dagger module that gives the activity graph the view passed at construction and binds
 * AccountChooseModel to the Model contract, one of each per ActivityScope component.
 */
package com.zenvevel.contact.di.module

import com.zenvevel.contact.mvp.contract.AccountChooseContract
import com.zenvevel.contact.mvp.model.AccountChooseModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class AccountChooseModule(private val view: AccountChooseContract.View) {
    @ActivityScope
    @Provides
    fun provideAccountChooseView(): AccountChooseContract.View = view

    /**
     * Dagger must be able to build AccountChooseModel itself; this method only exposes it under
     * the interface type.
     */
    @ActivityScope
    @Provides
    fun provideAccountChooseModel(model: AccountChooseModel): AccountChooseContract.Model = model
}
