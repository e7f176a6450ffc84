// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map model behind a MapView: markers, camera (target and zoom, Web-Mercator projection),
 * map type and listeners. Camera changes apply at once.
 */
public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 19f;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private LatLng target = new LatLng(39.909187, 116.397455);
    private float zoom = 10f;
    private CameraUpdate pendingBounds;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private OnMarkerClickListener markerClickListener;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, view::postInvalidate);
        markers.add(m);
        view.postInvalidate();
        return m;
    }

    /** Keeps the line; remove() takes it away again. */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        view.postInvalidate();
        return line;
    }

    public List<Polyline> getPolylines() { return polylines; }

    public List<Marker> getMapScreenMarkers() { return markers; }

    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            pendingBounds = update;
            fitPendingBounds();
        } else {
            pendingBounds = null;
            target = update.target;
            if (!Float.isNaN(update.zoom)) zoom = clampZoom(update.zoom);
        }
        view.postInvalidate();
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public int getMapType() { return mapType; }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    List<Marker> markers() { return markers; }

    OnMarkerClickListener markerClickListener() { return markerClickListener; }

    private static float clampZoom(float z) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)); }

    private float worldSize(float z) {
        return 256f * view.getResources().getDisplayMetrics().density * (float) Math.pow(2, z);
    }

    private static double mx(double lng) { return (lng + 180) / 360; }

    private static double my(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /** Screen position of p in the view, written to out[0], out[1]. */
    void toScreen(LatLng p, float[] out) {
        float world = worldSize(zoom);
        out[0] = view.getWidth() / 2f + (float) ((mx(p.longitude) - mx(target.longitude)) * world);
        out[1] = view.getHeight() / 2f + (float) ((my(p.latitude) - my(target.latitude)) * world);
    }

    /** Moves the camera target by a drag of dx, dy pixels. */
    void scrollBy(float dx, float dy) {
        float world = worldSize(zoom);
        double x = mx(target.longitude) - dx / world, y = my(target.latitude) - dy / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        target = new LatLng(lat, x * 360 - 180);
        pendingBounds = null;
        view.postInvalidate();
    }

    /** Fits the last bounds request once the view has a size. */
    void fitPendingBounds() {
        if (pendingBounds == null || view.getWidth() == 0 || view.getHeight() == 0) return;
        LatLng sw = pendingBounds.bounds.southwest, ne = pendingBounds.bounds.northeast;
        target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double dx = Math.abs(mx(ne.longitude) - mx(sw.longitude)), dy = Math.abs(my(ne.latitude) - my(sw.latitude));
        float w = Math.max(1, view.getWidth() - 2 * pendingBounds.padding), h = Math.max(1, view.getHeight() - 2 * pendingBounds.padding);
        double world = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
        float base = worldSize(0);
        zoom = world == Double.MAX_VALUE ? MAX_ZOOM : clampZoom((float) (Math.log(world / base) / Math.log(2)));
        view.postInvalidate();
    }
}
