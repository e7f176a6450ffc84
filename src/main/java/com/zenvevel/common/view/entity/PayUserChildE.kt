/*
 * Holds a login name and an optional sign image path, and is Serializable.
 */
package com.zenvevel.common.view.entity

import java.io.Serializable

data class PayUserChildE(
    val appUserSignImg: String? = null,
    val loginName: String
) : Serializable {
    /**
     * Recomputed on each read: a null path gives an empty string, otherwise the fixed host prefix
     * followed by the path.
     */
    val signImg: String
        get() = if (appUserSignImg != null) {
            "http://203.0.113.10:8086" + appUserSignImg
        } else {
            ""
        }
}
