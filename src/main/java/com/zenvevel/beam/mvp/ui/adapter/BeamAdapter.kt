/*
 * Binds each BeamEntity row by loading its qr_code image into the img view through GlideUtil; no
 * other field is shown.
 */
package com.zenvevel.beam.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamEntity
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil

class BeamAdapter : BaseAdapter<BeamEntity>(R.layout.beam_item_beam_list) {

    override fun convert(helper: BaseViewHolder, item: BeamEntity) {
        GlideUtil.display(
            helper.getView<ImageView>(R.id.img).context,
            item.qr_code,
            helper.getView<View>(R.id.img) as ImageView
        )
    }
}
