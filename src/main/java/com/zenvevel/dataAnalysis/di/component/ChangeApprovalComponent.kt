/*
 * Dagger component that injects one ChangeApprovalFragment at fragment scope.
 */
package com.zenvevel.dataAnalysis.di.component

import com.zenvevel.dataAnalysis.di.module.ChangeApprovalModule
import com.zenvevel.dataAnalysis.mvp.ui.fragment.ChangeApprovalFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [ChangeApprovalModule::class], dependencies = [AppComponent::class])
interface ChangeApprovalComponent {
    /**
     * Its graph comes from ChangeApprovalModule plus what AppComponent exposes.
     */
    fun inject(fragment: ChangeApprovalFragment)
}
