package com.zenvevel.common.view.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An account that may handle an approval step; checked marks it in the account chooser.
 */
@Parcelize
data class ProcessAccount2E(
    val account_id: Int = 0,
    val account_name: String? = null,
    val account_job: String? = null,
    var checked: Boolean = false
) : Parcelable
