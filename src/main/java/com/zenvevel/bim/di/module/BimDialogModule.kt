/*
 * Dagger module for the dialog's fragment-scoped component. It provides the view instance given to
 * its constructor and binds BimDialogModel as the contract's Model.
 */
package com.zenvevel.bim.di.module

import com.zenvevel.bim.mvp.contract.BimDialogContract
import com.zenvevel.bim.mvp.model.BimDialogModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
 class BimDialogModule (private val view: BimDialogContract.View){

    @FragmentScope
    @Provides
    fun provideBimDialogView(): BimDialogContract.View{
        return view
    }

 	@FragmentScope
    @Provides
    fun provideBimDialogModel(model: BimDialogModel): BimDialogContract.Model{
        return model
    }
}
