package com.zenvevel.beam.request

/** Body of the queries under an organisation node (the user's section). */
data class PidReport(val organ_node: Int)
