// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

/** Live weather values, as the weather service answered them. */
public class LocalWeatherLive {
    private final String weather, temperature, windPower, humidity;

    LocalWeatherLive(String weather, String temperature, String windPower, String humidity) {
        this.weather = weather;
        this.temperature = temperature;
        this.windPower = windPower;
        this.humidity = humidity;
    }

    public String getWeather() { return weather; }

    public String getTemperature() { return temperature; }

    public String getWindPower() { return windPower; }

    public String getHumidity() { return humidity; }
}
