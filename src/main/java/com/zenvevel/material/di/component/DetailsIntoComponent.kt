/*
 * Builds DetailsIntoActivity's dependencies from DetailsIntoModule and AppComponent;
 * @ActivityScope bindings live as long as one component instance.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.material.di.module.DetailsIntoModule
import com.zenvevel.material.mvp.ui.activity.DetailsIntoActivity
import dagger.Component

@ActivityScope
@Component(modules = [DetailsIntoModule::class], dependencies = [AppComponent::class])
interface DetailsIntoComponent {
    fun inject(activity: DetailsIntoActivity)
}
