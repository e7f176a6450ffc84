/*
 * List and banner adapters for the quality screens. All four list adapters bind into the same
 * quality_item_inspection row layout. Three of them fill its title, person, date and state views
 * and set the ivPunish flag; the older inspection row sets only the title. The banner adapter
 * shows a section and its score in one color, which can be changed between binds.
 */
package com.zenvevel.quality.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.entity.QueryQualityInspectionReportE
import com.zenvevel.quality.entity.SectionInfoE

/** A daily inspection row: theme, inspector, date and state; the flag shows an inspection that was scored. */
class AdapterQualityInspection : BaseAdapter<DailyQualityInspectionE>(R.layout.quality_item_inspection) {
    override fun convert(helper: BaseViewHolder, item: DailyQualityInspectionE) {
        // getStateInspection receives the state view as well as the status, and its return becomes
        // that view's text. setGone shows ivPunish only when daily_inspection_activity is 1 and
        // hides it for any other value.
        helper.setText(R.id.tvTitle, item.daily_inspection_title)
            .setText(R.id.tvEducator, item.account_name_check)
            .setText(R.id.tvDate, item.daily_inspection_date)
            .setText(R.id.tvState, StatementUtil.getStateInspection(mContext, item.daily_inspection_status, helper.getView<TextView>(R.id.tvState)))
            .setGone(R.id.ivPunish, item.daily_inspection_activity == 1)
    }
}

/** A row of the older daily inspection list. */
class AdapterInspection : BaseAdapter<DailyInspectionE>(R.layout.quality_item_inspection) {
    override fun convert(helper: BaseViewHolder, item: DailyInspectionE) {
        // Only the title is bound; the other views of the shared layout are left as they are.
        helper.setText(R.id.tvTitle, item.daily_inspection_title)
    }
}

/** An assessment row: the section, the inspection it is for, the assessor, date and deduction. */
class AdapterQualityAssessment : BaseAdapter<QueryQualityInspectionReportE>(R.layout.quality_item_inspection) {
    override fun convert(helper: BaseViewHolder, item: QueryQualityInspectionReportE) {
        helper.setText(R.id.tvTitle, "${item.organ}　${item.daily_inspection_title}")
            .setText(R.id.tvEducator, item.account_name)
            .setText(R.id.tvDate, item.report_date)
            .setText(R.id.tvState, "-${item.report_sub_score}分")
            .setGone(R.id.ivPunish, false)
    }
}

/** A procedure inspection row: project and part, recorder, time and approval state. */
class AdapterProcessInspection : BaseAdapter<ProcedureInspectEntity>(R.layout.quality_item_inspection) {
    override fun convert(helper: BaseViewHolder, item: ProcedureInspectEntity) {
        // orEmpty turns a null name or part into an empty string, so a row with neither still
        // shows one space.
        helper.setText(R.id.tvTitle, "${item.project_unit_name.orEmpty()} ${item.project_unit_part.orEmpty()}")
            .setText(R.id.tvEducator, item.procedure_inspect_record)
            .setText(R.id.tvDate, item.procedure_inspect_time)
            .setText(R.id.tvState, mContext.getString(when (item.procedure_inspect_status) {
                1 -> R.string.quality_examine_adopt
                2 -> R.string.quality_examine_refuse
                else -> R.string.quality_pending_approval
            }))
            .setGone(R.id.ivPunish, false)
    }
}

/** A page of the highest / lowest section banner: the section and its score. */
class AdapterQualityBannerest(context: Context) : BannerAdapter<SectionInfoE, AdapterQualityBannerest.Holder>(emptyList()) {
    /**
     * It is read on each bind, so a setColorId call affects only pages bound after it. The default
     * is color_blue.
     */
    private var colorId = ContextCompat.getColor(context, R.color.color_blue)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvEst: TextView = view.findViewById(R.id.tvEst)
        val tvScore: TextView = view.findViewById(R.id.tvScore)
    }

    fun setColorId(colorId: Int) {
        this.colorId = colorId
    }

    /**
     * notifyDataSetChanged after setDatas makes every banner page rebind with the new list.
     */
    fun setNewData(datas: List<SectionInfoE>) {
        setDatas(datas)
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(BannerUtils.getView(parent, R.layout.quality_item_banner_est))

    override fun onBindView(holder: Holder, data: SectionInfoE, position: Int, size: Int) {
        holder.tvEst.text = data.organ
        holder.tvEst.setTextColor(colorId)
        // The score gets a 分 suffix: section_left_score 95 shows "95分".
        holder.tvScore.text = "${data.section_left_score}分"
        holder.tvScore.setTextColor(colorId)
    }
}
