/*
 * Supplies MainActivity's view and the two fragments that fill its tabs; because the providers are
 * scoped, each component hands out one instance of each.
 */
package com.zenvevel.dataAnalysis.di.module

import com.zenvevel.dataAnalysis.mvp.contract.MainContract
import com.zenvevel.dataAnalysis.mvp.ui.fragment.ChangeApprovalFragment
import com.zenvevel.dataAnalysis.mvp.ui.fragment.ProjectProgressFragment
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/**
 * The view and the two tab fragments of one MainActivity.
 */
@Module
class MainModule(private val view: MainContract.View) {
    @ActivityScope
    @Provides
    fun provideMainView(): MainContract.View = view

    @ActivityScope
    @Provides
    fun changeApprovalFragment(): ChangeApprovalFragment = ChangeApprovalFragment.newInstance()

    @ActivityScope
    @Provides
    fun projectProgressFragment(): ProjectProgressFragment = ProjectProgressFragment.newInstance()
}
