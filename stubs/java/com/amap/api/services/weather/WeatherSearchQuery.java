// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

/** A weather request for a city. */
public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    public String getCity() { return city; }

    public int getType() { return type; }
}
