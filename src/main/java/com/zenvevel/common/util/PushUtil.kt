/*
 * Helps the app keep receiving messages by asking the user to exempt it from battery optimization
 * and by opening a vendor settings screen for background or auto-start control. requestWhiteList
 * checks the exemption first and, after a confirmation dialog, opens the system request screen.
 * requestBackstagePower picks a screen by device brand and opens it through the two showActivity
 * overloads. The helpers chain fallbacks in catch blocks, so they try the next candidate only when
 * starting an activity throws.
 */
package com.zenvevel.common.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.zenvevel.common.view.layer.DialogUtil
import java.util.Locale

class PushUtil {

    companion object {
        //是否开启了忽略电池优化的功能
        fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }

        //打开电池优化
        fun requestIgnoreBatteryOptimizations(context: Context) {
            try {
                // Opens the system exemption prompt for this package; any failure, such as no
                // activity handling the action, is printed and otherwise ignored.
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //启动应用的设置
        private fun showActivity(context: Context, packageName: String) {
            // A package with no launch intent yields null and nothing starts, with no exception,
            // so the callers' catch-based fallbacks do not move on in that case.
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            intent?.let { context.startActivity(it) }
        }

        private fun showActivity(context: Context, packageName: String, activityDir: String) {
            val intent = Intent()
            intent.component = ComponentName(packageName, activityDir)
            // A component that does not exist makes startActivity throw, which callers catch to
            // try another screen; NEW_TASK lets a non-Activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        //加入白名单
        fun requestWhiteList(context: Context) {
            // When already exempt, no dialog is shown.
            if (isIgnoringBatteryOptimizations(context)) return
            DialogUtil.showDialog(context, "为使您能更好的收到消息，避免漏过重要信息，建议您将本应用加入电池保护名单中", object : DialogUtil.ConfirmListener {
                override fun onConfirm() {
                    requestIgnoreBatteryOptimizations(context)
                }
            })
        }

        //禁止后台省电
        fun requestBackstagePower(context: Context) {
            Build.BRAND?.let {
                // Locale.ROOT keeps the lowercase match independent of the device language;
                // unlisted brands do nothing, and the empty catch blocks drop failures silently.
                when (it.toLowerCase(Locale.ROOT)) {
                    "samsung" -> goSamsungSetting(context)
                    "huawei" -> goHuaweiSetting(context)
                    "xiaomi" -> goXiaomiSetting(context)
                    "vivo" -> try {
                        showActivity(context, "com.iqoo.secure")
                    } catch (e: Exception) {

                    }
                    "oppo" -> goOPPOSetting(context)
                    "meizu" -> try {
                        showActivity(context, "com.meizu.safe")
                    } catch (e: Exception) {

                    }
                    "honor" -> goHuaweiSetting(context)
                    "smartisan" -> try {
                        showActivity(context, "com.smartisanos.security")
                    } catch (e: Exception) {

                    }
                    "letv" -> try {
                        showActivity(context, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
                    } catch (e: Exception) {

                    }
                }
            }
        }

        private fun goHuaweiSetting(context: Context) {
            try {
                // If this screen cannot be started, a second component in the same package is
                // tried; a failure there reaches the caller.
                showActivity(context, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
            } catch (e: Exception) {
                showActivity(context, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity")
            }
        }

        /**
         * Unlike the other helpers, this call has no try, so a missing component throws out of
         * requestBackstagePower.
         */
        private fun goXiaomiSetting(context: Context) {
            showActivity(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        }

        private fun goOPPOSetting(context: Context) {
            try {
                // Four packages are tried in order, each only after the previous start threw; a
                // failure on the last reaches the caller.
                showActivity(context, "com.coloros.phonemanager")
            } catch (e: Exception) {
                try {
                    showActivity(context, "com.oppo.safe")
                } catch (e: Exception) {
                    try {
                        showActivity(context, "com.coloros.oppoguardelf")
                    } catch (e: Exception) {
                        showActivity(context, "com.coloros.safecenter")
                    }

                }
            }
        }

        private fun goSamsungSetting(context: Context) {
            try {
                // Falls back to the second package only if the first start throws.
                showActivity(context, "com.samsung.android.sm_cn")
            } catch (e: Exception) {
                showActivity(context, "com.samsung.android.sm")
            }
        }
    }
}
