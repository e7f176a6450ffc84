/*
 * Declares one Dagger component per safety screen. Each pairs that screen's module with
 * AppComponent as a dependency, so bindings exposed by AppComponent are reachable. Activities get
 * ActivityScope components and the four fragments get FragmentScope ones; a component's scope must
 * match the scope on its module's provide methods, or Dagger rejects the graph at compile time.
 * Every module takes the view in its constructor, so the generated builder must be given a module
 * instance and the AppComponent before build(); inject() is then called with the screen to fill
 * its injected fields.
 */
package com.zenvevel.safe.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.safe.di.module.*
import dagger.Component

/* Each screen's graph, built on the AppComponent. */

@ActivityScope
@Component(modules = [AddDailyInspectionModule::class], dependencies = [AppComponent::class])
interface AddDailyInspectionComponent {
    /**
     * Scoped bindings such as the model are cached per component instance, so building a second
     * component for the same activity yields a second model rather than sharing the first.
     */
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.AddDailyInspectionActivity)
}

@ActivityScope
@Component(modules = [AddPreEducationModule::class], dependencies = [AppComponent::class])
interface AddPreEducationComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.AddPreEducationActivity)
}

@ActivityScope
@Component(modules = [AssessmentDetailModule::class], dependencies = [AppComponent::class])
interface AssessmentDetailComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.AssessmentDetailActivity)
}

@ActivityScope
@Component(modules = [AssessmentResultModule::class], dependencies = [AppComponent::class])
interface AssessmentResultComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.AssessmentResultActivity)
}

@ActivityScope
@Component(modules = [PreEducationDetailModule::class], dependencies = [AppComponent::class])
interface PreEducationDetailComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.PreEducationDetailActivity)
}

@ActivityScope
@Component(modules = [RectificationRejectModule::class], dependencies = [AppComponent::class])
interface RectificationRejectComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.RectificationRejectActivity)
}

@ActivityScope
@Component(modules = [SafeAssessmentDetailModule::class], dependencies = [AppComponent::class])
interface SafeAssessmentDetailComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.SafeAssessmentDetailActivity)
}

@ActivityScope
@Component(modules = [SafeEducationModule::class], dependencies = [AppComponent::class])
interface SafeEducationComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.SafeEducationActivity)
}

@ActivityScope
@Component(modules = [SafeInspectionDetailModule::class], dependencies = [AppComponent::class])
interface SafeInspectionDetailComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.SafeInspectionDetailActivity)
}

@ActivityScope
@Component(modules = [SafeReportModule::class], dependencies = [AppComponent::class])
interface SafeReportComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.SafeReportActivity)
}

@ActivityScope
@Component(modules = [ViolationDetailModule::class], dependencies = [AppComponent::class])
interface ViolationDetailComponent {
    /**
     * This graph holds one AdapterPunishName per component instance, because that binding is
     * scoped in ViolationDetailModule.
     */
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.ViolationDetailActivity)
}

/**
 * This is wired to MainModule, whose model is MainModel rather than the shared SafeModel, like the
 * two Add components above that also have their own model classes.
 */
@ActivityScope
@Component(modules = [MainModule::class], dependencies = [AppComponent::class])
interface MainComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.MainActivity)
}

@ActivityScope
@Component(modules = [SafeReplyRectificationModule::class], dependencies = [AppComponent::class])
interface SafeReplyRectificationComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.SafeReplyRectificationActivity)
}

@ActivityScope
@Component(modules = [SafeReplyRecheckModule::class], dependencies = [AppComponent::class])
interface SafeReplyRecheckComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.SafeReplyRecheckActivity)
}

@ActivityScope
@Component(modules = [ScoresAssessmentModule::class], dependencies = [AppComponent::class])
interface ScoresAssessmentComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.ScoresAssessmentActivity)
}

@ActivityScope
@Component(modules = [RectificationAddModule::class], dependencies = [AppComponent::class])
interface RectificationAddComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.RectificationAddActivity)
}

@ActivityScope
@Component(modules = [RectificationDetailModule::class], dependencies = [AppComponent::class])
interface RectificationDetailComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.RectificationDetailActivity)
}

@ActivityScope
@Component(modules = [SafeListModule::class], dependencies = [AppComponent::class])
interface SafeListComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.SafeListActivity)
}

@ActivityScope
@Component(modules = [EduMonthlyStatisticsModule::class], dependencies = [AppComponent::class])
interface EduMonthlyStatisticsComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.activity.EduMonthlyStatisticsActivity)
}

/**
 * Fragment components carry FragmentScope, matching the FragmentScope provides in their modules.
 * Their only dependency is AppComponent, not any activity component, so each fragment builds and
 * injects its own component.
 */
@FragmentScope
@Component(modules = [DailyInspectionFragmentModule::class], dependencies = [AppComponent::class])
interface DailyInspectionFragmentComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.fragment.DailyInspectionFragment)
}

@FragmentScope
@Component(modules = [PreEducationModule::class], dependencies = [AppComponent::class])
interface PreEducationComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.fragment.PreEducationFragment)
}

/**
 * Although it is built from GradeAssessmentModule, this component injects SafeAssessmentFragment,
 * so that fragment's view binding and model come from GradeAssessmentModule.
 */
@FragmentScope
@Component(modules = [GradeAssessmentModule::class], dependencies = [AppComponent::class])
interface GradeAssessmentComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.fragment.SafeAssessmentFragment)
}

@FragmentScope
@Component(modules = [SafeCommunicationModule::class], dependencies = [AppComponent::class])
interface SafeCommunicationComponent {
    fun inject(target: com.zenvevel.safe.mvp.ui.fragment.SafeCommunicationFragment)
}
