package com.zenvevel.contact.config

class Request {

    /**
     * Each filter defaults to 0, which its comment lists as all.
     */
    data class RContact(val contract_type_value: Int = 0, //联系单类型 0：全部 1：待整改 2：整改通过 3：待批复4：整改超期
                        val organ_node: Int = 0, //单位类型  类型 0：全部 1：我创建的 2：我需整改的
                        val contract_child_confirm: Int = 0, //整改是否签认  0：全部 1：已签认 2：未签认
                        val page: Int = -1, val page_size: Int = 20, val query_type: Int = 0, // 0：全部 1：已发布 2：待发布
                        val search_key: String = "", val start: String = "", val end: String = "") {
        /** ParentFragment's names: type is the tab (1 我的申请, 2 我的审批, 3 我的可见), the status goes in contract_child_confirm. */
        constructor(contract_type_value: Int, organ_node: Int, contract_child_confirm: Int, page: Int, type: Int, keyWord: String, begin_date: String, end_date: String) :
                this(contract_type_value, organ_node, contract_child_confirm, page, 20, type, keyWord, begin_date, end_date)

        /** HomeActivity's search names; center_company_id, permission_node_id and process_detail_type have no field here. */
        constructor(center_company_id: Int, permission_node_id: Int, search: String, s_time: String, e_time: String, process_detail_type: Int, page_index: Int) :
                this(page = page_index, search_key = search, start = s_time, end = e_time)
    }

    data class RContactDetail(val contract_id: Int)

    data class RContactType(val page: Int = -1, val page_size: Int = 20)

    /**
     * update_type defaults to 1 unless a caller passes another value.
     */
    data class RRevoke(val contract_id: Int, val update_type: Int = 1)

}
