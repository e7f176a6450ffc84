package com.zenvevel.person.mvp.ui.adapter

import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.R

/**
 * The organisation tree as a flat list, each row indented by its level. Pickers show a check box
 * per node ([checkable]); elsewhere a row shows its head count, and how many of them are chosen.
 */
class AdapterOrg : BaseAdapter<OrgEntity>(R.layout.person_item_org) {

    var callback: OnChildClickListener? = null
    var checkable = false

    init {
        setOnItemClickListener { _, _, position -> callback?.onChildClick(data[position], position, data) }
    }

    override fun convert(helper: BaseViewHolder, item: OrgEntity) {
        val node = item.node
        val pad = (16 * mContext.resources.displayMetrics.density).toInt()
        helper.itemView.setPadding(pad * (item.level + 1), 0, pad, 0)
        helper.setText(R.id.tvArrow, if (item.leaves.isEmpty()) "" else if (item.expand) "▾" else "▸")
            .setText(R.id.tvName, node.organ)
            .setText(R.id.tvCount, if (node.checked_counts > 0) "已选${node.checked_counts}/${node.account_counts}人" else "${node.account_counts}人")
            .setTextColor(R.id.tvName, ContextCompat.getColor(mContext, if (node.checked && !checkable) R.color.color_theme else R.color.color_tv_main))
            .setGone(R.id.tvCount, !checkable)
            .setGone(R.id.cbCheck, checkable)
        helper.getView<CheckBox>(R.id.cbCheck).isChecked = node.checked
    }

    /** Opens a node (its children follow it, closed) or closes it with everything below it. */
    fun toggle(position: Int) {
        val org = data[position]
        if (org.leaves.isEmpty()) return
        if (org.expand) {
            while (position + 1 < data.size && data[position + 1].level > org.level) data.removeAt(position + 1)
        } else {
            org.leaves.forEach { it.expand = false }
            data.addAll(position + 1, org.leaves)
        }
        org.expand = !org.expand
        notifyDataSetChanged()
    }

    interface OnChildClickListener {
        /** [data] is the whole flat list the row belongs to. */
        fun onChildClick(org: OrgEntity, position: Int, data: List<OrgEntity>)
    }
}
