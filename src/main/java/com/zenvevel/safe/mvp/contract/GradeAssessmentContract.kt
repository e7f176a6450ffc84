/*
 * Defines the MVP pair for listing safety assessments. The Model queries with an RSafeAssessment
 * filter. The View, a list view, receives the whole NetListExt wrapper rather than plain items, so
 * it can use the wrapper's own fields.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.AssessmentE
import com.zenvevel.safe.request.RSafeAssessment
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface GradeAssessmentContract {
    interface View : BaseListView {
        fun setListData(t: NetListExt<AssessmentE>)
    }

    interface Model : IModel {
        fun querySafeExamine(r: RSafeAssessment): Observable<NetResponse<NetListExt<AssessmentE>>>
    }
}
