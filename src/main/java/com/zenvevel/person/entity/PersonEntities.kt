package com.zenvevel.person.entity

/** A worker's operation credential; credentials_pic holds comma-separated paths. */
data class CardE(
    val credentials_id: Int = 0,
    val worker_id: Int = 0,
    val credentials_type: String = "",
    val credentials_grade: String = "",
    val credentials_num: String = "",
    val credentials_date: String = "",
    val credentials_valid_date: String = "",
    val credentials_pic: String = ""
)

/** A company serving the project, that a manager account may belong to. */
data class ServiceCompanyE(val service_company_id: Int = 0, val service_company_name: String = "")

/** One assessment: who assessed whom, for which month, the score and the words. */
data class CheckE(
    val check_id: Int = 0,
    val check_type: Int = 0,
    val account_id: Int = 0,
    val account_name: String = "",
    val check_account_id: Int = 0,
    val check_account_name: String = "",
    val check_month: String = "",
    val check_score: Int = 0,
    val check_content: String = ""
)
