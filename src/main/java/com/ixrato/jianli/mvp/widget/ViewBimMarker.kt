/*
 * Map marker view built entirely in its constructor: it inflates the marker layout as its own
 * children, writes the project name and picks the icon from the type code.
 */
package com.ixrato.jianli.mvp.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrato.jianli.R

/**
 * 首页地图上的工程标记：图标按工程类型（1 隧道、2 桥梁、3 场站，其余为路基）加工程名称，
 * 与 BIM 模块的标记共用布局 bim_view_map_marker。
 */
class ViewBimMarker(context: Context, type: Int, projectName: String) : LinearLayout(context) {
    init {
        // Inflating with this as root must come first, since the lookups below search this view's
        // children.
        View.inflate(context, R.layout.bim_view_map_marker, this)
        findViewById<TextView>(R.id.marker_project_name).text = projectName
        findViewById<ImageView>(R.id.marker_icon).setImageResource(
            when (type) {
                1 -> R.mipmap.pop_map_tunnel
                2 -> R.mipmap.pop_map_bridge
                3 -> R.mipmap.pop_map_field
                else -> R.mipmap.pop_map_road
            }
        )
    }
}
