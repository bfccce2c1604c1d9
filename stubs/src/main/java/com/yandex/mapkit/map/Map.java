// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// Map: the camera and the objects of a MapView. A move takes effect at once, camera listeners hear
// of it, and the callback runs on the main looper after the animation's duration.
package com.yandex.mapkit.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public final class Map {

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private static final float MAX_ZOOM = 21f;

    private final View view;
    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 0f, 0f, 0f);
    private boolean nightModeEnabled;

    public Map(View view) {
        this.view = view;
    }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        cameraPosition = position;
        for (CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraPositionChanged(this, position, CameraUpdateReason.APPLICATION, true);
        }
        if (callback != null) {
            long delay = animation != null ? (long) (animation.getDuration() * 1000) : 0;
            new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onMoveFinished(true), delay);
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Centre of the box, at the largest zoom that fits it in the view, north-up and flat. */
    public CameraPosition cameraPosition(BoundingBox box) {
        Point sw = box.getSouthWest();
        Point ne = box.getNorthEast();
        double lonSpan = (ne.getLongitude() - sw.getLongitude()) / 360.0;
        double ySpan = (mercatorY(ne.getLatitude()) - mercatorY(sw.getLatitude())) / (2 * Math.PI);
        double width = Math.max(view.getWidth(), 1) / 256.0;
        double height = Math.max(view.getHeight(), 1) / 256.0;
        double zoom = Math.min(zoomFor(width, lonSpan), zoomFor(height, ySpan));
        Point centre = new Point((sw.getLatitude() + ne.getLatitude()) / 2, (sw.getLongitude() + ne.getLongitude()) / 2);
        return new CameraPosition(centre, (float) Math.max(0, Math.min(MAX_ZOOM, zoom)), 0f, 0f);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double zoomFor(double tiles, double span) {
        return span <= 0 ? MAX_ZOOM : Math.log(tiles / span) / Math.log(2);
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void addCameraListener(CameraListener listener) {
        if (!cameraListeners.contains(listener)) cameraListeners.add(listener);
    }

    public void setNightModeEnabled(boolean enabled) {
        nightModeEnabled = enabled;
    }
}
