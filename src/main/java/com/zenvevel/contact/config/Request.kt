package com.zenvevel.contact.config

class Request {

    /**
     * Each filter defaults to 0, which its comment lists as all.
     */
    data class RContact(val contract_type_value: Int = 0, //联系单类型 0：全部 1：待整改 2：整改通过 3：待批复4：整改超期
                        val organ_node: Int = 0, //单位类型  类型 0：全部 1：我创建的 2：我需整改的
                        val contract_child_confirm: Int = 0, //整改是否签认  0：全部 1：已签认 2：未签认
                        val page: Int = -1, val page_size: Int = 20, val query_type: Int = 0, // 0：全部 1：已发布 2：待发布
                        val search_key: String = "", val start: String = "", val end: String = "")

    data class RContactDetail(val contract_id: Int)

    data class RContactType(val page: Int = -1, val page_size: Int = 20)

    /**
     * update_type defaults to 1 unless a caller passes another value.
     */
    data class RRevoke(val contract_id: Int, val update_type: Int = 1)

}
