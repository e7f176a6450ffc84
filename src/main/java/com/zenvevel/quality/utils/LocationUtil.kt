/*
 * Starts a one-shot AMap location request. startLocation builds a new client, applies the
 * single-fix options from getDefaultOnceOption, attaches the caller's listener, starts the client
 * and returns it. getDefaultOption describes a repeating variant with the same accuracy and
 * address settings.
 */
package com.zenvevel.quality.utils

import android.content.Context

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.tbruyelle.rxpermissions2.RxPermissions

class LocationUtil {

    companion object {

        /**
         * Each call creates a separate client. It is returned so the caller can keep it to stop or
         * release it.
         */
        fun startLocation(
            context: Context,
            rxPermissions: RxPermissions,
            aMapLocationListener: AMapLocationListener
        ): AMapLocationClient {
            val mLocationClient = AMapLocationClient(context)
            // Options and listener are set before startLocation so the first fix already uses
            // these settings and reaches the listener.
            mLocationClient.setLocationOption(getDefaultOnceOption())
            mLocationClient.setLocationListener(aMapLocationListener)
            mLocationClient.startLocation()
            return mLocationClient
        }

        private fun getDefaultOnceOption(): AMapLocationClientOption {
            val option = AMapLocationClientOption().apply {
                this.isNeedAddress = true
                this.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                this.isGpsFirst = true
                this.isOnceLocation = true
                this.isOnceLocationLatest = true
            }
            return option
        }

        private fun getDefaultOption(): AMapLocationClientOption {
            val option = AMapLocationClientOption().apply {
                this.isNeedAddress = true
                this.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                this.isGpsFirst = true
                this.isOnceLocation = false
                // 2 * 60 * 1000 = 120000 ms, so repeating fixes come every two minutes.
                this.interval = 2 * 60 * 1000
                this.isOnceLocationLatest = true
            }
            return option
        }
    }
}
