/*
 * Configures an AMap view: showMap switches off the built-in controls and the tilt and rotate
 * gestures, and showLocate turns on the my-location layer with a chosen display type.
 */
package com.zenvevel.quality.utils

import com.amap.api.maps.AMap
import com.amap.api.maps.model.MyLocationStyle

class MapShowUtil {

    companion object {

        fun showMap(aMap: AMap) {
            val settings = aMap.uiSettings
            settings.isGestureScaleByMapCenter = true
            settings.isMyLocationButtonEnabled = false
            settings.isScaleControlsEnabled = false
            settings.isTiltGesturesEnabled = false
            settings.isRotateGesturesEnabled = false
            settings.isZoomControlsEnabled = false
        }

        fun showLocate(aMap: AMap, locationType: Int) {
            // Reuses the map's existing style when one is present so its other settings survive,
            // then sets it back on the map.
            val myLocationStyle = aMap.myLocationStyle ?: MyLocationStyle()
            myLocationStyle.myLocationType(locationType)
            myLocationStyle.showMyLocation(true)
            aMap.setMyLocationStyle(myLocationStyle)
            aMap.isMyLocationEnabled = true
        }
    }
}
