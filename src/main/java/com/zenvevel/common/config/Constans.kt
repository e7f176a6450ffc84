package com.zenvevel.common.config

object Constans {
    /** The home screen's route: the app's MainActivity (table ARouter$$Group$$app). */
    const val homePage = "/app/HomeActivity"

    /** The user agreement that the login screen opens, shipped with the app. */
    const val REGISTER_PROTOCOL = "file:///android_asset/agreement.html"

    /** The first day that dates can be chosen from (ms): 2019-01-01 00:00 GMT+8. */
    const val startTime = 1546272000000L

    /** Height of the status bar in px, set by IBaseActivity once a screen is laid out. */
    var status_bar_height = 0
}
