package com.zenvevel.common.view.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A site worker; worker_type 1 is labour, other types are managers. Only worker_status 1 can be
 * picked.
 */
@Parcelize
data class WorkerE(
    val worker_id: Int = 0,
    val worker: String? = null,//手机号
    val worker_name: String? = null,
    val worker_type: Int = 0,
    val worker_type1: String? = null,
    val worker_type2: String? = null,
    val worker_status: Int = 0,
    val worker_sex: String? = null,
    val worker_age: Int = 0,
    val worker_nation: String? = null,
    val organ: String? = null,
    val worker_identify: String? = null,//身份证号
    val worker_intime: String? = null,
    val worker_outtime: String? = null,
    val worker_certification: String? = null,
    val worker_certification_date: String? = null,
    val worker_safe_study: String? = null,
    val worker_body: String? = null,
    val worker_contract: String? = null,
    val worker_safe_contract: String? = null,
    val worker_addr: String? = null,
    val worker_remark: String? = null,
    val worker_profession_mag: String? = null,
    val worker_education_mag: String? = null,
    val worker_stu_mag: String? = null,
    val worker_stu_time_mag: String? = null,
    val worker_time_mag: String? = null,
    val worker_from: String? = null,
    val worker_virus: String? = null,
    val worker_return: String? = null,
    var checked: Boolean = false
) : Parcelable
