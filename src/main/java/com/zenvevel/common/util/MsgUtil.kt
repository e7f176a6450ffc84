package com.zenvevel.common.util

import android.content.Context
import com.google.gson.Gson
import com.zenvevel.common.config.ModuleUtil.ModuleConfig
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.view.entity.MsgE
import org.json.JSONObject

/**
 * Opens the screen a work message belongs to: the home of its module, with the message's
 * "msg_ext" (JSON), "msg_id" and "msg_type" as extras.
 */
object MsgUtil {

    private val routes = mapOf(
        ModuleConfig.ATTEND to "/attend/HomeActivity", ModuleConfig.BEAM to "/BEAM/HomeActivity",
        ModuleConfig.BIM to "/bim/HomeActivity", ModuleConfig.CONTACT to "/contact/HomeActivity",
        ModuleConfig.DATAANALYSIS to "/dataAnalysis/HomeActivity", ModuleConfig.DEVICE to "/device/HomeActivity",
        ModuleConfig.LOG to "/log/LogMainActivity", ModuleConfig.MATERIAL to "/material/HomeActivity",
        ModuleConfig.METER to "/meter/HomeActivity", ModuleConfig.MSG to "/msg/HomeActivity",
        ModuleConfig.PERSON to "/personnel/MainActivity", ModuleConfig.PROGRESS to "/progress/HomeActivity",
        ModuleConfig.QUALITY to "/quality/HomeActivity", ModuleConfig.SAFE to "/safe/HomeActivity",
        ModuleConfig.SEND to "/SEND/HomeActivity"
    )

    /** The module of a module name: the one it names, else the first whose name it contains (TunnelLog → LOG). */
    fun moduleOf(moduleEng: String?): ModuleConfig {
        val up = moduleEng.defaultValue().uppercase()
        if (up.isEmpty()) return ModuleConfig.OTHER
        return ModuleConfig.values().firstOrNull { it.name == up }
            ?: ModuleConfig.values().firstOrNull { it != ModuleConfig.OTHER && up.contains(it.name) }
            ?: ModuleConfig.OTHER
    }

    fun handle(context: Context?, msg: MsgE) {
        val route = routes[moduleOf(msg.module_eng_union)]
        if (route == null) {
            ToastUtil.show(context, "暂不支持查看该消息")
            return
        }
        NavigateUtil.newIntent(route)
            .withString("msg_ext", msg.msg_ext)
            .withInt("msg_id", msg.msg_id)
            .withInt("msg_type", msg.msg_type)
            .navigation(context)
    }

    /** A pushed message (its JSON has MsgE's fields) opens like a tapped one. */
    fun onMsgClickDeal(context: Context, msg: JSONObject) {
        handle(context, Gson().fromJson(msg.toString(), MsgE::class.java))
    }
}
