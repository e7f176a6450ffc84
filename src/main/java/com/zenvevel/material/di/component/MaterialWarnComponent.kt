/*
 * Dagger graph for MaterialWarnFragment: MaterialWarnModule adds the screen's bindings on top of
 * those AppComponent exposes.
 */
package com.zenvevel.material.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.material.di.module.MaterialWarnModule
import com.zenvevel.material.mvp.ui.fragment.MaterialWarnFragment
import dagger.Component

@FragmentScope
@Component(modules = [MaterialWarnModule::class], dependencies = [AppComponent::class])
interface MaterialWarnComponent {
    fun inject(fragment: MaterialWarnFragment)
}
