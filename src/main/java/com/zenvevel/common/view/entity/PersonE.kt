package com.zenvevel.common.view.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A manager account as the person pickers return it (alone or in the multi-choice HashMap).
 * The Int codes are mapped to text by PersonDetail2Activity.
 */
@Parcelize
data class PersonE(
    val account_id: Int = 0,
    val account: String? = null,//手机号
    val account_name: String? = null,
    val account_job: String? = null,
    val url: String? = null,//头像地址
    val organ: String? = null,
    val organ_company: String? = null,
    val organ_id: Int = 0,
    val account_id_card: String? = null,
    val account_in_time: String? = null,
    val account_out_time: String? = null,
    val account_attend_method: Int = 0,
    val account_professional: String? = null,
    val account_technology: Int = 0,
    val account_education: Int = 0,
    val account_study_profession: String? = null,
    val account_study_time: String? = null,
    val account_worker_time: String? = null,
    val account_safe_study: Int = 0,
    val account_body: Int = 0,
    val account_contract: Int = 0,
    val account_safe_contract: Int = 0,
    val account_remark: String? = null,
    val account_from: String? = null,//从何地来
    val account_virus: Int = 0,
    val account_return: Int = 0
) : Parcelable
