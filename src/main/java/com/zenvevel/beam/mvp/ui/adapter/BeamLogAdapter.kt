/*
 * Binds each production log entry into one row: text fields from the entry and its account, a
 * weather icon chosen from the weather text, the author's avatar, an image strip, and a nested
 * list of per-beam details drawn by the inner LogAdapter. The modify icon is registered as a child
 * click, so whatever owns this adapter can react to it.
 */
package com.zenvevel.beam.mvp.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamLogEntity
import com.zenvevel.beam.entity.BeamLogEntityExtra
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.widget.MultiImageView
import com.zenvevel.common.util.defaultValue

class BeamLogAdapter : BaseAdapter<BeamLogEntity>(R.layout.beam_item_beam_log) {

    override fun convert(helper: BaseViewHolder, item: BeamLogEntity) {

        // With this BaseViewHolder, passing true makes the views visible, so the weather row, the
        // image strip and the modify icon show on every row.
        helper.setGone(R.id.weatherRl, true)
            .setGone(R.id.itemImgLl, true)
            .setGone(R.id.itemModifyImg, true)

        // Each text falls back through defaultValue. Weather gets an explicit fallback, and
        // humidity is first passed through StringUtil.getIncludeStr with a percent sign.
        helper.setText(R.id.itemTitle, item.project_unit_name.defaultValue())
            .setText(R.id.itemUsernameTv, item.account_basic.account_name.defaultValue())
            .setText(R.id.itemProductionTv, item.product_record.defaultValue())
            .setText(R.id.leadingCadreTv, item.duty_person.defaultValue())
            .setText(R.id.supervisionTv, item.custody_person.defaultValue())
            .setText(R.id.designCompanyTv, item.design_unit.defaultValue())
            .setText(R.id.buildUnitTv, item.build_unit.defaultValue())
            .setText(R.id.supervisorUnitTv, item.custody_unit.defaultValue())
            .setText(R.id.workUnitTv, item.construction_unit.defaultValue())
            .setText(R.id.weatherTv, item.weather.defaultValue("晴"))
            .setText(R.id.weatherTemperature, item.temperature.defaultValue())
            .setText(R.id.weatherWind, item.windy.defaultValue())
            .setText(R.id.weatherHumidity, StringUtil.getIncludeStr(item.humidity, "%").defaultValue())

        // Uses the same fallback as the weather text, so the label and the icon agree. An
        // unrecognised value clears the image, so a recycled row does not keep the previous icon.
        when (item.weather.defaultValue("晴")) {
            "晴" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.weather_sun)
            }
            "阴" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.weather_cloud)
            }
            "雨" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.weather_rain)
            }
            else -> helper.getView<ImageView>(R.id.weatherImg).setImageDrawable(null)
        }

        // The avatar is loaded from account_pic into headImg, with img_personal_mine passed as the
        // extra drawable argument.
        GlideUtil.display(
            helper.itemView.context,
            item.account_basic.account_pic,
            helper.getView<ImageView>(R.id.headImg),
            R.mipmap.img_personal_mine
        )


        helper.getView<MultiImageView>(R.id.itemImgLl).list = item.images

        // Clicks on the modify icon reach the adapter's item child click listener along with this
        // row's position, instead of triggering the row click.
        helper.addOnClickListener(R.id.itemModifyImg)


        // The nested RecyclerView gets a fresh layout manager and adapter on every bind.
        val recycler = (helper.getView<RecyclerView>(R.id.itemRecycler))
        recycler.layoutManager = LinearLayoutManager(helper.itemView.context)
        // A null or empty extra list gets an empty nested list, so a reused row drops its old beams.
        recycler.adapter = LogAdapter(item.extra.orEmpty())

    }

    /**
     * Binds one beam from a log entry's extra list: part name, beam id, type, length with a 米
     * suffix and concrete, then the bind, model, pour, las_vegas and mud_jack fields, each through
     * defaultValue.
     */
    inner class LogAdapter(
        itemData: List<BeamLogEntityExtra>
    ) : BaseQuickAdapter<BeamLogEntityExtra, BaseViewHolder>(
        R.layout.beam_item_beam_log_inside, itemData
    ) {

        override fun convert(helper: BaseViewHolder, item: BeamLogEntityExtra) {

            helper.setText(R.id.bridgeNameTv, item.bridge_part_name.defaultValue())
                .setText(R.id.text1, item.bridge_id_slice.defaultValue())
                .setText(R.id.text2, item.yard_slice_type.defaultValue())
                .setText(R.id.text3, item.yard_slice_length.defaultValue() + "米")
                .setText(R.id.text4, item.concrete.defaultValue())
                .setText(R.id.bzTv, item.bind.defaultValue())
                .setText(R.id.lmTv, item.model.defaultValue())
                .setText(R.id.jzTv, item.pour.defaultValue())
                .setText(R.id.zlTv, item.las_vegas.defaultValue())
                .setText(R.id.yjTv, item.mud_jack.defaultValue())


        }
    }

}
