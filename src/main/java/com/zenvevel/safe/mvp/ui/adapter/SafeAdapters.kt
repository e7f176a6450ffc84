package com.zenvevel.safe.mvp.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.AssessmentResultE

/** A page of the highest / lowest section banner: the section and its score. */
class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvEst: TextView = view.findViewById(R.id.tvEst)
    val tvScore: TextView = view.findViewById(R.id.tvScore)
}

/** A cell of the assessment result table; numbered by its position. */
class AdapterAssessmentResult : BaseAdapter<AssessmentResultE>(R.layout.safe_item_banner_est) {
    override fun convert(helper: BaseViewHolder, item: AssessmentResultE) {
        helper.setText(R.id.tvEst, "${helper.layoutPosition + 1}")
    }
}
