/*
 * Holds the string tags that event bus posters and subscribers must both use to update or refresh
 * common devices, special devices and the device summary.
 */
package com.zenvevel.device

class EventBusTags {
    companion object {
        const val UPDATE_COMMON_DEVICE = "update_common_device"
        const val REFRESH_COMMON_DEVICE = "refresh_common_device"
        const val UPDATE_SPECIAL_DEVICE = "update_special_device"
        const val REFRESH_SPECIAL_DEVICE = "refresh_special_device"
        const val REFRESH_DEVICE_SUMMARY = "refresh_device_summary"
    }
}
