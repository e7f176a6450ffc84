package com.zenvevel.device.entity

import android.os.Parcelable
import com.zenvevel.common.view.entity.CredentialE
import com.zenvevel.common.view.entity.FileE
import kotlinx.android.parcel.Parcelize

/**
 * A device of the ledger (ordinary or special equipment). device_pic holds the stored picture names
 * ("a.jpg,b.jpg") and device_pic_list their addresses; credential picture paths of the operators are
 * relative to server.
 */
@Parcelize
data class DeviceE(
    val device_id: Int = 0,
    val device_organ_id_union: Int = 0,
    val organ: String? = null,
    val device_serial: String? = null,
    val device_name: String? = null,
    val device_manufacturer: String? = null,
    val device_model: String? = null,
    val device_in_date: String? = null,
    val device_out_date: String? = null,
    val device_calibration_date: String? = null,
    val device_expired_date: String? = null,
    val device_register_date: String? = null,
    val device_register_department: String? = null,
    val device_pic: String? = null,
    val device_pic_list: List<FileE>? = null,
    val operator_list: List<OperatorE>? = null,
    val server: String? = null
) : Parcelable

/** An operator of a device with the operation credentials (special equipment) they hold. */
@Parcelize
data class OperatorE(
    val account_id: Int = 0,
    val account_name: String? = null,
    val list_credentials: List<CredentialE>? = null
) : Parcelable

/** One maintenance (养护) record of a device. */
data class DeviceMaintainE(
    val maintain_id: Int = 0,
    val maintain_check_time: String? = null,
    val maintain_checker: String? = null,
    val maintain_check_content: String? = null,
    val maintain_next_check_time: String? = null
)

/** The devices of one name and type: how many there are, still on site (no out date) and gone. */
data class SummaryE(
    val device_name: String? = null,
    val device_type: Int = 0,
    val total_count: Int = 0,
    val in_count: Int = 0,
    val out_count: Int = 0
)

/** The organisation picked as a tab's filter, handed from HomeActivity to the tab. */
data class DeviceEvent(val organ: String, val organ_id: Int)
