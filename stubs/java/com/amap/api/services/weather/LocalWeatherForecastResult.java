// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

/** Forecast result type (never produced here). */
public class LocalWeatherForecastResult {
}
