package com.zenvevel.common.view

/**
 * Groups the small request bodies of CommonApi; the classes inside are nested, not inner.
 */
class Request {

    data class RQueryCount(
        val organ_node: Int = 0,
        val page: Int = 0,
        val page_size: Int = 20
    )

    data class RQueryRole(
        val page: Int = 0,
        val page_size: Int = 20
    )

    /**
     * account_sign is the uploaded file name, account_sign_url its address.
     */
    data class SignR(
        val account_sign: String,
        val account_sign_url: String
    )
}
