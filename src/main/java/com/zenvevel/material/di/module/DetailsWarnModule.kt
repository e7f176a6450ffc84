/*
 * Activity-scoped Dagger module for the DetailsWarn screen, providing the constructor's view,
 * binding DetailsWarnModel as the contract's Model, and creating an AdapterFileList.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.mvp.model.DetailsWarnModel
import com.zenvevel.material.mvp.ui.adapter.AdapterFileList
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建DetailsWarnModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class DetailsWarnModule(private val view: DetailsWarnContract.View) {
    @ActivityScope
    @Provides
    fun provideDetailsWarnView(): DetailsWarnContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideDetailsWarnModel(model: DetailsWarnModel): DetailsWarnContract.Model {
        return model
    }

    /**
     * Separate from the one in DetailsIntoModule: each module's component builds its own scoped
     * AdapterFileList.
     */
    @ActivityScope
    @Provides
    fun adapterFileList(): AdapterFileList {
        return AdapterFileList()
    }
}
