/*
 * Binds a list of timestamps in seconds to ViewDate cells and tracks one selected index. convert
 * marks the cell at selectedPosition as selected. Once a listener is set, a tap reports that
 * cell's time and moves the selection. timeStr formats the selected value for the caller.
 */
package com.zenvevel.log.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.widget.ViewDate
import com.zenvevel.log.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * type 1 makes timeStr a day string and any other value a month string. The same value is handed
 * to every ViewDate through setType.
 */
class AdapterDate(private val type: Int = 0) : BaseQuickAdapter<Long, BaseViewHolder>(R.layout.log_item_date, emptyList()) {

    /**
     * Stays unset until setOnItemCLickListener runs, and taps do nothing until then.
     */
    private lateinit var listener: OnItemClickListener
    /**
     * Index into data. Assigning it redraws every row, so the old cell and the new cell both
     * repaint.
     */
    var selectedPosition = 0
        set(position) {
            field = position
            notifyDataSetChanged()
        }

    /**
     * Values are multiplied by 1000 because Date takes milliseconds, e.g. 1600000000 becomes
     * 1600000000000. Reading this with empty data, or with selectedPosition past the end, throws.
     */
    val timeStr: String
        get() {
            val dateFormat = if(type == 1) SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) else SimpleDateFormat("yyyy-MM", Locale.CHINA)
            return dateFormat.format(Date(data[selectedPosition] * 1000))
        }

    override fun convert(holder: BaseViewHolder, time: Long) {
        val position = holder.layoutPosition
        holder.itemView.isSelected = selectedPosition == position
        val view = holder.getView<ViewDate>(R.id.view_date)
        if(selectedPosition == position){
            view.isSelect = true
        }else{
            view.isSelect = false
        }
        view.setType(type)
        view.setTimeData(time)

        // position is captured when the row is bound. The listener receives the time before
        // selectedPosition changes.
        holder.itemView.setOnClickListener {
            if(::listener.isInitialized){
                listener.onClick(time)

                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    fun setOnItemCLickListener(listener: OnItemClickListener){
        this.listener = listener
    }

    interface OnItemClickListener{
        fun onClick(time: Long)
    }

}

/** Property form of [ViewDate.setSelect], as convert assigns it; reads back the view's selected state. */
private var ViewDate.isSelect: Boolean
    get() = isSelected
    set(value) {
        // Both are set so that the getter, which reads isSelected, returns the value last given to
        // setSelect.
        isSelected = value
        setSelect(value)
    }
