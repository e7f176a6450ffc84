package com.zenvevel.dataAnalysis.mvp.presenter

import com.zenvevel.dataAnalysis.mvp.contract.MainContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import javax.inject.Inject

/**
 * 首页无请求（权限由 PermissionOperateUtil 查询），故没有 Model。
 */
@ActivityScope
class MainPresenter @Inject constructor(rootView: MainContract.View) :
    BasePresenter<IModel, MainContract.View>(null, rootView)
