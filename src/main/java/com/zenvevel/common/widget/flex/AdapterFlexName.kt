/*
 * Shows one name chip per item, choosing the name field by the item's runtime type: account_name
 * for PersonE, worker_name for WorkerE and credentials_name for WorkerAccountE.
 */
package com.zenvevel.common.widget.flex

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.common.view.entity.WorkerE

class AdapterFlexName<T> : BaseAdapter<T>(R.layout.flex_adapter_name) {

    override fun convert(helper: BaseViewHolder, item: T) {
        // An item of any other type sets no text, so the row keeps whatever text the recycled view
        // last had.
        when (item) {
            is PersonE -> {
                helper.setText(R.id.tvFlexName, item.account_name)
            }

            is WorkerE -> {
                helper.setText(R.id.tvFlexName, item.worker_name)
            }

            is WorkerAccountE -> {
                helper.setText(R.id.tvFlexName, item.credentials_name)
            }
        }

        // Taps on the delete icon reach the adapter's child-click listener, which the owner
        // handles.
        helper.addOnClickListener(R.id.ivFlexDel)
    }
}
