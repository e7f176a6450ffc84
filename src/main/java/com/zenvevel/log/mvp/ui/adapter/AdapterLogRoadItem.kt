/*
 * Renders road log entries in two modes chosen by monthType. Mode 1 shows the weather block,
 * photos, avatar and each sub-item's actual amount. Any other mode hides weather and photos and
 * shows planned amounts instead. The title, remarks, author and the nested RoadAdapter list are
 * bound in both modes.
 */
package com.zenvevel.log.mvp.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.widget.MultiImageView
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.RoadAppDetailEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity

/**
 * monthType is passed down unchanged to every RoadAdapter this adapter creates.
 */
class AdapterLogRoadItem(private val monthType: Int) : BaseAdapter<RoadLogEntity>(R.layout.log_item_log, emptyList()) {

    override fun convert(helper: BaseViewHolder, item: RoadLogEntity) {

        // In the other mode only the weather block and image grid are hidden, so none of their
        // content is bound.
        if(monthType == 1){
            helper
                .setGone(R.id.weatherRl, true)
                .setGone(R.id.itemImgLl, true)
                .setGone(R.id.itemModifyImg, true)
                .setText(R.id.weatherTv, defaultValue(item.weather, "晴"))
                .setText(R.id.weatherTemperature, defaultValue(item.temperature))
                .setText(R.id.weatherWind, defaultValue(item.windy))
                .setText(R.id.weatherHumidity, defaultValue(StringUtil.getIncludeStr(item.humidity, "%")))
            helper.getView<MultiImageView>(R.id.itemImgLl).setList(item.images)
            GlideUtil.display(helper.itemView.context, item.account_pic, helper.getView<ImageView>(R.id.headImg), R.mipmap.img_personal_mine)
            // The weather defaults to the same value as the text above, so the label and icon
            // agree. An unknown value clears the icon.
            when (defaultValue(item.weather, "晴")) {
                "晴" -> helper.setImageResource(R.id.weatherImg, R.mipmap.weather_sun)
                "阴" -> helper.setImageResource(R.id.weatherImg, R.mipmap.weather_cloud)
                "雨" -> helper.setImageResource(R.id.weatherImg, R.mipmap.weather_rain)
                else -> helper.getView<ImageView>(R.id.weatherImg).setImageDrawable(null)
            }
        }else{
            helper.setGone(R.id.weatherRl, false)
                .setGone(R.id.itemImgLl, false)
        }

        // setGone with a false value hides itemRecycler whenever extra is null or empty.
        helper
            .setText(R.id.itemTitle, defaultValue(item.road_part_name))
            .setText(R.id.itemRemarkTv, defaultValue(item.remarks))
            .setText(R.id.itemUsernameTv, defaultValue(item.account_name))
            .addOnClickListener(R.id.itemModifyImg)
            .setGone(R.id.itemRecycler, !item.extra.isNullOrEmpty())

        // The nested adapter is built only when there are items. Otherwise the recycler is already
        // hidden, so any adapter left on a recycled view stays out of sight.
        if(!item.extra.isNullOrEmpty()){
            val recycler = helper.getView<RecyclerView>(R.id.itemRecycler)
            recycler.layoutManager = LinearLayoutManager(helper.itemView.context)
            recycler.adapter = RoadAdapter(item.extra, monthType)
        }
    }

    /**
     * Lists one RoadAppDetailEntity per row as its name and an amount.
     */
    inner class RoadAdapter(list: List<RoadAppDetailEntity>, private val monthType: Int) : BaseAdapter<RoadAppDetailEntity>(R.layout.log_item_log_road, list) {

        override fun convert(helper: BaseViewHolder, item: RoadAppDetailEntity) {
            helper.setText(R.id.roadTitleTv, item.road_list_name)
            // The amount and the unit are joined with no separator, e.g. road_actual 12.5 and
            // road_list_unit "km" give "12.5km". Any mode other than 1 uses road_plan instead.
            if(monthType == 1){
                helper.setText(R.id.roadDetailTv, "${item.road_actual}${item.road_list_unit}")
            }else{
                helper.setText(R.id.roadDetailTv, "${item.road_plan}${item.road_list_unit}")
            }
        }
    }
}
