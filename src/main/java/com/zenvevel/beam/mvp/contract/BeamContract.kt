/*
 * QR list screen: groups arrive first to build the tabs, then beams come page by page for the
 * chosen group and search text.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamEntity
import com.zenvevel.beam.entity.SliceNumberEntity
import com.zenvevel.beam.request.PidReport
import com.zenvevel.beam.request.QueryBeam
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** The beams with their QR codes, by group and by search. */
interface BeamContract {
    interface View : BaseView {
        fun setGroups(list: List<SliceNumberEntity>)

        /**
         * Takes the whole NetListExt, not only its result, because the view needs page and
         * total_pages to tell whether more pages remain.
         */
        fun setBeams(ext: NetListExt<BeamEntity>)
    }

    interface Model : IModel {
        fun queryYardSliceByGroup(report: PidReport): Observable<NetResponse<NetListExt<SliceNumberEntity>>>

        fun queryYardSliceNumber(report: QueryBeam): Observable<NetResponse<NetListExt<BeamEntity>>>
    }
}
