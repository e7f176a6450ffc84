/*
 * Declares the road progress image contract: the Model returns an Observable wrapping a list of
 * road progress entities, and the View takes a plain List of the same entities to show.
 */
package com.zenvevel.progress.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.RoadProgressEntity
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface RoadImageContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View:BaseView {
        fun setRoadData(result: List<RoadProgressEntity>)
    }
    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,如：是否使用缓存,
    interface Model:IModel {
        fun queryRoadProgress(): Observable<NetResponse<NetListExt<RoadProgressEntity>>>
    }
}
