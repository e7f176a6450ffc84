// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

/** Live weather values (never produced here: there is no weather service). */
public class LocalWeatherLive {
    private String weather, temperature, windPower, humidity;

    public String getWeather() { return weather; }

    public String getTemperature() { return temperature; }

    public String getWindPower() { return windPower; }

    public String getHumidity() { return humidity; }
}
