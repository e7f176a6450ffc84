// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.location;

/** Location request options. */
public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation, onceLocationLatest, needAddress = true, gpsFirst;
    private long interval = 2000;

    public enum AMapLocationMode { Battery_Saving, Hight_Accuracy }

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean v) { onceLocation = v; }

    public boolean isOnceLocationLatest() { return onceLocationLatest; }

    public void setOnceLocationLatest(boolean v) { onceLocationLatest = v; }

    public boolean isNeedAddress() { return needAddress; }

    public void setNeedAddress(boolean v) { needAddress = v; }

    public boolean isGpsFirst() { return gpsFirst; }

    public void setGpsFirst(boolean v) { gpsFirst = v; }

    public long getInterval() { return interval; }

    /** Milliseconds between fixes when not a one-shot request. */
    public void setInterval(long ms) { interval = Math.max(1000, ms); }
}
