// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// UserLocationView: the user's pin and course arrow.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.map.PlacemarkMapObject;

public final class UserLocationView {

    private final PlacemarkMapObject pin = new PlacemarkMapObject(null);
    private final PlacemarkMapObject arrow = new PlacemarkMapObject(null);

    public UserLocationView() {
    }

    public PlacemarkMapObject getPin() {
        return pin;
    }

    public PlacemarkMapObject getArrow() {
        return arrow;
    }
}
