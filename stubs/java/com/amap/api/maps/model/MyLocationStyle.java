// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.maps.model;

/** How the my-location layer is shown. */
public class MyLocationStyle {
    private int myLocationType;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) { myLocationType = type; return this; }

    public MyLocationStyle showMyLocation(boolean show) { showMyLocation = show; return this; }

    public int getMyLocationType() { return myLocationType; }

    public boolean isMyLocationShowing() { return showMyLocation; }
}
