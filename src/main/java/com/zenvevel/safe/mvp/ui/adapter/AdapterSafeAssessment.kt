/*
 * Renders a safety inspection report row with the title, date, section and account. It shows the
 * deducted score and the score left after subtracting it from the historical score.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.QuerySafeInspectionReportE
import java.math.BigDecimal

class AdapterSafeAssessment : BaseAdapter<QuerySafeInspectionReportE>(R.layout.safe_item_safe_assessment) {
    override fun convert(helper: BaseViewHolder, item: QuerySafeInspectionReportE) {

        // For example, 100 minus 12.5 at scale 1 gives "87.5". Values that BigDecimal cannot parse
        // throw.
        val surplusScore = NumberUtil.decimalSubtract(BigDecimal(item.report_score_his), BigDecimal(item.report_sub_score), 1).toString()

        // The date keeps its first ten characters, so a shorter report_date throws. The remainder
        // is passed through NumberUtil.setNoZero before the 分 suffix is added.
        helper.setText(R.id.tvName, item.daily_inspection_title)
                .setText(R.id.tvTime, item.report_date.substring(0, 10))
                .setText(R.id.tvSection, item.organ)
                .setText(R.id.tvMan, item.account_name)
                .setText(R.id.tvOutScore, "${item.report_sub_score}分")
                .setText(R.id.tvSurplusScore, "${NumberUtil.setNoZero(surplusScore)}分")
    }
}
