// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the position given by the system properties amap.lat / amap.lng (degrees) and
 * amap.address / amap.city, on the main thread: once, or every interval until stopped.
 * Without amap.lat/amap.lng it defaults to 39.909187, 116.397455 (Beijing).
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = this::report;

    public AMapLocationClient(Context context) {}

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() { handler.removeCallbacks(report); }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (listener == null) return;
        AMapLocation fix;
        try {
            double lat = Double.parseDouble(System.getProperty("amap.lat", "39.909187"));
            double lng = Double.parseDouble(System.getProperty("amap.lng", "116.397455"));
            String address = option.isNeedAddress() ? System.getProperty("amap.address", "北京市东城区东长安街") : "";
            fix = new AMapLocation(0, "success", lat, lng, address, System.getProperty("amap.city", "北京市"));
        } catch (NumberFormatException e) {
            fix = new AMapLocation(10, "amap.lat/amap.lng is not a number", 0, 0, "", "");
        }
        listener.onLocationChanged(fix);
        if (!option.isOnceLocation()) handler.postDelayed(report, option.getInterval());
    }
}
