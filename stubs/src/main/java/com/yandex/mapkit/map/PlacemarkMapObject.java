// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// PlacemarkMapObject: a marker at a point with an icon and a text.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

public final class PlacemarkMapObject {

    private final Point geometry;
    private ImageProvider icon;
    private String text;

    public PlacemarkMapObject(Point geometry) {
        this.geometry = geometry;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setIcon(ImageProvider icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text set on the mark; read by the host's tests. */
    public String getText() {
        return text;
    }
}
