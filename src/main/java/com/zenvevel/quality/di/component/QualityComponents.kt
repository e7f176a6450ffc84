/*
 * Declares one Dagger component per quality screen, each pairing a single module with a single
 * activity or fragment and taking app-wide bindings from AppComponent. Nine are activity-scoped
 * and three are fragment-scoped. Any scoped provider method in a module must carry the same scope
 * as its component, or Dagger rejects the graph at compile time.
 */
package com.zenvevel.quality.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.quality.di.module.*
import com.zenvevel.quality.mvp.ui.activity.*
import com.zenvevel.quality.mvp.ui.fragment.ProcessFragment
import com.zenvevel.quality.mvp.ui.fragment.QualityAssessmentFragment
import com.zenvevel.quality.mvp.ui.fragment.QualityInspectionFragment
import dagger.Component

@ActivityScope
@Component(modules = [HomeModule::class], dependencies = [AppComponent::class])
interface HomeComponent {
    fun inject(activity: HomeActivity)
}

@ActivityScope
@Component(modules = [AddQualityDailyInspectionModule::class], dependencies = [AppComponent::class])
interface AddQualityDailyInspectionComponent {
    fun inject(activity: AddQualityDailyInspectionActivity)
}

@ActivityScope
@Component(modules = [QualityInspectionDetailModule::class], dependencies = [AppComponent::class])
interface QualityInspectionDetailComponent {
    fun inject(activity: QualityInspectionDetailActivity)
}

@ActivityScope
@Component(modules = [QualityAssessmentDetailModule::class], dependencies = [AppComponent::class])
interface QualityAssessmentDetailComponent {
    fun inject(activity: QualityAssessmentDetailActivity)
}

@ActivityScope
@Component(modules = [QualityReportModule::class], dependencies = [AppComponent::class])
interface QualityReportComponent {
    fun inject(activity: QualityReportActivity)
}

/**
 * ProcessAdd2, ProcessApproval2, ProcessDetailApproval and ProcessDetail2 each get their own
 * component and module, so a new screen needs both a module and a component here.
 */
@ActivityScope
@Component(modules = [ProcessAdd2Module::class], dependencies = [AppComponent::class])
interface ProcessAdd2Component {
    fun inject(activity: ProcessAdd2Activity)
}

@ActivityScope
@Component(modules = [ProcessApproval2Module::class], dependencies = [AppComponent::class])
interface ProcessApproval2Component {
    fun inject(activity: ProcessApproval2Activity)
}

@ActivityScope
@Component(modules = [ProcessDetailApprovalModule::class], dependencies = [AppComponent::class])
interface ProcessDetailApprovalComponent {
    fun inject(activity: ProcessDetailApprovalActivity)
}

@ActivityScope
@Component(modules = [ProcessDetail2Module::class], dependencies = [AppComponent::class])
interface ProcessDetail2Component {
    fun inject(activity: ProcessDetail2Activity)
}

/**
 * Fragment components use FragmentScope, so the modules for these three fragments must scope their
 * providers with FragmentScope rather than ActivityScope.
 */
@FragmentScope
@Component(modules = [QualityInspectionModule::class], dependencies = [AppComponent::class])
interface QualityInspectionComponent {
    fun inject(fragment: QualityInspectionFragment)
}

@FragmentScope
@Component(modules = [QualityAssessmentModule::class], dependencies = [AppComponent::class])
interface QualityAssessmentComponent {
    fun inject(fragment: QualityAssessmentFragment)
}

@FragmentScope
@Component(modules = [ProcessModule::class], dependencies = [AppComponent::class])
interface ProcessComponent {
    fun inject(fragment: ProcessFragment)
}
