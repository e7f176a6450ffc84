/*
 * Binds ProjectUnitEntity rows to a simple item layout, showing each unit's name and setting the
 * BIM marker's visibility from whether is_bim equals the string "1". The adapter starts with an
 * empty list.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity

class AdapterSimple() : BaseQuickAdapter<ProjectUnitEntity, BaseViewHolder>(R.layout.bim_item_simple_item, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: ProjectUnitEntity) {
        if (item.is_bim == "1") {
            helper.setGone(R.id.BIM, true)
        } else {
            helper.setGone(R.id.BIM, false)
        }
        helper.setText(R.id.text, item.project_unit_name)
    }

}
