package com.zenvevel.common.widget.tabLayout

/**
 * Told by [SlidingTabLayout] when a tab becomes selected, or when the selected tab is tapped again.
 */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)
    fun onTabReselect(position: Int)
}
