/*
 * Carries only a rectification position string, as one immutable value.
 */
package com.zenvevel.quality.entity

data class RectificationLocateE(
    val rectify_position: String
)
