// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.maps.model;

/** A marker on the map; changes redraw the map. */
public final class Marker {
    private final Runnable redraw;
    private final LatLng position;
    private static int tops;
    private float zIndex;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(MarkerOptions options, Runnable redraw) {
        this.position = options.position;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
        this.redraw = redraw;
    }

    public LatLng getPosition() { return position; }

    public float getZIndex() { return zIndex; }

    /** Draws this marker above every other one. */
    public void setToTop() {
        zIndex = 1_000_000f + (++tops);
        redraw.run();
    }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public Object getObject() { return object; }

    public void setObject(Object object) { this.object = object; }
}
