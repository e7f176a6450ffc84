/*
 * Dagger module for the girder dialog. It exposes the view handed to its constructor and binds the
 * injected BimGirderDialogModel as BimGirderDialogContract.Model, both fragment-scoped.
 */
package com.zenvevel.bim.di.module

import com.zenvevel.bim.mvp.contract.BimGirderDialogContract
import com.zenvevel.bim.mvp.model.BimGirderDialogModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
 class BimGirderDialogModule (private val view: BimGirderDialogContract.View){

    @FragmentScope
    @Provides
    fun provideBimGirderDialogView(): BimGirderDialogContract.View{
        return view
    }

 	@FragmentScope
    @Provides
    fun provideBimGirderDialogModel(model: BimGirderDialogModel): BimGirderDialogContract.Model{
        return model
    }
}
