// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) { this.liveResult = liveResult; }

    public LocalWeatherLive getLiveResult() { return liveResult; }
}
