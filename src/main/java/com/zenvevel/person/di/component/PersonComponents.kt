/*
 * Declares the Dagger components of the person module's screens. Each component depends on
 * AppComponent for app-wide objects and installs the one module named after its screen. A screen
 * builds its own component and calls inject with itself, so fields marked for injection are set
 * before the screen uses them. Components for activities carry ActivityScope and the two for
 * fragments carry FragmentScope, so scoped bindings are shared only inside the component that one
 * screen built.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.CheckListModule
import com.zenvevel.person.di.module.LabourModule
import com.zenvevel.person.di.module.MainModule
import com.zenvevel.person.di.module.ManagerModule
import com.zenvevel.person.di.module.OrgChooseModule
import com.zenvevel.person.di.module.PartialListModule
import com.zenvevel.person.di.module.PersonChooseModule
import com.zenvevel.person.di.module.PersonDetail2Module
import com.zenvevel.person.di.module.PersonWorkerModule
import com.zenvevel.person.di.module.SpecialWorkerModule
import com.zenvevel.person.mvp.ui.activity.CheckListActivity
import com.zenvevel.person.mvp.ui.activity.MainActivity
import com.zenvevel.person.mvp.ui.activity.OrgChooseActivity
import com.zenvevel.person.mvp.ui.activity.PartialListActivity
import com.zenvevel.person.mvp.ui.activity.PersonChooseActivity
import com.zenvevel.person.mvp.ui.activity.PersonDetail2Activity
import com.zenvevel.person.mvp.ui.activity.PersonWorkerActivity
import com.zenvevel.person.mvp.ui.activity.SpecialWorkerActivity
import com.zenvevel.person.mvp.ui.fragment.LabourFragment
import com.zenvevel.person.mvp.ui.fragment.ManagerFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

// One component a screen; each lives as long as the screen that built it.

@ActivityScope
@Component(modules = [MainModule::class], dependencies = [AppComponent::class])
interface MainComponent {
    /**
     * Called with MainActivity to fill its injected fields from MainModule and AppComponent.
     */
    fun inject(activity: MainActivity)
}

/**
 * Fragment scope, because ManagerFragment builds this component itself.
 */
@FragmentScope
@Component(modules = [ManagerModule::class], dependencies = [AppComponent::class])
interface ManagerComponent {
    /**
     * Fills ManagerFragment's injected fields from ManagerModule.
     */
    fun inject(fragment: ManagerFragment)
}

/**
 * Fragment scope, as with ManagerComponent, since LabourFragment builds its own component.
 */
@FragmentScope
@Component(modules = [LabourModule::class], dependencies = [AppComponent::class])
interface LabourComponent {
    /**
     * Fills LabourFragment's injected fields from LabourModule.
     */
    fun inject(fragment: LabourFragment)
}

@ActivityScope
@Component(modules = [PersonDetail2Module::class], dependencies = [AppComponent::class])
interface PersonDetail2Component {
    /**
     * Fills PersonDetail2Activity's injected fields from PersonDetail2Module.
     */
    fun inject(activity: PersonDetail2Activity)
}

@ActivityScope
@Component(modules = [PersonChooseModule::class], dependencies = [AppComponent::class])
interface PersonChooseComponent {
    /**
     * Fills PersonChooseActivity's injected fields from PersonChooseModule.
     */
    fun inject(activity: PersonChooseActivity)
}

@ActivityScope
@Component(modules = [OrgChooseModule::class], dependencies = [AppComponent::class])
interface OrgChooseComponent {
    /**
     * Fills OrgChooseActivity's injected fields from OrgChooseModule.
     */
    fun inject(activity: OrgChooseActivity)
}

@ActivityScope
@Component(modules = [PersonWorkerModule::class], dependencies = [AppComponent::class])
interface PersonWorkerComponent {
    /**
     * Fills PersonWorkerActivity's injected fields from PersonWorkerModule.
     */
    fun inject(activity: PersonWorkerActivity)
}

@ActivityScope
@Component(modules = [SpecialWorkerModule::class], dependencies = [AppComponent::class])
interface SpecialWorkerComponent {
    /**
     * Fills SpecialWorkerActivity's injected fields from SpecialWorkerModule.
     */
    fun inject(activity: SpecialWorkerActivity)
}

@ActivityScope
@Component(modules = [PartialListModule::class], dependencies = [AppComponent::class])
interface PartialListComponent {
    /**
     * Fills PartialListActivity's injected fields from PartialListModule.
     */
    fun inject(activity: PartialListActivity)
}

@ActivityScope
@Component(modules = [CheckListModule::class], dependencies = [AppComponent::class])
interface CheckListComponent {
    /**
     * Fills CheckListActivity's injected fields from CheckListModule.
     */
    fun inject(activity: CheckListActivity)
}
