package com.zenvevel.common.view.entity

/**
 * A published app version; must_update 1 forces the upgrade.
 */
data class VersionE(
    val front_version: String = "",
    val content: String = "",
    val must_update: Int = 0,
    val front_package: String = "",//安装包地址
    val update_time: String = ""//yyyy-MM-dd HH:mm:ss
)
