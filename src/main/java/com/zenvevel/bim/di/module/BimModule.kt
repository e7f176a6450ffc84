/*
 * Dagger module at activity scope that returns the view given to its constructor and binds
 * BimModel as BimContract.Model.
 */
package com.zenvevel.bim.di.module

import com.zenvevel.bim.mvp.contract.BimContract
import com.zenvevel.bim.mvp.model.BimModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
 class BimModule (private val view: BimContract.View){

    @ActivityScope
    @Provides
    fun provideBimView(): BimContract.View{
        return view
    }

 	@ActivityScope
    @Provides
    fun provideBimModel(model: BimModel): BimContract.Model{
        return model
    }
}
