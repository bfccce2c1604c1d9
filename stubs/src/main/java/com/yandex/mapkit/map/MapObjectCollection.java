// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// MapObjectCollection: the objects on a map (placemarks, polylines and nested collections).
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;

import java.util.ArrayList;
import java.util.List;

public final class MapObjectCollection {

    private final List<Object> children = new ArrayList<>();

    MapObjectCollection() {
    }

    public MapObjectCollection addCollection() {
        MapObjectCollection collection = new MapObjectCollection();
        children.add(collection);
        return collection;
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        PlacemarkMapObject placemark = new PlacemarkMapObject(point);
        children.add(placemark);
        return placemark;
    }

    public PolylineMapObject addPolyline(Polyline polyline) {
        PolylineMapObject line = new PolylineMapObject(polyline);
        children.add(line);
        return line;
    }

    /** The placemarks added to this collection, for the host's tests (MapKit visits them instead). */
    public List<PlacemarkMapObject> getPlacemarks() {
        List<PlacemarkMapObject> placemarks = new ArrayList<>();
        for (Object child : children) {
            if (child instanceof PlacemarkMapObject) placemarks.add((PlacemarkMapObject) child);
        }
        return placemarks;
    }

    public void clear() {
        children.clear();
    }
}
