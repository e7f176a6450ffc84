package com.zenvevel.common.config

import java.util.Calendar

object Constans {
    /** The home screen's route: the app's MainActivity (table ARouter$$Group$$app). */
    const val homePage = "/app/HomeActivity"

    /** The user agreement that the login screen opens, shipped with the app. */
    const val REGISTER_PROTOCOL = "file:///android_asset/agreement.html"

    /** The first day that dates can be chosen from (ms): 2019-01-01 00:00 in the device's time zone. */
    val startTime get() = Calendar.getInstance().run { clear(); set(2019, Calendar.JANUARY, 1); timeInMillis }

    /** Height of the status bar in px, set by IBaseActivity once a screen is laid out. */
    var status_bar_height = 0
}
