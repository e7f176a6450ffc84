/*
 * Loads material statistics for one section and date into a fragment's view. The model call is
 * wrapped by RxUtils.load, unwrapped to a list with NetListExtFunc, and delivered through
 * setListData. Errors from JSON or date parsing become the view's empty-data callback, and any
 * other error goes to the injected RxErrorHandler.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application
import android.net.ParseException

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.MaterialStatisticsEntity
import com.zenvevel.material.mvp.contract.MaterialContract
import com.zenvevel.material.request.MaterialStatisticsReport
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.json.JSONException

@FragmentScope
class MaterialPresenter @Inject constructor(model: MaterialContract.Model, rootView: MaterialContract.View) :
        BasePresenter<MaterialContract.Model, MaterialContract.View>(model, rootView) {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mErrorHandler: RxErrorHandler


    fun querystatisticsMaterial(sectionId:Int, date: String) {

        // NetListExtFunc unwraps the response to its list before the subscriber sees it, and any
        // error it raises reaches onError below like a network error.
        mModel.statisticsFristMaterial(MaterialStatisticsReport(sectionId,date))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<MaterialStatisticsEntity>>(mErrorHandler) {
                    override fun onNext(t: List<MaterialStatisticsEntity>) {
                        mRootView.setListData(t)
                    }

                    // Parse failures are shown as an empty result
                    override fun onError(t: Throwable) {
                        // Four parse exception types are matched, from Gson, org.json and
                        // android.net. For example, a malformed body raising JsonParseException
                        // calls extIsNull rather than passing to mErrorHandler.
                        if(t is JsonParseException || t is ParseException || t is JSONException || t is JsonIOException)
                            mRootView.extIsNull()
                        else
                            super.onError(t)
                    }
                })
    }
}
