/*
 * Binds each timestamp to a ViewDate cell and passes the adapter's type through to every cell. The
 * row at selectedPosition is drawn as selected, and a tap reports that row's timestamp and moves
 * the selection to it.
 */
package com.zenvevel.beam.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.widget.ViewDate

/**
 * 日期适配器
 */
class AdapterDate (var type: Int = 0):BaseAdapter<Long>(R.layout.beam_item_date){

    private var listener:OnItemClickListener?=null

    /**
     * Setting this from outside rebinds every row, so both the old and the new selection redraw.
     */
    var selectedPosition=0
        set(value) {
            field=value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: Long) {
        val position=helper.layoutPosition
        helper.itemView.isSelected = selectedPosition == position
        val viewDate = helper.getView<ViewDate>(R.id.view_date)
        if (selectedPosition == position){
            viewDate.setSelect(true)
        }else{
            viewDate.setSelect(false)
        }
        viewDate.setType(type)
        viewDate.setTimeData(item)
        // A tap does nothing until setOnItemCLickListener has been called. Once a listener is set,
        // tapping row 3 calls onClick with that row's timestamp and makes row 3 the only selected
        // row.
        helper.itemView.setOnClickListener {
            listener?.let {
                listener!!.onClick(item)
                selectedPosition = position
                notifyDataSetChanged()
            }
        }

    }

    fun setOnItemCLickListener(listener: OnItemClickListener){
        this.listener=listener
    }

    interface  OnItemClickListener{
        fun onClick(time:Long)
    }


}
