// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// TrafficLayer: whether traffic is shown.
package com.yandex.mapkit.traffic;

public final class TrafficLayer {

    private boolean trafficVisible;

    public TrafficLayer() {
    }

    public void setTrafficVisible(boolean visible) {
        trafficVisible = visible;
    }

    public boolean isTrafficVisible() {
        return trafficVisible;
    }
}
