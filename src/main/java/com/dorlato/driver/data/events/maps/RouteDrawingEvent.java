/*
 * An event type built from a list of LatLng points; its constructor keeps none of them.
 */
package com.dorlato.driver.data.events.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class RouteDrawingEvent {
    public RouteDrawingEvent(List<LatLng> points) {
    }


}
