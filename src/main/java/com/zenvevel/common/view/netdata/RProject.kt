package com.zenvevel.common.view.netdata

/**
 * Asks for the projects of an organisation (0 = all the account may see).
 */
data class RProject(val organ_id_union: Int = 0)
