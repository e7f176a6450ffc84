/*
 * Binds each BridgeProgressEntity to a card with its part name, an optional time label and a
 * nested list. BridgeProgressItemAdapter fills that list from the entity's type_summary entries,
 * filtered by type. All three settings are plain fields read during binding, so they must be set
 * before data is set or refreshed.
 */
package com.zenvevel.progress.mvp.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.model.entity.TypeSummary

class BridgeProgressAdapter : BaseAdapter<BridgeProgressEntity>(R.layout.progress_item_image_detail, emptyList()) {

    private var type = 0
    var progressType = 0
        /**
         * The renamed JVM setter avoids a signature clash with the explicit setProgressType below,
         * and timeTo does the same for setTime.
         */
        @JvmName("progressTypeTo") set
    var time = ""
        @JvmName("timeTo") set

    override fun convert(helper: BaseViewHolder, item: BridgeProgressEntity) {
        helper.setText(R.id.projectName, item.bridge_part_name)
        when (progressType) {
            // In this BaseViewHolder, setGone with true shows the view, so the time label appears
            // for types 0, 1 and 3 and is hidden for every other value.
            0 -> helper.setGone(R.id.timeTv, true).setText(R.id.timeTv, time)
            1, 3 -> helper.setGone(R.id.timeTv, true).setText(R.id.timeTv, time)
            else -> helper.setGone(R.id.timeTv, false)
        }

        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        val adapter = BridgeProgressItemAdapter()
        adapter.setType(progressType)
        val list = mutableListOf<TypeSummary>()
        for (typeSummary in item.type_summary) {
            // With the default type 0 no branch matches and the nested list stays empty. Type 100
            // keeps detail types 100 to 102, 101 keeps part_type 1, and 102 keeps part_type 2
            // except detail type 14.
            when (type) {
                100 -> if (typeSummary.bridge_detail_type in 100..102) list.add(typeSummary)
                101 -> if (typeSummary.part_type == 1) list.add(typeSummary)
                102 -> if (typeSummary.part_type == 2 && typeSummary.bridge_detail_type != 14) list.add(typeSummary)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        adapter.setNewData(list)
    }

    fun setType(type: Int = 100) {
        this.type = type
    }

    fun setProgressType(progressType: Int = 0) {
        this.progressType = progressType
    }

    fun setTime(month: String) {
        this.time = month
    }
}
