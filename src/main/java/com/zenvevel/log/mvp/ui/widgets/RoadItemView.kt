/*
 * Shows one labelled input row, with a name, a unit and an editable value, inflated into this
 * LinearLayout. The name and unit can come from XML attributes or from setData, which also stores
 * a type. The two result methods read the current text of the three views and wrap it in one of
 * two upload classes. They return null when the input box is empty.
 */
package com.zenvevel.log.mvp.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.report.UploadRoadLogReportExtra
import com.zenvevel.log.mvp.model.report.UploadRoadReportExtra

class RoadItemView : LinearLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr,0) {
        LayoutInflater.from(context).inflate(R.layout.log_view_road_item, this)
        initAttr(attrs)
    }

    /**
     * Only stores the XML name and unit in fields; it does not write them into positionTv or
     * unitTv.
     */
    private fun initAttr(attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val obtainStyledAttributes = context!!.obtainStyledAttributes(attributeSet, R.styleable.log_RoadItemView)
            name = obtainStyledAttributes.getString(R.styleable.log_RoadItemView_log_road_view_name)
            unit = obtainStyledAttributes.getString(R.styleable.log_RoadItemView_log_road_view_unit)
            // The TypedArray must not be read after recycling.
            obtainStyledAttributes.recycle()
        }
    }

    private var name: String? = null
    private var unit: String? = null
    private var input: String? = null
    /**
     * Passed unchanged into both result objects; stays 0 until setData is called.
     */
    private var type: Int = 0

    /**
     * Returns this so that calls can be chained. The input is shown for editing and is later read
     * back from the EditText, not from the input field.
     */
    fun setData(name: String, unit: String, input: String, type: Int): RoadItemView {
        this.name = name
        this.unit = unit
        this.input = input
        this.type = type
        findViewById<TextView>(R.id.positionTv).text = name
        findViewById<TextView>(R.id.unitTv).text = unit
        findViewById<EditText>(R.id.inputTv).setText(input)
        return this
    }

    /**
     * Built from what the views show now, so user edits are included; whitespace-only input is not
     * empty and still gives a result.
     */
    fun getResult(): UploadRoadReportExtra? {
        return if (findViewById<EditText>(R.id.inputTv).text.isNullOrEmpty()) {
            null
        } else {
            UploadRoadReportExtra(findViewById<TextView>(R.id.positionTv).text.toString(), type, findViewById<TextView>(R.id.unitTv).text.toString(), findViewById<EditText>(R.id.inputTv).text.toString())

        }
    }

    /**
     * Same emptiness check and fields as getResult, but builds the log report class.
     */
    fun getLogResult(): UploadRoadLogReportExtra? {
        return if (findViewById<EditText>(R.id.inputTv).text.isNullOrEmpty()) {
            null
        } else {
            UploadRoadLogReportExtra(findViewById<TextView>(R.id.positionTv).text.toString(), type, findViewById<TextView>(R.id.unitTv).text.toString(), findViewById<EditText>(R.id.inputTv).text.toString())
        }
    }
}

/** Property forms of [RoadItemView.getResult] and [RoadItemView.getLogResult], for callers that read them so. */
val RoadItemView.result: UploadRoadReportExtra? get() = getResult()
val RoadItemView.logResult: UploadRoadLogReportExtra? get() = getLogResult()
