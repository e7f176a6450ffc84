/*
 * Dagger module that gives its ActivityScope component the PersonDetail2 view passed at
 * construction and binds PersonDetail2Model as the contract model.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.PersonDetail2Contract
import com.zenvevel.person.mvp.model.PersonDetail2Model
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class PersonDetail2Module(private val view: PersonDetail2Contract.View) {

    /**
     * This returns the instance held by the module; Dagger never creates the view itself.
     */
    @ActivityScope
    @Provides
    fun providePersonDetail2View(): PersonDetail2Contract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun providePersonDetail2Model(model: PersonDetail2Model): PersonDetail2Contract.Model {
        return model
    }
}
