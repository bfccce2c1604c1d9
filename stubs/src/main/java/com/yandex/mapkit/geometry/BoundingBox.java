// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// BoundingBox: the rectangle between a south-west and a north-east corner.
package com.yandex.mapkit.geometry;

public final class BoundingBox {

    private final Point southWest;
    private final Point northEast;

    public BoundingBox(Point southWest, Point northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public Point getSouthWest() {
        return southWest;
    }

    public Point getNorthEast() {
        return northEast;
    }
}
