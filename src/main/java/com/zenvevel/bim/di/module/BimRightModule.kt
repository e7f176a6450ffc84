/*
 * Dagger module for the right-hand BIM fragment. It provides the view passed in at construction,
 * binds BimRightModel as the Model, and creates one AdapterSimple per fragment scope.
 */
package com.zenvevel.bim.di.module

import com.zenvevel.bim.mvp.contract.BimRightContract
import com.zenvevel.bim.mvp.model.BimRightModel
import com.zenvevel.bim.mvp.ui.adapter.AdapterSimple
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
 class BimRightModule (private val view: BimRightContract.View){

    @FragmentScope
    @Provides
    fun provideBimRightView(): BimRightContract.View{
        return view
    }

 	@FragmentScope
    @Provides
    fun provideBimRightModel(model: BimRightModel): BimRightContract.Model{
        return model
    }

    @FragmentScope
    @Provides
    fun provideAdapterSimple() =  AdapterSimple()
}
