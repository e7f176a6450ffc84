/*
 * Holds one pickable item's name and its selected flag, false by default.
 */
package com.zenvevel.common.widget.singlepickview

data class SinglePickE (val name: String, var select: Boolean = false)
