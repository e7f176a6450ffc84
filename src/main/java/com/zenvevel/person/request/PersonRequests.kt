package com.zenvevel.person.request

/**
 * Organisation tree request: the node the tree starts from (0 = the whole tree) and the organ type
 * (0 = every type).
 */
class ROrgan(organNode: Int = 0, organType: Int = 0) {
    var organ_node = organNode
    var organ_type = organType
}

/** Accounts by keyword (name or phone) or of one organ; page -1 asks for every row. */
class RPerson(var page: Int = 0, var keyword: String? = null, var organ_id: Int = 0, var page_size: Int = 20)

/** Site workers under a node, of a type (1 labour, 2 manager, 0 both), optionally by keyword. */
data class RWorker(
    val organ_node: Int = 0,
    val worker_type: Int = 0,
    val page: Int = 0,
    val keyword: String? = null,
    val page_size: Int = 20
)

/** The probe sent by TryEncode: its body travels RSA-encrypted and the server answers it back. */
data class RTryEncode(val text: String = "TryEncode")

/** The project build tree under a node. */
data class RPartial(val organ_node: Int = 0)

/** The work items of one project build node. */
data class RPartialChild(val project_build_id: Int, val project_build_type: Int)

data class RCard(val worker_id: Int, val page: Int = -1)

data class RDelCard(val credentials_id: Int)

/** A worker's operation credential to add (credentials_id 0) or change. */
data class RAddEditCard(
    val credentials_id: Int = 0,
    val worker_id: Int = 0,
    val credentials_type: String = "",
    val credentials_grade: String = "",
    val credentials_num: String = "",
    val credentials_date: String = "",
    val credentials_valid_date: String = "",
    val credentials_pic: String = ""
)

/** A manager account to add (account_id 0) or change. */
data class RPersonAddEdit(
    val account_id: Int = 0,
    val account: String = "",
    val account_name: String = "",
    val account_job: String = "",
    val organ_id: Int = 0,
    val service_company_id: Int = 0
)

data class RPersonDel(val account_id: Int)

data class RServiceCompany(val organ_node: Int = 0)

/** Assessments of one type (1 self, 2 of members) made by or about an account. */
data class RCheck(val check_type: Int, val account_id: Int = 0, val check_account_id: Int = 0, val page: Int = 0, val page_size: Int = 20)
