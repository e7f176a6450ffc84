/*
 * Defines how an organization is chosen: the model fetches the organ tree for an ROrgan request,
 * and the view is updated with two organization lists at once.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.request.ROrgan
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

import kotlin.Pair

interface OrgChooseContract {
    interface View : BaseView {
        /**
         * Both lists arrive in one Kotlin Pair, so first and second must be read in the order the
         * caller builds them.
         */
        fun updateOrg(data: Pair<List<OrgEntity>, List<OrgEntity>>)
    }

    interface Model : IModel {
        fun queryOrganTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>
    }
}
