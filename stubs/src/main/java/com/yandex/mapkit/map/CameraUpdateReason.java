// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// CameraUpdateReason: why the camera moved.
package com.yandex.mapkit.map;

public enum CameraUpdateReason {
    GESTURES, APPLICATION
}
