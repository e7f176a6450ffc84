package com.zenvevel.msgcenter.request

/** Sets the status of messages (one id or several joined by ","): 2 marks them read. */
data class RUpdateMsg(val msg_id: String, val msg_status: Int = 2)
