package com.zenvevel.msgcenter.request

/** The sub-modules under a parent module (module_eng of the parent). */
data class RModuleRelation(val module_parent_eng: String)
