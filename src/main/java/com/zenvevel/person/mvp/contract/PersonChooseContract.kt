/*
 * Contract for the person picker: the model fetches the organ tree with account counts and the
 * accounts for an RPerson query, each wrapped in NetListExt. The view gets the tree as a flat
 * list, and gets the accounts tagged with the organ they were asked for, so that a reply for an
 * organ no longer selected can be told apart.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPerson
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface PersonChooseContract {
    interface View : BaseView {
        /** The organisation tree, flattened in pre-order. */
        fun updateOrg(data: List<OrgEntity>)

        /** The accounts of one organ. */
        fun updatePersons(organId: Int, data: List<PersonE>)
    }

    interface Model : IModel {
        fun queryOrganAccountCountTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>
        fun queryAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>
    }
}
