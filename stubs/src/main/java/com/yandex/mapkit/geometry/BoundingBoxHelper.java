// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// BoundingBoxHelper: the bounding box of a point, a polyline, or two boxes together.
package com.yandex.mapkit.geometry;

public final class BoundingBoxHelper {

    private BoundingBoxHelper() {
    }

    public static BoundingBox getBounds(Point point) {
        return new BoundingBox(point, point);
    }

    /** Null for a polyline without points. */
    public static BoundingBox getBounds(Polyline polyline) {
        BoundingBox box = null;
        for (Point point : polyline.getPoints()) {
            box = box == null ? getBounds(point) : getBounds(box, getBounds(point));
        }
        return box;
    }

    public static BoundingBox getBounds(BoundingBox first, BoundingBox second) {
        return new BoundingBox(
                new Point(Math.min(first.getSouthWest().getLatitude(), second.getSouthWest().getLatitude()),
                        Math.min(first.getSouthWest().getLongitude(), second.getSouthWest().getLongitude())),
                new Point(Math.max(first.getNorthEast().getLatitude(), second.getNorthEast().getLatitude()),
                        Math.max(first.getNorthEast().getLongitude(), second.getNorthEast().getLongitude())));
    }
}
