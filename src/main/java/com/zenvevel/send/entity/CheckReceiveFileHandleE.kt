/*
 * Holds the single Int result that checkReceiveFileHandle returns.
 */
package com.zenvevel.send.entity

data class CheckReceiveFileHandleE (
        var check: Int
)
