// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** There is no weather service: every search answers, on the main thread, with no result and CODE_NO_SERVICE. */
public class WeatherSearch {
    /** Result code for "no weather service available" (1000 would be success). */
    public static final int CODE_NO_SERVICE = 1902;
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {}

    public WeatherSearchQuery getQuery() { return query; }

    public void setQuery(WeatherSearchQuery query) { this.query = query; }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) { this.listener = listener; }

    public void searchWeatherAsyn() {
        OnWeatherSearchListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (query != null && query.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE) l.onWeatherLiveSearched(null, CODE_NO_SERVICE);
            else l.onWeatherForecastSearched(null, CODE_NO_SERVICE);
        });
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
