// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private LocalWeatherLive liveResult;

    public LocalWeatherLive getLiveResult() { return liveResult; }
}
