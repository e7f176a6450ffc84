package com.zenvevel.common.util

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Xml
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import org.xmlpull.v1.XmlPullParser

/**
 * Draws the lines of a KML file from the app's assets on the map: every <coordinates> list
 * ("lng,lat[,alt]" separated by blanks) becomes one polyline. Reading may run on any thread; the
 * drawing is posted to the main thread.
 */
class KmlUtils(private val aMap: AMap, private val context: Context) {

    fun addLine(assetName: String) {
        val lines = try {
            context.assets.open(assetName).use { input ->
                val parser = Xml.newPullParser()
                parser.setInput(input, "UTF-8")
                val found = mutableListOf<List<LatLng>>()
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "coordinates")
                        found.add(parse(parser.nextText()))
                }
                found.filter { it.size > 1 }
            }
        } catch (e: Exception) {
            AppLog.e("读取 $assetName 失败: $e")
            return
        }
        Handler(Looper.getMainLooper()).post {
            lines.forEach { aMap.addPolyline(PolylineOptions().addAll(it).color(Color.parseColor("#FF3D7EFF")).width(8f)) }
        }
    }

    private fun parse(text: String) = text.trim().split(Regex("\\s+")).mapNotNull { point ->
        val v = point.split(",")
        val lng = v.getOrNull(0)?.toDoubleOrNull()
        val lat = v.getOrNull(1)?.toDoubleOrNull()
        if (lng == null || lat == null) null else LatLng(lat, lng)
    }
}
