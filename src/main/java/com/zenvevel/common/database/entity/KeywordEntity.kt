package com.zenvevel.common.database.entity

/**
 * One search keyword remembered for the search box named tableTag.
 */
data class KeywordEntity(
    val keyword: String,
    val tableTag: String
)
