// Stand-in for the AMap SDK (com.amap.api): a plain local replacement with only the members this app calls.
package com.amap.api.maps.model;

import java.util.List;

/** A line the map keeps until remove(). */
public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    public PolylineOptions getOptions() { return options; }

    public void remove() { owner.remove(this); }
}
