// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.maps.model;

/** The settings a marker is added with. */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable, gps;
    float zIndex;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }

    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    /** true: the position is a GPS (WGS-84) coordinate. */
    public MarkerOptions setGps(boolean gps) { this.gps = gps; return this; }
}
