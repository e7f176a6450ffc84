package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE

interface ManagerContract {
    interface View : BaseView {
        /** The organisation tree with head counts. */
        fun updateOrg(data: List<OrgEntity>)

        /** A page of the accounts found by keyword. */
        fun updatePersons(data: NetListExt<PersonE>)
    }

    interface Model : HomeContract.Model
}
