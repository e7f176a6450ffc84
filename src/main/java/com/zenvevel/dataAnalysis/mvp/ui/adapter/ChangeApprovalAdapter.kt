/*
 * Binds each ChangeManageData to one row of the change approval list. The header and ratio texts
 * are always set. The four child slots are filled only from a child list of exactly four entries.
 */
package com.zenvevel.dataAnalysis.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.dataAnalysis.R
import com.zenvevel.dataAnalysis.mvp.model.entity.ChangeManageData

class ChangeApprovalAdapter : BaseQuickAdapter<ChangeManageData, BaseViewHolder>(R.layout.data_analysis_item_change_approval, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: ChangeManageData) {
        helper.setText(R.id.titleTv,item.title)
            .setText(R.id.titleNumberTv,item.titleNumber)
            .setText(R.id.titleUnitTv,item.titleUnit)
            .setGone(R.id.ratioRl,item.ratioShow)
            .setText(R.id.ratioTitleTv,item.ratioTitle)
            .setText(R.id.ratioTitleNumberTv,item.ratioTitleNumber)
            .setText(R.id.ratioTitleUnitTv,item.ratioTitleUnit)

        // Slots are fixed: index 0 fills the main figure and indexes 1, 2 and 3 fill A, B and C.
        // With any other size none of these slots is written, so they keep the text the layout or
        // a reused row last held.
        if(item.changeManageChildList.size==4) {
            for (i in 0 until item.changeManageChildList.size) {
                // For example, a list [x, y, z, w] puts y's name, count and unit into ATv,
                // ANumberTv and AUnitTv.
                when (i) {
                    0 -> {
                        helper.setText(R.id.mainTv,item.changeManageChildList[i].changeName)
                            .setText(R.id.mainNumberTv,item.changeManageChildList[i].changeCounts)
                            .setText(R.id.mainUnitTv,item.changeManageChildList[i].changeUnit)
                    }
                    1 -> {
                        helper.setText(R.id.ATv,item.changeManageChildList[i].changeName)
                            .setText(R.id.ANumberTv,item.changeManageChildList[i].changeCounts)
                            .setText(R.id.AUnitTv,item.changeManageChildList[i].changeUnit)
                    }
                    2 -> {
                        helper.setText(R.id.BTv,item.changeManageChildList[i].changeName)
                            .setText(R.id.BNumberTv,item.changeManageChildList[i].changeCounts)
                            .setText(R.id.BUnitTv,item.changeManageChildList[i].changeUnit)
                    }
                    3 -> {
                        helper.setText(R.id.CTv,item.changeManageChildList[i].changeName)
                            .setText(R.id.CNumberTv,item.changeManageChildList[i].changeCounts)
                            .setText(R.id.CUnitTv,item.changeManageChildList[i].changeUnit)
                    }
                }
            }
        }

    }
}
