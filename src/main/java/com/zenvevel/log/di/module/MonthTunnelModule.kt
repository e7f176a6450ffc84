/*
 * Dagger module that supplies the view passed to its constructor, and the injected
 * MonthTunnelModel, under the contract interfaces a presenter depends on, each scoped to the
 * activity component.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.MonthTunnelContract
import com.zenvevel.log.mvp.model.MonthTunnelModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class MonthTunnelModule  //构建MonthTunnelModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
(private val view: MonthTunnelContract.View) {

    @ActivityScope
    @Provides
    fun provideMonthTunnelView(): MonthTunnelContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideMonthTunnelModel(model: MonthTunnelModel): MonthTunnelContract.Model {
        return model
    }
}
