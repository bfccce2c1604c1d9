// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// ObjectEvent: an update of a layer object.
package com.yandex.mapkit.layers;

public class ObjectEvent {

    public ObjectEvent() {
    }
}
