/*
 * Supplies the bindings each safety screen's Dagger component needs. The view comes in through the
 * module constructor, and the screen's Model contract is bound to a concrete model class that
 * Dagger builds itself. View and model provides carry the screen's scope, so one component
 * instance hands the same view and model to every injection point. Most screens bind SafeModel,
 * which therefore has to implement each of those Model interfaces for the code to compile, while a
 * few bind their own model class. Adapter provides are unscoped except one, so each injected field
 * normally gets a fresh adapter.
 */
package com.zenvevel.safe.di.module

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.*
import com.zenvevel.safe.mvp.model.*
import com.zenvevel.safe.mvp.ui.adapter.AdapterPunishName
import dagger.Module
import dagger.Provides

/* Each screen's module: its view, its model, and the adapters it injects (a new one at each injection point). */

@Module
class AddDailyInspectionModule(private val view: AddDailyInspectionContract.View) {
    /**
     * This returns the constructor view unchanged; the scope only caches it, so every consumer of
     * this graph sees the same view object.
     */
    @ActivityScope @Provides fun provideView(): AddDailyInspectionContract.View = view
    /**
     * Dagger creates the AddDailyInspectionModel argument itself. That class therefore needs an
     * injectable constructor whose own dependencies this graph or AppComponent can satisfy.
     */
    @ActivityScope @Provides fun provideModel(model: AddDailyInspectionModel): AddDailyInspectionContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo(true)
}

@Module
class AddPreEducationModule(private val view: AddPreEducationContract.View) {
    @ActivityScope @Provides fun provideView(): AddPreEducationContract.View = view
    @ActivityScope @Provides fun provideModel(model: AddPreEducationModel): AddPreEducationContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo(true)
}

@Module
class AssessmentDetailModule(private val view: AssessmentDetailContract.View) {
    @ActivityScope @Provides fun provideView(): AssessmentDetailContract.View = view
    /**
     * This binds the shared SafeModel as this screen's model. The return type compiles only while
     * SafeModel implements AssessmentDetailContract.Model, and the scope caches the model for the
     * component's lifetime.
     */
    @ActivityScope @Provides fun provideModel(model: SafeModel): AssessmentDetailContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo()
}

@Module
class AssessmentResultModule(private val view: AssessmentResultContract.View) {
    @ActivityScope @Provides fun provideView(): AssessmentResultContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): AssessmentResultContract.Model = model
}

@Module
class PreEducationDetailModule(private val view: PreEducationDetailContract.View) {
    @ActivityScope @Provides fun provideView(): PreEducationDetailContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): PreEducationDetailContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo()
}

@Module
class RectificationRejectModule(private val view: RectificationRejectContract.View) {
    @ActivityScope @Provides fun provideView(): RectificationRejectContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): RectificationRejectContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo(true)
}

@Module
class SafeAssessmentDetailModule(private val view: SafeAssessmentDetailContract.View) {
    @ActivityScope @Provides fun provideView(): SafeAssessmentDetailContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): SafeAssessmentDetailContract.Model = model
}

@Module
class SafeEducationModule(private val view: SafeEducationContract.View) {
    @ActivityScope @Provides fun provideView(): SafeEducationContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): SafeEducationContract.Model = model
}

@Module
class SafeInspectionDetailModule(private val view: SafeInspectionDetailContract.View) {
    @ActivityScope @Provides fun provideView(): SafeInspectionDetailContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): SafeInspectionDetailContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo()
}

@Module
class SafeReportModule(private val view: SafeReportContract.View) {
    @ActivityScope @Provides fun provideView(): SafeReportContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): SafeReportContract.Model = model
}

@Module
class ViolationDetailModule(private val view: ViolationDetailContract.View) {
    @ActivityScope @Provides fun provideView(): ViolationDetailContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): ViolationDetailContract.Model = model
    /**
     * Unlike the adapter provides elsewhere, this one is scoped, so every AdapterPunishName
     * injected through one ViolationDetail component is the same object.
     */
    @ActivityScope @Provides fun provideAdapterPunishName(): AdapterPunishName = AdapterPunishName()
}

@Module
class MainModule(private val view: MainContract.View) {
    @ActivityScope @Provides fun provideView(): MainContract.View = view
    /**
     * MainModel, not SafeModel, backs MainContract.Model, so MainModel must implement the token
     * query declared in MainContract.
     */
    @ActivityScope @Provides fun provideModel(model: MainModel): MainContract.Model = model
}

@Module
class SafeReplyRectificationModule(private val view: SafeReplyRectificationContract.View) {
    @ActivityScope @Provides fun provideView(): SafeReplyRectificationContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): SafeReplyRectificationContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo(true)
}

@Module
class SafeReplyRecheckModule(private val view: SafeReplyRecheckContract.View) {
    @ActivityScope @Provides fun provideView(): SafeReplyRecheckContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): SafeReplyRecheckContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo(true)
}

@Module
class ScoresAssessmentModule(private val view: ScoresAssessmentContract.View) {
    @ActivityScope @Provides fun provideView(): ScoresAssessmentContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): ScoresAssessmentContract.Model = model
}

@Module
class RectificationAddModule(private val view: RectificationAddContract.View) {
    @ActivityScope @Provides fun provideView(): RectificationAddContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): RectificationAddContract.Model = model
}

@Module
class RectificationDetailModule(private val view: RectificationDetailContract.View) {
    @ActivityScope @Provides fun provideView(): RectificationDetailContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): RectificationDetailContract.Model = model
    @Provides fun provideAdapterVideo(): AdapterVideo = AdapterVideo(true)
}

@Module
class SafeListModule(private val view: SafeListContract.View) {
    @ActivityScope @Provides fun provideView(): SafeListContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): SafeListContract.Model = model
}

@Module
class EduMonthlyStatisticsModule(private val view: EduMonthlyStatisticsContract.View) {
    @ActivityScope @Provides fun provideView(): EduMonthlyStatisticsContract.View = view
    @ActivityScope @Provides fun provideModel(model: SafeModel): EduMonthlyStatisticsContract.Model = model
}

@Module
class DailyInspectionFragmentModule(private val view: DailyInspectionFragmentContract.View) {
    /**
     * FragmentScope here must match DailyInspectionFragmentComponent's scope; an ActivityScope
     * provide in this module would fail Dagger's scope check.
     */
    @FragmentScope @Provides fun provideView(): DailyInspectionFragmentContract.View = view
    /**
     * The daily inspection list uses DailyInspectionFragmentModel. The inspection detail screen
     * declares the same querySafeDailyInspection call in its contract but binds SafeModel.
     */
    @FragmentScope @Provides fun provideModel(model: DailyInspectionFragmentModel): DailyInspectionFragmentContract.Model = model
}

@Module
class PreEducationModule(private val view: PreEducationContract.View) {
    @FragmentScope @Provides fun provideView(): PreEducationContract.View = view
    @FragmentScope @Provides fun provideModel(model: SafeModel): PreEducationContract.Model = model
}

@Module
class GradeAssessmentModule(private val view: GradeAssessmentContract.View) {
    @FragmentScope @Provides fun provideView(): GradeAssessmentContract.View = view
    /**
     * GradeAssessmentModel, not SafeModel, backs the SafeAssessmentFragment injected through
     * GradeAssessmentComponent.
     */
    @FragmentScope @Provides fun provideModel(model: GradeAssessmentModel): GradeAssessmentContract.Model = model
}

@Module
class SafeCommunicationModule(private val view: SafeCommunicationContract.View) {
    @FragmentScope @Provides fun provideView(): SafeCommunicationContract.View = view
    @FragmentScope @Provides fun provideModel(model: SafeModel): SafeCommunicationContract.Model = model
}
