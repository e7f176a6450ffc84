/*
 * Holds one punch location setting: a coordinate pair, an address and a range, all as strings,
 * plus a numeric organisation id.
 */
package com.zenvevel.attendance.entity

data class PunchSetE(val app_attend_config_id: Int//序号
                     , val app_attend_config_latitude: String//纬度
                     , val app_attend_config_location: String//地址
                     , val app_attend_config_longitude: String//经度
                     , val app_attend_config_range: String//范围
                     , val organ_id_union: Int//机构ID
)
