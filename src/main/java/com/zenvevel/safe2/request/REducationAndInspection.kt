package com.zenvevel.safe2.request

/** Education and inspection spot-checks of an organisation (0: all). */
data class REducationAndInspection(val organ_node: Int = 0, val page: Int = 0, val page_size: Int = 20)
