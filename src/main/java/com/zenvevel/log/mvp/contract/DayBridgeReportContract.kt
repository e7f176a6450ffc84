/*
 * Pairs view callbacks with RxJava model requests for bridge log reports; each request yields an
 * Observable of NetResponse, with list queries wrapped in NetListExt, and the view is fed project
 * names, BridgeCodeExtra items and a commit signal.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.model.entity.BridgeCodeEntity
import com.zenvevel.log.mvp.model.entity.BridgeCodeExtra
import com.zenvevel.log.mvp.model.entity.BridgeEntityApp
import com.zenvevel.log.mvp.model.entity.QueryId
import com.zenvevel.log.mvp.model.report.BridgeLogReport
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface DayBridgeReportContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View : BaseView {

        fun setProjectList(result: List<String>)

        fun setBridgeCode(result: List<BridgeCodeExtra>)

        fun commitSuccessful()
    }

    //必须要Model继承IModel
    interface Model : IModel {


        fun queryBridgeById(): Observable<NetResponse<NetListExt<BridgeEntityApp>>>

        fun queryAppBridgeNoDone(report: QueryId): Observable<NetResponse<NetListExt<BridgeCodeEntity>>>

        /**
         * Upload and update take the same BridgeLogReport type, and both return an untyped
         * NetResponse body.
         */
        fun uploadBridgeLog(report: BridgeLogReport): Observable<NetResponse<Any>>
        fun updateBridgeLog(report: BridgeLogReport): Observable<NetResponse<Any>>
    }
}
