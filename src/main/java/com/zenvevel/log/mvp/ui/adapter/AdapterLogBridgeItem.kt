/*
 * Renders bridge log entries as three levels of nested lists. Each outer row fills the shared
 * log_item_log layout with the title, weather, remarks, photos and author. It then gives its
 * itemRecycler a BridgeAdapter over basic_arr. Each of those rows hosts a BridgeInsideAdapter over
 * its type_arr. The inner adapters and layout managers are rebuilt on every bind, so a recycled
 * row never keeps the previous entry's lists.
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
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.widget.MultiImageView
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.BridgeLogEntity
import com.zenvevel.log.mvp.model.entity.BridgeLogEntityBasicArr
import com.zenvevel.log.mvp.model.entity.BridgeLogEntityTypeArr

/**
 * Uses the same row layout as the road and tunnel adapters but always shows the weather block,
 * image grid and modify button.
 */
class AdapterLogBridgeItem : BaseAdapter<BridgeLogEntity>(R.layout.log_item_log, emptyList()) {

    override fun convert(helper: BaseViewHolder, item: BridgeLogEntity) {

        helper
            .setGone(R.id.weatherRl, true)
            .setGone(R.id.itemImgLl, true)
            .setGone(R.id.itemModifyImg, true)
            .setText(R.id.itemTitle, defaultValue(item.bridge_part_name))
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
        // The image grid is refilled on every bind, so a recycled row drops the previous entry's
        // photos.
        helper.getView<MultiImageView>(R.id.itemImgLl).setList(item.images)
        GlideUtil.display(helper.itemView.context, item.account_basic.account_pic, helper.getView<ImageView>(R.id.headImg), R.mipmap.img_personal_mine)

        // Taps on the modify icon go to the adapter's child-click listener, which the screen
        // registers.
        helper.addOnClickListener(R.id.itemModifyImg)

        // A fresh layout manager and adapter are set on each bind because the row view may be
        // recycled from another entry.
        val recycler = helper.getView<RecyclerView>(R.id.itemRecycler)
        recycler.layoutManager = LinearLayoutManager(helper.itemView.context)
        recycler.adapter = BridgeAdapter(PileUtil.getPileK(item.lr_line), item.basic_arr)
    }

    /**
     * One row per basic_arr element. Each row nests its own list of type_arr items below a title
     * built from the element's name.
     */
    inner class BridgeAdapter(val unit: String, itemData: List<BridgeLogEntityBasicArr>) : BaseAdapter<BridgeLogEntityBasicArr>(R.layout.log_item_log_bridge, itemData) {

        override fun convert(helper: BaseViewHolder, item: BridgeLogEntityBasicArr) {
            helper.setText(R.id.tunnelTitleTv, PileUtil.getBridgeTypeStr(item.name))

            val recycler = helper.getView<RecyclerView>(R.id.tunnelRecycler)
            recycler.layoutManager = LinearLayoutManager(helper.itemView.context)
            recycler.adapter = BridgeInsideAdapter(item.type_arr)

            // Only the first element of plus is read, and any further elements are ignored.
            if(item.plus != null && item.plus!!.isNotEmpty()){
                // Each row is shown only when its value is present
                helper.setText(R.id.workPersonTv, item.plus!![0].bo_construct_person)
                    .setGone(R.id.workPersonLl, !item.plus!![0].bo_construct_person.isNullOrEmpty())
                    .setText(R.id.workDataTv, item.plus!![0].bo_construct_time)
                    .setGone(R.id.workDataLl, !item.plus!![0].bo_construct_time.isNullOrEmpty())
                    .setText(R.id.supervisorPersonTv, item.plus!![0].bo_supervise_person)
                    .setGone(R.id.supervisorPersonLl, !item.plus!![0].bo_supervise_person.isNullOrEmpty())
            }else{
                // Without plus data all three rows are hidden explicitly, because a recycled view
                // could still show rows from an entry that had them.
                helper.setGone(R.id.workDataLl, false)
                    .setGone(R.id.workPersonLl, false)
                    .setGone(R.id.supervisorPersonLl, false)
            }
        }
    }

    /**
     * completeLl is shown only when is_done equals 1; any other value, including 0, hides it.
     */
    inner class BridgeInsideAdapter(itemData: List<BridgeLogEntityTypeArr>) : BaseAdapter<BridgeLogEntityTypeArr>(R.layout.log_item_log_bridge_inside, itemData) {

        override fun convert(helper: BaseViewHolder, item: BridgeLogEntityTypeArr) {
            helper.setText(R.id.typeNameTv, item.bridge_detail_number)
                .setGone(R.id.completeLl, item.is_done == 1)
        }
    }
}
