/*
 * Shows the current weather in an inflated layout and keeps the last reading as a list of strings
 * for other code to read. On construction it asks for storage and location permission and takes
 * one low-power location fix with address data. The city from that fix feeds a live-weather
 * search, whose callback fills the text views, the icon and the list. Callers can also push values
 * in with setWeather, refresh with onUpdate or the sholudGetWeather flag, and release the location
 * client with destroyLocate. The hosting context must be a FragmentActivity, because the
 * permission request casts it.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.zenvevel.common.R
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil

class ViewWeather : LinearLayout, WeatherSearch.OnWeatherSearchListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Runs after all property initializers, so weatherList, mLocationClient and locateListener
        // already exist when initLocate starts the location flow.
        initView(context)
    }

    private fun initView(context: Context) {

        LayoutInflater.from(context).inflate(R.layout.view_weather, this)
        val weatherList = arrayListOf("晴", "雨", "阴")
        // Tapping the refresh image queries again with whatever city the last location fix stored.
        findViewById<ImageView>(R.id.view_weather_update).setOnClickListener { onUpdate() }

        initLocate()
    }

    /**
     * True only after a successful live search or a setWeather call; dataReport empties the list
     * whenever it is false.
     */
    private var isOkReport = false

    /**
     * Filled by the location listener; until the first successful fix it keeps its initial value,
     * and any search started before then uses that value.
     */
    private var city = ""
    /**
     * Builds a live (not forecast) query for the city and starts it asynchronously, so the result
     * arrives later in onWeatherLiveSearched on this view; each call creates a new WeatherSearch.
     */
    private fun initWeather(context: Context, city: String) {
        val query = WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE)// 实时天气
        val weatherSearch = WeatherSearch(context)
        weatherSearch.setOnWeatherSearchListener(this)
        weatherSearch.query = query
        weatherSearch.searchWeatherAsyn() //异步搜索
    }

    private fun SearString(parent: String, child: String): Boolean {
        return parent.contains(child)
    }

    fun onUpdate() {
        ToastUtil.show(context, "正在获取天气...")
        initWeather(context, city)
    }

    /**
     * Hands back the backing list itself, not a copy, in the order weather word, temperature,
     * wind, humidity; when no report has succeeded the list is cleared first, so callers get an
     * empty list.
     */
    val dataReport: ArrayList<String>
        get() {
            return if (isOkReport) {
                weatherList
            } else {
                weatherList.clear()
                weatherList
            }
        }

    override fun onWeatherLiveSearched(weatherLiveResult: LocalWeatherLiveResult?, rCode: Int) {
        // Cleared before the result code is checked, so a failed or empty result never leaves the
        // previous reading in the list.
        weatherList.clear()
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.liveResult != null) {
                isOkReport = true
                val weatherLive = weatherLiveResult.liveResult
                val weather = weatherLive.weather
                // Sunny is tested before rain, so a description holding both characters, such as
                // "晴转雨", shows "晴"; text matching neither falls through to "阴" and the cloud icon.
                if (SearString(weather, "晴")) {
                    weatherList.add("晴")
                    findViewById<TextView>(R.id.view_weather_tv).text = "晴"
                    findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.weather_sun)
                } else if (SearString(weather, "雨")) {
                    weatherList.add("雨")
                    findViewById<TextView>(R.id.view_weather_tv).text = "雨"
                    findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.weather_rain)
                } else {
                    weatherList.add("阴")
                    findViewById<TextView>(R.id.view_weather_tv).text = "阴"
                    findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.weather_cloud)
                }
                findViewById<TextView>(R.id.view_weather_temperature).text = weatherLive.temperature + "度"
                // Temperature and wind are stored with their units, but humidity is stored bare
                // while its text view adds "%"; for example, "25", "3" and "60" give ["晴", "25度",
                // "3级", "60"].
                weatherList.add(weatherLive.temperature + "度")
                weatherList.add(weatherLive.windPower + "级")
                weatherList.add(weatherLive.humidity)
                findViewById<TextView>(R.id.view_weather_wind).text = weatherLive.windPower + "级"
                findViewById<TextView>(R.id.view_weather_humidity).text = weatherLive.humidity + "%"
                ToastUtil.show(context, "获取天气成功")
            } else {
                isOkReport = false
                ToastUtil.show(context, "未获取到天气情况")
            }
        } else {
            isOkReport = false
            ToastUtil.show(context, "天气获取失败")
        }
    }

    /**
     * Overrides the display by hand: only the exact words "晴", "雨" and "阴" change the icon, and
     * any other word keeps the previous icon. All four strings are shown and stored verbatim, so
     * the caller supplies any units, and the report is marked valid.
     */
    fun setWeather(weather: String, temperature: String, windy: String, humidity: String) {
        when (weather) {
            "晴" -> findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.weather_sun)
            "雨" -> findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.weather_rain)
            "阴" -> findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.weather_cloud)
        }
        findViewById<TextView>(R.id.view_weather_tv).text = weather
        findViewById<TextView>(R.id.view_weather_temperature).text = temperature
        findViewById<TextView>(R.id.view_weather_wind).text = windy
        findViewById<TextView>(R.id.view_weather_humidity).text = humidity
        isOkReport = true
        weatherList.clear()
        weatherList.add(weather)
        weatherList.add(temperature)
        weatherList.add(windy)
        weatherList.add(humidity)
    }

    private val weatherList = ArrayList<String>()

    private var mLocationClient: AMapLocationClient? = null
    override fun onWeatherForecastSearched(weatherForecastResult: LocalWeatherForecastResult?, rCode: Int) {

    }

    /**
     * Passing true starts a new live search for the stored city; false does nothing.
     */
    fun setSholudGetWeather(b: Boolean) {
        if (b) initWeather(context, city)
    }

    /** Property form of [setSholudGetWeather], for callers that assign it. */
    var sholudGetWeather = false
        /**
         * The JVM name avoids a clash with the setSholudGetWeather(Boolean) function, which the
         * default setter would duplicate; assigning the property both stores the flag and triggers
         * the same search.
         */
        @JvmName("assignSholudGetWeather") set(value) {
            field = value
            setSholudGetWeather(value)
        }

    private val locateListener = object : AMapLocationListener {
        override fun onLocationChanged(loc: AMapLocation) {
            // Only error code 0 counts as a fix; its city replaces the stored one and immediately
            // drives a weather search, while any other code just shows a toast.
            if (loc.errorCode == 0) {//定位成功回调信息，设置相关消息
                city = loc.city
                initWeather(context, city)
            } else {
                Toast.makeText(context, "获取定位失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The client is created once and reused; location starts only when the permission callback
     * reports a grant, and a refusal leaves the view without a city.
     */
    private fun initLocate() {
        if (mLocationClient == null) {
            mLocationClient = AMapLocationClient(context)
        }
        PermissionUtil.requestStorageLocate(context as FragmentActivity, object : PermissionUtil.PermissionCallBack {
            override fun onGranted() {
                startLocate()
            }

            override fun onFail() {

            }
        })
    }

    fun destroyLocate() {
        if (mLocationClient != null) {
            // Stops updates, then destroys both the client and the local service; call it when the
            // host is done with this view.
            mLocationClient!!.stopLocation()//停止定位后，本地定位服务并不会被销毁
            mLocationClient!!.onDestroy()//销毁定位客户端，同时销毁本地定位服务。
        }
    }

    private fun startLocate() {
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        // One-shot mode delivers a single fix, and address data is requested so the fix carries
        // the city the listener reads.
        option.isOnceLocation = true
        option.isNeedAddress = true
        // These non-null assertions rely on initLocate having created the client before the
        // permission grant calls this method.
        mLocationClient!!.setLocationOption(option)
        mLocationClient!!.setLocationListener(locateListener)
        mLocationClient!!.startLocation()
    }


}
