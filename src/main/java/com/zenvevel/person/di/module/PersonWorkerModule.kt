/*
 * Dagger module that supplies the PersonWorker view from its constructor and binds
 * PersonWorkerModel as the contract model, one per ActivityScope component.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.PersonWorkerContract
import com.zenvevel.person.mvp.model.PersonWorkerModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class PersonWorkerModule(private val view: PersonWorkerContract.View){

    @ActivityScope
    @Provides
    fun providePersonWorkerView(): PersonWorkerContract.View  = view

    /**
     * PersonWorkerModel has to be constructible by Dagger for this binding to resolve.
     */
    @ActivityScope
    @Provides
    fun providePersonWorkerModel(model: PersonWorkerModel): PersonWorkerContract.Model = model

}
