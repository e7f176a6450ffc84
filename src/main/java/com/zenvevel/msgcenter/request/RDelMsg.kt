package com.zenvevel.msgcenter.request

/** Deletes messages: one id, or several joined by "," (e.g. "5,9"). */
data class RDelMsg(val msg_id: String)
