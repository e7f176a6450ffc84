/*
 * Dagger module that supplies the SpecialWorker view from its constructor and binds
 * SpecialWorkerModel as the contract model under ActivityScope.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.SpecialWorkerContract
import com.zenvevel.person.mvp.model.SpecialWorkerModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SpecialWorkerModule (private val view: SpecialWorkerContract.View){

    /**
     * The view is the one handed to the module, so the module must be built with it before the
     * component is created.
     */
    @ActivityScope
    @Provides
    fun provideSpecialWorkerView(): SpecialWorkerContract.View  = view

    @ActivityScope
    @Provides
    fun provideSpecialWorkerModel(model: SpecialWorkerModel): SpecialWorkerContract.Model = model

}
