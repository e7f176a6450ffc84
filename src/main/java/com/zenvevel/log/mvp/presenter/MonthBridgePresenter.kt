package com.zenvevel.log.mvp.presenter

import com.zenvevel.log.mvp.contract.MonthBridgeContract
import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.*
import com.zenvevel.log.mvp.model.report.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus

/** The unused monthly bridge screen has no data. */
@ActivityScope
class MonthBridgePresenter @Inject constructor(model: MonthBridgeContract.Model, rootView: MonthBridgeContract.View) :
        BasePresenter<MonthBridgeContract.Model, MonthBridgeContract.View>(model, rootView)
