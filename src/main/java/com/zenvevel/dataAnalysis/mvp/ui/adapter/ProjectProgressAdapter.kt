/*
 * Binds each ProjectSchedule to a row showing its section name, its two amounts and the ratio
 * between them as a percentage.
 */
package com.zenvevel.dataAnalysis.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.dataAnalysis.R
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectSchedule

/**
 * 项目进度的数据
 */
class ProjectProgressAdapter : BaseAdapter<ProjectSchedule>(R.layout.data_analysis_item_project_progress, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: ProjectSchedule) {
        //区段
        if(helper.layoutPosition % 2 == 0){
            helper.setBackgroundRes(R.id.sectionTv, R.drawable.data_tab_01)
        }else{
            helper.setBackgroundRes(R.id.sectionTv, R.drawable.data_tab_02)
        }
        var percentNumber = NumberUtil.setNoZero(NumberUtil.getPercentDouble2(item.count_amount.toDouble(),item.completion_amount.toDouble()).toString())
        helper.setText(R.id.sectionTv,item.organ)//区段
            .setText(R.id.meteringNumberTv,item.count_amount)//工程量
            .setText(R.id.totalNumberTv,item.completion_amount)//计量
            .setText(R.id.rateNumberTv,percentNumber+"%")//比例
    }
}
