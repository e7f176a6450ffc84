package com.zenvevel.common.view

/**
 * Groups the small answer types of CommonApi; the classes inside are nested, not inner.
 */
class Entity {

    data class RoleE(
        val role_id: Int = 0,
        val role_name: String = ""
    )

    /**
     * The sign stored on the account: account_sign the file name, account_sign_url its address.
     */
    data class SignE(
        val account_id: Int = 0,
        val account_sign: String = "",
        val account_sign_url: String = ""
    )
}
