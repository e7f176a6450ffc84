/*
 * Renders tunnel and bridge plan lists: planCard builds each plan as a card from the shared
 * log_item_log layout, and a nested list inside the card holds its positions or codes. Monthly and
 * weekly tunnel plans use different field names. Each tunnel adapter therefore maps its entries to
 * four-slot rows (type, length, start pile, end pile) that a single row adapter, TunnelRows, reads
 * by index. Bridge plans reuse the same row layout, putting the part type, count and code list in
 * its slots and leaving the end pile blank. On every card the edit button is registered for child
 * clicks.
 */
package com.zenvevel.log.mvp.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.util.addUnit
import com.zenvevel.common.util.defaultValue
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.AccountBasic
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.BridgePlanEntityExtra
import com.zenvevel.log.mvp.model.entity.TunnelPlanEntity
import com.zenvevel.log.mvp.model.entity.TunnelWeekPlanEntity

/** The card of a plan (log_item_log without weather and photos): title, remark, author, edit button and rows. */
private fun BaseViewHolder.planCard(title: String, remark: String, author: AccountBasic?, rows: RecyclerView.Adapter<*>) {
    // In this holder the flag means visible, so the weather and photo areas are hidden and the
    // edit button is shown.
    setGone(R.id.weatherRl, false)
        .setGone(R.id.itemImgLl, false)
        .setGone(R.id.itemModifyImg, true)
        .setText(R.id.itemTitle, defaultValue(title))
        .setText(R.id.itemRemarkTv, defaultValue(remark))
        .setText(R.id.itemUsernameTv, defaultValue(author?.account_name))
        .addOnClickListener(R.id.itemModifyImg)
    // A null author or picture becomes an empty string before GlideUtil receives it.
    GlideUtil.display(itemView.context, author?.account_pic ?: "", getView<ImageView>(R.id.headImg), R.mipmap.img_personal_mine)
    getView<RecyclerView>(R.id.itemRecycler).apply {
        // A new layout manager and row adapter are set on each bind, so a recycled card does not
        // keep the rows of the plan it showed before.
        layoutManager = LinearLayoutManager(context)
        adapter = rows
    }
}

/** One planned tunnel position: type, length and pile range. */
private class TunnelRows(val unit: String, rows: List<Array<Any>>) : BaseAdapter<Array<Any>>(R.layout.log_item_log_tunnel, rows) {
    /**
     * Reads each row by position: slot 0 is the type as an Int, and slots 1 to 3 are the length,
     * start and end as Strings. A row built in another order fails with ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Array<Any>) {
        helper.setText(R.id.tunnelTitleTv, PileUtil.getPileTypeStr(item[0] as Int))
            .setText(R.id.tunnelNumberTv, addUnit(item[1] as String, "米"))
            .setText(R.id.startPileTv, PileUtil.showPile(item[2] as String, unit))
            .setText(R.id.endPileTv, PileUtil.showPile(item[3] as String, unit))
    }
}

/** Monthly tunnel plans. */
class AdapterPlanTunnelItem : BaseAdapter<TunnelPlanEntity>(R.layout.log_item_log, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: TunnelPlanEntity) {
        // A null extra gives a card with no rows. For example, a position of type 2, length "120"
        // and piles "1200" to "1320" becomes arrayOf(2, "120", "1200", "1320").
        val rows = item.extra.orEmpty().map { arrayOf<Any>(it.locationM_type, it.lengthM, it.locationM_start, it.locationM_end) }
        // The plan's pile_unit_prefix is the unit used to show both piles of every row.
        helper.planCard(item.tunnel_part_name, item.remarks, item.account_basic, TunnelRows(item.pile_unit_prefix, rows))
    }
}

/** Weekly tunnel plans. */
class AdapterWeekPlanTunnelItem : BaseAdapter<TunnelWeekPlanEntity>(R.layout.log_item_log, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: TunnelWeekPlanEntity) {
        // Uses the same slot order as the monthly plan, filled from the weekly field names.
        val rows = item.extra.orEmpty().map { arrayOf<Any>(it.location_week_type, it.length_week, it.location_week_start, it.location_week_end) }
        // The title comes from PileUtil.getTunnelName with tunnel_io, whereas the monthly card
        // shows the bare part name.
        helper.planCard(PileUtil.getTunnelName(item.tunnel_part_name, item.tunnel_io), item.remarks, item.account_basic, TunnelRows(item.pile_unit_prefix, rows))
    }
}

/** Monthly and weekly bridge plans: per part type, the planned codes. */
class AdapterPlanBridgeItem : BaseAdapter<BridgePlanEntity>(R.layout.log_item_log, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: BridgePlanEntity) {
        // Each entry of extra, one per part type, becomes one row, and a null extra gives no rows.
        helper.planCard(item.bridge_part_name, item.remarks, item.account_basic, PartRows(item.extra ?: emptyList()))
    }

    private class PartRows(rows: List<BridgePlanEntityExtra>) : BaseAdapter<BridgePlanEntityExtra>(R.layout.log_item_log_tunnel, rows) {
        override fun convert(helper: BaseViewHolder, item: BridgePlanEntityExtra) {
            // The codes go in the start slot, and a null from showCodes shows as empty. The end
            // slot is set blank because a bridge row has no end pile.
            helper.setText(R.id.tunnelTitleTv, PileUtil.getBridgeTypeStr(item.name))
                .setText(R.id.tunnelNumberTv, item.getCountWithUnit())
                .setText(R.id.startPileTv, item.showCodes() ?: "")
                .setText(R.id.endPileTv, "")
        }
    }
}
