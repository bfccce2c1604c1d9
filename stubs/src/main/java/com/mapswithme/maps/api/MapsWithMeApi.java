// Stands in for the MapsWithMe API library: com.mapswithme.maps.api.MapsWithMeApi. It asks whether the navigator
// app that handles the API's request intent is installed, and hands it points to show.
package com.mapswithme.maps.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public final class MapsWithMeApi {

    static final String ACTION_MWM_REQUEST = "com.mapswithme.maps.api.request";
    static final String EXTRA_URL = "com.mapswithme.maps.api.url";
    static final String EXTRA_TITLE = "com.mapswithme.maps.api.title";
    static final String EXTRA_API_VERSION = "com.mapswithme.maps.api.version";
    static final String EXTRA_CALLER_PACKAGE = "com.mapswithme.maps.api.caller_package";
    static final int API_VERSION = 2;

    private MapsWithMeApi() {
    }

    public static boolean isMapsWithMeInstalled(Context context) {
        return context.getPackageManager().resolveActivity(new Intent(ACTION_MWM_REQUEST), 0) != null;
    }

    /** Starts the navigator app on the points, passed as a mapswithme://map?ll=lat,lon&n=name... URL. */
    public static void showPointsOnMap(Activity caller, String title, MWMPoint... points) {
        StringBuilder url = new StringBuilder("mapswithme://map?v=").append(API_VERSION);
        for (MWMPoint point : points) {
            url.append("&ll=").append(String.format(Locale.US, "%f,%f", point.lat, point.lon))
                    .append("&n=").append(Uri.encode(point.name == null ? "" : point.name));
        }
        Intent intent = new Intent(ACTION_MWM_REQUEST)
                .putExtra(EXTRA_URL, url.toString())
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_API_VERSION, API_VERSION)
                .putExtra(EXTRA_CALLER_PACKAGE, caller.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        caller.startActivity(intent);
    }
}
