// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.maps;

/** Map control and gesture switches; MapView honours the scroll gesture switch. */
public final class UiSettings {
    private boolean zoomControls = true, myLocationButton, scaleControls, scroll = true, zoom = true, rotate = true, tilt = true, scaleByCenter;

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setZoomControlsEnabled(boolean v) { zoomControls = v; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public void setMyLocationButtonEnabled(boolean v) { myLocationButton = v; }

    public boolean isScaleControlsEnabled() { return scaleControls; }

    public void setScaleControlsEnabled(boolean v) { scaleControls = v; }

    public boolean isScrollGesturesEnabled() { return scroll; }

    public void setScrollGesturesEnabled(boolean v) { scroll = v; }

    public boolean isRotateGesturesEnabled() { return rotate; }

    public void setRotateGesturesEnabled(boolean v) { rotate = v; }

    public boolean isTiltGesturesEnabled() { return tilt; }

    public void setTiltGesturesEnabled(boolean v) { tilt = v; }

    public boolean isGestureScaleByMapCenter() { return scaleByCenter; }

    public void setGestureScaleByMapCenter(boolean v) { scaleByCenter = v; }

    public boolean isAllGesturesEnabled() { return scroll && zoom && rotate && tilt; }

    public void setAllGesturesEnabled(boolean v) { scroll = zoom = rotate = tilt = v; }
}
