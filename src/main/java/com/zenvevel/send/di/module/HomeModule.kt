package com.zenvevel.send.di.module

import com.zenvevel.send.mvp.contract.HomeContract
import com.zenvevel.send.mvp.model.HomeModel
import com.zenvevel.send.mvp.ui.adapter.AdapterSendManage
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

//打了 Dagger 的标签，这就是个 Dagger 的 Module
@Module
//构造函数，构建 HomeModule 需要 HomeContract.view 传入
class HomeModule(private val view: HomeContract.View) {
    @ActivityScope//意思就是 view 对象是由该类里的这个方法提供的。
    @Provides//提供 view 对象
    fun provideHomeView(): HomeContract.View {
        return this.view
    }

    /**
     * HomeModel must be constructor-injectable for Dagger to supply it here.
     */
    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model {
        return model
    }

    /**
     * ActivityScope gives one shared adapter per activity component, not one per injection.
     */
    @ActivityScope
    @Provides
    fun adapterSendManage(): AdapterSendManage {
        return AdapterSendManage()
    }
}
