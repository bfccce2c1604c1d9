// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// MapWindow: the surface of a MapView that layers are made for.
package com.yandex.mapkit.map;

public final class MapWindow {

    private final Map map;

    public MapWindow(Map map) {
        this.map = map;
    }
}
