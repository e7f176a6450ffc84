/*
 * Injects TotalScheduleFragment from ItemBimScheduleModule and AppComponent under fragment scope;
 * TotalScheduleFragment.setupFragmentComponent builds it.
 */
package com.zenvevel.bim.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.bim.di.module.ItemBimScheduleModule
import com.zenvevel.bim.mvp.ui.fragment.TotalScheduleFragment
import dagger.Component

@FragmentScope
@Component(modules = [ItemBimScheduleModule::class], dependencies = [AppComponent::class])
interface ItemBimScheduleComponent {
    fun inject(fragment: TotalScheduleFragment)
}
