/*
 * Builds a map marker view that shows a project name and an icon chosen by an integer level, and
 * lets the caller switch it between a selected look and a normal look. Only the (context, type,
 * projectName) constructor inflates the marker layout; the other constructors leave the view
 * empty. setSelect looks up its children in that inflated layout.
 */
package com.zenvevel.bim.mvp.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.bim.R

class ViewBimMarker : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0)

    constructor(context: Context, type: Int, projectName: String) : this(context) {
        initView(context, type, projectName)
    }


    private fun initView(context: Context, level: Int, projectName: String) {
        View.inflate(context, R.layout.bim_view_map_marker, this)
        findViewById<TextView>(R.id.marker_project_name).text = projectName
        // Levels 1, 2 and 3 each get their own icon; any other value, including 0 or negatives,
        // falls back to pop_map_road.
        when (level) {
            1 -> {
                findViewById<ImageView>(R.id.marker_icon).setImageResource(R.mipmap.pop_map_tunnel)
            }
            2 -> {
                findViewById<ImageView>(R.id.marker_icon).setImageResource(R.mipmap.pop_map_bridge)
            }
            3 -> {
                findViewById<ImageView>(R.id.marker_icon).setImageResource(R.mipmap.pop_map_field)
            }
            else -> {
                findViewById<ImageView>(R.id.marker_icon).setImageResource(R.mipmap.pop_map_road)
            }
        }
    }

    /**
     * Returns the same instance, so a caller can create and style a marker in one expression.
     */
    fun setSelect(select: Boolean): ViewBimMarker {
        if (select) {
            findViewById<TextView>(R.id.marker_project_name).setTextColor(resources.getColor(R.color.white))
            findViewById<LinearLayout>(R.id.view_map_marker_ll).setBackgroundResource(R.drawable.bim_map_pop_pre)
        } else {
            findViewById<TextView>(R.id.marker_project_name).setTextColor(resources.getColor(R.color.color_tv_main))
            findViewById<LinearLayout>(R.id.view_map_marker_ll).setBackgroundResource(R.drawable.bim_map_pop)

        }

        return this
    }

}
