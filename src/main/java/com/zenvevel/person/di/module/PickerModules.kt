/*
 * Dagger modules for four picker and list screens. Each module takes the screen's view when the
 * screen builds its component, hands that same object back as the contract View, and binds the
 * injectable concrete model to the contract Model type. Presenters that ask for the contract types
 * therefore get this screen's view and model, one of each per ActivityScope component.
 * OrgChooseModule also provides the organ tree adapter the picker uses.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.CheckListContract
import com.zenvevel.person.mvp.contract.OrgChooseContract
import com.zenvevel.person.mvp.contract.PartialListContract
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.mvp.model.CheckListModel
import com.zenvevel.person.mvp.model.OrgChooseModel
import com.zenvevel.person.mvp.model.PartialListModel
import com.zenvevel.person.mvp.model.PersonChooseModel
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/**
 * Build a new module with the current activity each time the component is built; the view provider
 * only returns the object given here.
 */
@Module
class OrgChooseModule(private val view: OrgChooseContract.View) {
    @ActivityScope
    @Provides
    fun provideOrgChooseView(): OrgChooseContract.View = view

    @ActivityScope
    @Provides
    fun provideOrgChooseModel(model: OrgChooseModel): OrgChooseContract.Model = model

    /** The picker's tree shows a check box per node. */
    @ActivityScope
    @Provides
    fun provideAdapterOrg() = AdapterOrg().apply { checkable = true }
}

@Module
class PersonChooseModule(private val view: PersonChooseContract.View) {
    @ActivityScope
    @Provides
    fun providePersonChooseView(): PersonChooseContract.View = view

    @ActivityScope
    @Provides
    fun providePersonChooseModel(model: PersonChooseModel): PersonChooseContract.Model = model
}

@Module
class PartialListModule(private val view: PartialListContract.View) {
    @ActivityScope
    @Provides
    fun providePartialListView(): PartialListContract.View = view

    @ActivityScope
    @Provides
    fun providePartialListModel(model: PartialListModel): PartialListContract.Model = model
}

@Module
class CheckListModule(private val view: CheckListContract.View) {
    @ActivityScope
    @Provides
    fun provideCheckListView(): CheckListContract.View = view

    @ActivityScope
    @Provides
    fun provideCheckListModel(model: CheckListModel): CheckListContract.Model = model
}
