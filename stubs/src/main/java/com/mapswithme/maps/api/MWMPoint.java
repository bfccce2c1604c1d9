// Stands in for the MapsWithMe API library: com.mapswithme.maps.api.MWMPoint, a named point to show.
package com.mapswithme.maps.api;

import java.io.Serializable;

public final class MWMPoint implements Serializable {

    final double lat;
    final double lon;
    final String name;

    public MWMPoint(double lat, double lon, String name) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
    }
}
