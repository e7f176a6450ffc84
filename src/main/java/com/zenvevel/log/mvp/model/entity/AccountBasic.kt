/*
 * Holds an account's name and picture values and implements Java Serializable.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

data class AccountBasic(
    val account_name: String,
    val account_pic: String
) : Serializable
