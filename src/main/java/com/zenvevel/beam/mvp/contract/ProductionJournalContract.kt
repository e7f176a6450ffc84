package com.zenvevel.beam.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/** A screen that asks the server nothing itself. */
interface ProductionJournalContract {
    interface View : BaseView

    interface Model : IModel
}
