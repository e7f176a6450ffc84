/*
 * Binds each RoadImageProgressSummary to a card with its part name, a time label, and a nested
 * RoadProgressDetailAdapter over its type_summary, which receives the stored type. setType and
 * setTime must be called before binding.
 */
package com.zenvevel.progress.mvp.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressSummary

class RoadProgressAdapter : BaseAdapter<RoadImageProgressSummary>(R.layout.progress_item_road_progress, emptyList()) {

    private var type = 0
    private var time = ""
    /**
     * The time label is hidden only when type is 2.
     */
    override fun convert(helper: BaseViewHolder, item: RoadImageProgressSummary) {
        helper.setText(R.id.projectName, item.road_part_name)
                .setGone(R.id.timeTv, type != 2)
                .setText(R.id.timeTv, time)
        val recyclerView = helper.getView<RecyclerView>(R.id.myRecycler)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // A new layout manager and detail adapter are created on every bind, so a recycled row
        // never keeps the previous item's nested rows.
        recyclerView.adapter = RoadProgressDetailAdapter(item.type_summary, type)
    }

    fun setType(progressType: Int = 0) {
        this.type = progressType
    }

    fun setTime(time: String) {
        this.time = time
    }
}
