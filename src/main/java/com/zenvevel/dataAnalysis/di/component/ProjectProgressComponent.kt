/*
 * Dagger component at fragment scope that injects one ProjectProgressFragment.
 */
package com.zenvevel.dataAnalysis.di.component

import com.zenvevel.dataAnalysis.di.module.ProjectProgressModule
import com.zenvevel.dataAnalysis.mvp.ui.fragment.ProjectProgressFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [ProjectProgressModule::class], dependencies = [AppComponent::class])
interface ProjectProgressComponent {
    /**
     * Its graph comes from ProjectProgressModule plus what AppComponent exposes.
     */
    fun inject(fragment: ProjectProgressFragment)
}
