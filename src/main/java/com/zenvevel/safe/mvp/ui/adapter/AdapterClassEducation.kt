/*
 * Fills a class list row from a pre-education record with the content, the participant count, the
 * account name and the time.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.PreEducationE

class AdapterClassEducation : BaseAdapter<PreEducationE>(R.layout.safe_item_class) {

    override fun convert(helper: BaseViewHolder, item: PreEducationE) {
        // The count gets the 人 suffix, so 12 is shown as "12人".
        helper.setText(R.id.tvTitle, item.education_work_content)
                .setText(R.id.tvManNum, "${item.education_join_account_num}人")
                .setText(R.id.tvName, item.account_name)
                .setText(R.id.tvTime, item.education_time)
    }
}
