// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// PolylineMapObject: a drawn polyline with a stroke colour.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Polyline;

public final class PolylineMapObject {

    private final Polyline geometry;
    private int strokeColor;

    PolylineMapObject(Polyline geometry) {
        this.geometry = geometry;
    }

    public Polyline getGeometry() {
        return geometry;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
