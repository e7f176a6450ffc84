package com.zenvevel.common.view.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A special-operation worker with credentials; picture paths in list are relative to server.
 */
@Parcelize
data class WorkerAccountE(
    val account_id: Int = 0,
    val list: List<CredentialE>? = null,
    val credentials_name: String = "",
    val server: String? = null,
    var checked: Boolean = false
) : Parcelable

/**
 * One operation credential; credentials_pic holds comma-separated paths.
 */
@Parcelize
data class CredentialE(
    val credentials_type: String = "",
    val credentials_grade: String = "",
    val credentials_num: String = "",
    val credentials_date: String = "",
    val credentials_valid_date: String = "",
    val credentials_pic: String = ""
) : Parcelable
