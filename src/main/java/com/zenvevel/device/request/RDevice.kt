package com.zenvevel.device.request

/**
 * Device query: one device by device_id, or the devices of a type (1 ordinary, 2 special, 0 all)
 * under organ_node (0: all).
 */
data class RDevice(
    val device_id: Int = 0,
    val device_type: Int = 0,
    val organ_node: Int = 0,
    val page: Int = 0,
    val page_size: Int = 20
)

/** Maintenance records of a device, latest first. */
data class RDeviceMaintain(
    val maintain_device_id_union: Int,
    val page: Int = 0,
    val page_size: Int = 20
)

/** A device to add (device_id 0) or change; device_operator joins the operators' account ids ("5,9"). */
data class RDeviceAdd(
    val device_id: Int,
    val device_type: Int,
    val device_organ_id_union: Int,
    val device_serial: String,
    val device_name: String,
    val device_manufacturer: String,
    val device_model: String,
    val device_in_date: String,
    val device_out_date: String,
    val device_calibration_date: String = "",
    val device_expired_date: String = "",
    val device_register_date: String = "",
    val device_register_department: String = "",
    val device_pic: String = "",
    val device_operator: String = ""
)
