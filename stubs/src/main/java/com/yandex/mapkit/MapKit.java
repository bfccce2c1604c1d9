// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// MapKit: makes the layers drawn over a map window.
package com.yandex.mapkit;

import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.traffic.TrafficLayer;
import com.yandex.mapkit.user_location.UserLocationLayer;

public final class MapKit {

    MapKit() {
    }

    public UserLocationLayer createUserLocationLayer(MapWindow mapWindow) {
        return new UserLocationLayer();
    }

    public TrafficLayer createTrafficLayer(MapWindow mapWindow) {
        return new TrafficLayer();
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
