/*
 * Provides the contact detail screen's view, its ContactDetailModel bound as the Model contract,
 * and a file list adapter, all held once per ActivityScope component.
 */
package com.zenvevel.contact.di.module

import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.contact.mvp.contract.ContactDetailContract
import com.zenvevel.contact.mvp.model.ContactDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ContactDetailModule(private val view: ContactDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideContactDetailView(): ContactDetailContract.View = view

    @ActivityScope
    @Provides
    fun provideContactDetailModel(model: ContactDetailModel): ContactDetailContract.Model = model

    /**
     * Because it is scoped, every injection point in the same activity receives this one
     * AdapterFileList instance.
     */
    @ActivityScope
    @Provides
    fun fileAdapter(): AdapterFileList = AdapterFileList()

}
