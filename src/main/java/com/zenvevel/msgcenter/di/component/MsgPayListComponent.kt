/*
 * Builds a fragment-scoped Dagger graph from MsgPayListModule plus the bindings AppComponent
 * exposes, and inject fills MsgPayListFragment's injected fields.
 */
package com.zenvevel.msgcenter.di.component

import com.zenvevel.msgcenter.di.module.MsgPayListModule
import com.zenvevel.msgcenter.mvp.ui.fragment.MsgPayListFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope

import dagger.Component

@FragmentScope
@Component(modules = [MsgPayListModule::class], dependencies = [AppComponent::class])
interface MsgPayListComponent {
    fun inject(fragment: MsgPayListFragment)
}
