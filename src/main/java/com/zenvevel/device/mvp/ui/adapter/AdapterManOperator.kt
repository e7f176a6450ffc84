/*
 * Binds an operator's credential to a row: name, type and grade, number, validity range and the
 * credential pictures.
 */
package com.zenvevel.device.mvp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.WorkerOperatorInfoE
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.device.R

/** An operator of a special device with the credential that allows it, and its pictures. */
class AdapterManOperator : BaseAdapter<WorkerOperatorInfoE>(R.layout.device_item_man_operator) {

    override fun convert(helper: BaseViewHolder, item: WorkerOperatorInfoE) {
        helper.setText(R.id.tvName, item.account_name)
            .setText(R.id.tvType, "${item.credentials_type} ${item.credentials_grade}")
            .setText(R.id.tvNum, "证书编号：${item.credentials_num}")
            .setText(R.id.tvValidDate, "有效期：${item.credentials_date} 至 ${item.credentials_valid_date}")
        // credentials_pic holds comma-separated entries. Blank ones are dropped, so an empty
        // string gives no pictures and the picture row hides.
        val pictures = item.credentials_pic.split(",").filter { it.isNotBlank() }
        helper.getView<PhotoPicker>(R.id.picList).run {
            // Visibility is set on every bind because rows are recycled; otherwise a row could
            // keep an earlier operator's state.
            visibility = if (pictures.isEmpty()) View.GONE else View.VISIBLE
            setNewData(pictures)
        }
    }
}
