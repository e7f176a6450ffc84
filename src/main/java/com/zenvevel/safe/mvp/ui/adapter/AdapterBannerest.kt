/*
 * Drives a banner carousel whose pages each show an organ name and its remaining score, both in
 * one shared text color. A caller replaces the pages through setNewData and can change the color
 * with setColorId. Each page view is inflated in onCreateHolder and filled in onBindView.
 */
package com.zenvevel.safe.mvp.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.SectionInfoE
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class AdapterBannerest(context: Context) : BannerAdapter<SectionInfoE, BannerViewHolder>(emptyList()) {

    /**
     * Starts as the blue color resource and is read on every bind, so all pages use the same
     * color.
     */
    private var colorId = ContextCompat.getColor(context, R.color.color_blue)

    /**
     * Only pages bound after this call pick up the new color, because nothing here triggers a
     * redraw.
     */
    fun setColorId(colorId: Int) {
        this.colorId = colorId
    }

    fun setNewData(datas: List<SectionInfoE>) {
        setDatas(datas)
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // Assumes the banner always supplies a parent, and throws if it is null.
        val view = BannerUtils.getView(parent!!, R.layout.safe_item_banner_est)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder, data: SectionInfoE, position: Int, size: Int) {
        holder.tvEst.text = data.organ
        holder.tvEst.setTextColor(colorId)
        // A score of 85 is shown as "85分".
        holder.tvScore.text = "${data.section_left_score}分"
        holder.tvScore.setTextColor(colorId)
    }
}
