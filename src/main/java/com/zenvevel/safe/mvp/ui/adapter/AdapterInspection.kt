package com.zenvevel.safe.mvp.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.DailyInspectionE

/**
 * Renders a daily inspection row with the title, checker, date, a status label and a punish
 * marker.
 */
class AdapterInspection : BaseAdapter<DailyInspectionE>(R.layout.safe_item_inspection) {


    override fun convert(helper: BaseViewHolder, item: DailyInspectionE) {
        // StatementUtil receives both the status and the tvState view, and its returned text is
        // set on that same view. ivPunish is shown only when the activity flag equals 1.
        helper.setText(R.id.tvTitle, item.daily_inspection_title)
                .setText(R.id.tvEducator, item.account_name_check)
                .setText(R.id.tvDate, item.daily_inspection_date)
                .setText(R.id.tvState, StatementUtil.getStateInspection(mContext, item.daily_inspection_status, helper.getView<TextView>(R.id.tvState)))
                .setGone(R.id.ivPunish, item.daily_inspection_activity == 1)
    }

}
