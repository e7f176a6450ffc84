// Stand-in for the AMap SDK (com.amap.api): a plain local replacement with only the members this app calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The points, colour and width of a line on the map. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color;
    private float width;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() { return points; }

    public int getColor() { return color; }

    public float getWidth() { return width; }
}
