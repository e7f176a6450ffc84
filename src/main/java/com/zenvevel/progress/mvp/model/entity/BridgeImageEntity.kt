/*
 * Holds one group's bridge type summaries, keyed by its group, parent group and project unit ids.
 */
package com.zenvevel.progress.mvp.model.entity

data class BridgeImageEntity(val group_id : Int,
                             val group_pid : Int,
                             val project_unit_id : Int,
                             val type_summary : MutableList<TypeSummary>)
