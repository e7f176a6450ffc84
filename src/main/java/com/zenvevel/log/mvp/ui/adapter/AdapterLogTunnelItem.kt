/*
 * Renders tunnel log entries in the shared log_item_log layout. The title comes from
 * PileUtil.getTunnelName, combining the part name with tunnel_io. The weather, photos and author
 * are filled as in the bridge adapter. Each row then nests a TunnelAdapter over extra, formatting
 * each segment's start and end piles with the entry's pile_unit_prefix. Both the layout manager
 * and the nested adapter are replaced on every bind.
 */
package com.zenvevel.log.mvp.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PileUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.addUnit
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.widget.MultiImageView
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.TunnelLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelLogEntityExtra

/**
 * The weather block, image grid and modify button are always made visible, whatever the entry
 * holds.
 */
class AdapterLogTunnelItem : BaseAdapter<TunnelLogEntity>(R.layout.log_item_log, emptyList()) {

    override fun convert(helper: BaseViewHolder, item: TunnelLogEntity) {

        helper
            .setGone(R.id.weatherRl, true)
            .setGone(R.id.itemImgLl, true)
            .setGone(R.id.itemModifyImg, true)
            .setText(R.id.itemTitle, PileUtil.getTunnelName(item.tunnel_part_name, item.tunnel_io))
            .setText(R.id.weatherTv, defaultValue(item.weather, "晴"))
            .setText(R.id.weatherTemperature, defaultValue(item.temperature))
            .setText(R.id.weatherWind, defaultValue(item.windy))
            .setText(R.id.weatherHumidity, defaultValue(StringUtil.getIncludeStr(item.humidity, "%")))
            .setText(R.id.itemRemarkTv, defaultValue(item.remarks))
            .setText(R.id.itemUsernameTv, defaultValue(item.account_basic.account_name))
        // Defaulting to the same "晴" as the text keeps icon and label in step. Any other value
        // clears the icon.
        when (defaultValue(item.weather, "晴")) {
            "晴" -> helper.setImageResource(R.id.weatherImg, R.mipmap.weather_sun)
            "阴" -> helper.setImageResource(R.id.weatherImg, R.mipmap.weather_cloud)
            "雨" -> helper.setImageResource(R.id.weatherImg, R.mipmap.weather_rain)
            else -> helper.getView<ImageView>(R.id.weatherImg).setImageDrawable(null)
        }
        // Refilled on every bind, so photos from a recycled row do not linger.
        helper.getView<MultiImageView>(R.id.itemImgLl).setList(item.images)
        GlideUtil.display(helper.itemView.context, item.account_basic.account_pic, helper.getView<ImageView>(R.id.headImg), R.mipmap.img_personal_mine)

        // Routes taps on the modify icon to the adapter's child-click listener.
        helper.addOnClickListener(R.id.itemModifyImg)


        val recycler = helper.getView<RecyclerView>(R.id.itemRecycler)
        recycler.layoutManager = LinearLayoutManager(helper.itemView.context)
        // pile_unit_prefix is taken from the parent entry, so every segment of one log shares the
        // same pile prefix.
        recycler.adapter = TunnelAdapter(item.pile_unit_prefix, item.extra)
    }

    /**
     * unit is applied to both the start pile and the end pile of each segment.
     */
    inner class TunnelAdapter(val unit: String, itemData: List<TunnelLogEntityExtra>) : BaseAdapter<TunnelLogEntityExtra>(R.layout.log_item_log_tunnel, itemData) {

        override fun convert(helper: BaseViewHolder, item: TunnelLogEntityExtra) {
            // The type label comes from location_type, and the length is shown through addUnit
            // with the metre label.
            helper
                .setText(R.id.tunnelTitleTv, PileUtil.getPileTypeStr(item.location_type))
                .setText(R.id.tunnelNumberTv, addUnit(item.length, "米"))
                .setText(R.id.startPileTv, PileUtil.showPile(item.location_start, unit))
                .setText(R.id.endPileTv, PileUtil.showPile(item.location_end, unit))
        }
    }
}
