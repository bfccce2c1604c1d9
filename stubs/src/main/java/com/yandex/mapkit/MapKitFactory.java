// Stands in for the MapKit SDK (com.yandex.mapkit), a native map renderer: a plain Java stand-in that keeps what is set on it and draws nothing.
// MapKitFactory: API key, initialisation and the MapKit instance.
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {

    private static final MapKit INSTANCE = new MapKit();
    private static String apiKey;

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context context) {
        // Nothing to load: there is no native renderer behind this stand-in.
    }

    public static MapKit getInstance() {
        return INSTANCE;
    }
}
