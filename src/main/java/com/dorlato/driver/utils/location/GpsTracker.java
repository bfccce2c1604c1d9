/*
 * Wraps LocationManager for one listener. startTracking registers three callbacks: location
 * updates for the chosen provider, GNSS satellite status and NMEA sentences. Each forwards what it
 * receives to the GpsTrackerInterface, and stopTracking removes all three. The constructor only
 * looks up the LocationManager, so nothing arrives until startTracking runs.
 */
package com.dorlato.driver.utils.location;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

/**
 * Passes location updates from Android's LocationManager to a GpsTrackerInterface. Priority 100
 * (high accuracy) tracks the GPS provider, any other priority (e.g. 102, balanced) the network
 * provider. Updates arrive about once a second on the main thread.
 */
public class GpsTracker {

    public interface GpsTrackerInterface {
        void onLocationChanged(Location location);

        /**
         * Both extra callbacks default to doing nothing, so a listener only has to handle
         * locations.
         */
        default void onGpsStatusChanged(int used, int visible) {
        }

        default void onNmeaReceived(double hdop) {
        }
    }

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private static final long INTERVAL_MS = 1000;

    private final GpsTrackerInterface listener;
    private final LocationManager locationManager;
    /**
     * GNSS status and NMEA callbacks are delivered through this main-looper handler, so they also
     * reach the listener on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Counts the satellites used in the fix against all reported ones; 12 reported with 8
            // used gives onGpsStatusChanged(8, 12).
            int used = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) used++;
            }
            listener.onGpsStatusChanged(used, status.getSatelliteCount());
        }
    };

    // HDOP is field 8 of a GGA sentence, e.g. "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,...".
    private final OnNmeaMessageListener nmeaListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String message, long timestamp) {
            String[] fields = message.split(",");
            // Checking that fields[0] ends in GGA accepts any talker, such as GPGGA or GNGGA. For
            // the example, fields[8] is "0.9" and the listener gets 0.9, while an empty field is
            // skipped.
            if (fields.length > 8 && fields[0].endsWith("GGA") && !fields[8].isEmpty()) {
                try {
                    listener.onNmeaReceived(Double.parseDouble(fields[8]));
                } catch (NumberFormatException e) {
                    Timber.w(e, "Bad NMEA hdop: %s", message);
                }
            }
        }
    };

    public GpsTracker(GpsTrackerInterface listener, Context context) {
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startTracking(int priority) {
        // Only 100 selects GPS; every other value, including unknown ones, falls back to the
        // network provider.
        String provider = priority == PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // A minimum distance of 0 means updates are not held back when the device does not
            // move.
            locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0f, locationListener, Looper.getMainLooper());
            locationManager.registerGnssStatusCallback(gnssCallback, handler);
            locationManager.addNmeaListener(nmeaListener, handler);
        } catch (SecurityException | IllegalArgumentException e) {
            Timber.e(e, "Location tracking not started (%s)", provider);
        }
    }

    public void stopTracking() {
        locationManager.removeUpdates(locationListener);
        locationManager.unregisterGnssStatusCallback(gnssCallback);
        locationManager.removeNmeaListener(nmeaListener);
    }
}
