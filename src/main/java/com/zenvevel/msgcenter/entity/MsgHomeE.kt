/*
 * Holds one message-centre home row and maps its module_eng to a module configuration.
 */
package com.zenvevel.msgcenter.entity

import com.zenvevel.common.config.ModuleUtil
import java.util.Locale

data class MsgHomeE(
    val module_action_eng: String,
    val module_chn: String,
    val module_eng: String,
    val module_type: Int,
    val msg_counts: Int,
    val msg_new_counts: Int,
    val relation_id: Int,
    val relation_id_lower: String,
    val relation_id_upper: String,
    val relation_level: Int,
    val relation_lower: String,
    val relation_msg_type: Int,
    val relation_pid: Int,
    val relation_upper: String
) {
    /**
     * Upper-cases module_eng with Locale.ROOT and returns the enum constant with exactly that
     * name, so "abc" matches only ABC. A blank or unmatched name yields OTHER.
     */
    fun getModuleConfig(): ModuleUtil.ModuleConfig {
        return if (module_eng.isNotBlank()) {
            ModuleUtil.ModuleConfig.values().firstOrNull { it.name == module_eng.toUpperCase(Locale.ROOT) }
                ?: ModuleUtil.ModuleConfig.OTHER
        } else {
            ModuleUtil.ModuleConfig.OTHER
        }
    }
}
