// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Live weather comes from the weather service named by the system property amap.weather.url: it is
 * posted {"city": ...} and answers rows {weather, temperature, windPower, humidity} in ext.result.
 * Without that setting, a city, or a row for the city, the search answers CODE_NO_SERVICE; the
 * answer is delivered on the main thread.
 */
public class WeatherSearch {
    /** Result code for "no weather service available" (1000 is success). */
    public static final int CODE_NO_SERVICE = 1902;
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {}

    public WeatherSearchQuery getQuery() { return query; }

    public void setQuery(WeatherSearchQuery query) { this.query = query; }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) { this.listener = listener; }

    public void searchWeatherAsyn() {
        OnWeatherSearchListener l = listener;
        WeatherSearchQuery q = query;
        if (l == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        if (q == null || q.getType() != WeatherSearchQuery.WEATHER_TYPE_LIVE) {
            main.post(() -> l.onWeatherForecastSearched(null, CODE_NO_SERVICE));
            return;
        }
        new Thread(() -> {
            LocalWeatherLive live = fetch(q.getCity());
            main.post(() -> l.onWeatherLiveSearched(live == null ? null : new LocalWeatherLiveResult(live), live == null ? CODE_NO_SERVICE : 1000));
        }).start();
    }

    private static LocalWeatherLive fetch(String city) {
        String url = System.getProperty("amap.weather.url");
        if (url == null || url.isEmpty() || city == null || city.isEmpty()) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            JsonObject body = new JsonObject();
            body.addProperty("city", city);
            try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            JsonArray rows;
            try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                rows = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("ext").getAsJsonArray("result");
            }
            if (rows == null || rows.size() == 0) return null;
            JsonObject w = rows.get(0).getAsJsonObject();
            return new LocalWeatherLive(w.get("weather").getAsString(), w.get("temperature").getAsString(),
                    w.get("windPower").getAsString(), w.get("humidity").getAsString());
        } catch (Exception e) {
            return null;
        }
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
