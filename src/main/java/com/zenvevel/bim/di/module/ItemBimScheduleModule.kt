/*
 * Dagger module for the schedule item fragment. It provides the view passed to its constructor and
 * binds the injected ItemBimScheduleModel as ItemBimScheduleContract.Model, both fragment-scoped.
 */
package com.zenvevel.bim.di.module

import com.zenvevel.bim.mvp.contract.ItemBimScheduleContract
import com.zenvevel.bim.mvp.model.ItemBimScheduleModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
 class ItemBimScheduleModule (private val view: ItemBimScheduleContract.View){

    @FragmentScope
    @Provides
    fun provideItemBimScheduleView(): ItemBimScheduleContract.View{
        return view
    }

 	@FragmentScope
    @Provides
    fun provideItemBimScheduleModel(model: ItemBimScheduleModel): ItemBimScheduleContract.Model{
        return model
    }
}
