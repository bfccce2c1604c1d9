// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// PolylineBuilder: collects points into a Polyline.
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

public final class PolylineBuilder {

    private final List<Point> points = new ArrayList<>();

    public void append(Point point) {
        points.add(point);
    }

    public Polyline build() {
        return new Polyline(points);
    }
}
