/*
 * Launches external map apps by URI scheme to show a point or plan a route to it, and reports
 * which of the three known map packages are installed. getExistMap filters mapList so callers can
 * offer only installed apps before calling toGD, toBD or toTX. Each launcher starts a new-task
 * activity, and it throws ActivityNotFoundException if the target app is missing. Only toBD
 * converts the coordinate first, through gcj02_To_Bd09; the other two pass the LatLng through
 * unchanged.
 */
package com.zenvevel.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.amap.api.maps.model.LatLng

/**
 * @Description 测试开启地图导航
 */
class GPSUtils {
    companion object {

        fun toGD(context: Context, latLng: LatLng) {
            //高德 androidamap://route?sourceApplication= 必写，第三方调用应用名称
            //slat 参数和 slon 参数之后的 出发地点坐标，建议优先使用设备的当前位置
            //dlat 参数和 dlon 参数之后的 终点坐标，规划的路线就是从出发地到终点坐标
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=" + latLng.latitude + "&dlon=" + latLng.longitude + "&dname=目的地&dev=0&t=2")
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun toBD(context: Context, latLng: LatLng) {
            // The coordinate is converted before being placed in the URI as latitude,longitude.
            val lng = gcj02_To_Bd09(latLng)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?location=" + lng.latitude + "," + lng.longitude)
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun toTX(context: Context, latLng: LatLng) {
            //policy：0：最快到达，1：较少时间，2：较少步行，3：不走高速
            //referer 调用能力的应用标识，必填
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord=" + latLng.latitude + "," + latLng.longitude + "&policy=0&referer=appName")
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun getExistMap(context: Context): ArrayList<String> {
            val list = arrayListOf<String>()
            // Results keep the order of mapList and include each package for which
            // DeviceUtil.hasInstallApp returns true.
            mapList.forEach {
                if (DeviceUtil.hasInstallApp(context, it)) {
                    list.add(it)
                }
            }
            return list
        }

        val mapList = arrayListOf(
            "com.autonavi.minimap",
            "com.baidu.BaiduMap",
            "com.tencent.map"
        )

        /**
         * 功能描述：国测局坐标转换成百度坐标
         *
         * @param latLng
         */
        private fun gcj02_To_Bd09(latLng: LatLng): LatLng {
            val x = latLng.longitude
            val y = latLng.latitude
            // This converts to polar form, radius then angle, each nudged by a small sine or
            // cosine term before shifting back. For example, (0, 0) gives z = 0 and theta =
            // 0.000003, so the result is (0.006, 0.0065).
            val z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI)
            val theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI)
            val db_lat = z * Math.sin(theta) + 0.006
            val db_lng = z * Math.cos(theta) + 0.0065
            return LatLng(db_lat, db_lng)
        }
    }
}
