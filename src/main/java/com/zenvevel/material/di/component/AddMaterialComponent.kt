/*
 * Joins AddMaterialModule with AppComponent's bindings so Dagger can build AddMaterialActivity's
 * dependencies in one activity-scoped graph.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.material.di.module.AddMaterialModule
import com.zenvevel.material.mvp.ui.activity.AddMaterialActivity
import dagger.Component

@ActivityScope
@Component(modules = [AddMaterialModule::class], dependencies = [AppComponent::class])
interface AddMaterialComponent {
    fun inject(activity: AddMaterialActivity)
}
