/*
 * Hosts a Google map that shows the worker's position as a green marker and reacts to EventBus
 * events for position updates, map controls and tracking. The map arrives asynchronously in
 * onMapReady, so each event handler checks it for null before use. The position field holds the
 * marker most recently added. isAnchorEnabled records whether the camera follows each tracking
 * fix; when a map tap or the position control changes it, the parent WorkShiftFragment is told
 * through showAnchor with the opposite value.
 */
package com.dorlato.driver.screen.base.maps.google;

import android.annotation.SuppressLint;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.events.location.TrackingEvent;
import com.dorlato.driver.data.events.maps.MapControlEvent;
import com.dorlato.driver.data.events.maps.ShowPositionEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftFragment;
import com.dorlato.driver.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoogleMapFragment extends BaseFragment implements OnMapReadyCallback {

    private GoogleMap googleMap;

    private Marker position;

    /**
     * True while the camera follows each tracking fix; onMapReady resets it to false.
     */
    private boolean isAnchorEnabled;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_map_google;
    }

    @Override
    protected void initializeDaggerComponent() {

    }

    @Override
    protected void initViews() {
        initMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {
            // A stored theme value of 1 selects the night map style; a missing or non-numeric
            // value throws here, which also skips placing the initial marker.
            int finalTheme = Integer.parseInt(new AppPreferences(getActivity()).getText("theme"));
            if (finalTheme == 1) {
                MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.mapstyle_night);
                this.googleMap.setMapStyle(mapStyleOptions);
            }

            if (App.Companion.isLocationExist()) {
                position = this.googleMap.addMarker(new MarkerOptions().position(App.Companion.getWorkerLocation())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_green)));
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), 17.0f));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A map tap turns following off and calls the parent's showAnchor with true; the parent
        // must be a WorkShiftFragment for the cast to succeed.
        this.googleMap.setOnMapClickListener(lng -> {
            isAnchorEnabled = false;
            if (getParentFragment() != null)
                ((WorkShiftFragment) getParentFragment()).showAnchor(!isAnchorEnabled);
        });

        isAnchorEnabled = false;
    }

    /**
     * Sticky, so the last ShowPositionEvent posted before registration in onStart is delivered as
     * soon as the fragment registers.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShowPositionEvent showPositionEvent) {
        try {
            if (googleMap != null) {

                if (position != null)
                    position.remove();

                // An anchor of 0.5,0.5 centres the icon on the point instead of the default
                // bottom-centre anchor.
                position = googleMap.addMarker(new MarkerOptions().position(new LatLng(showPositionEvent.getLat(),
                        showPositionEvent.getLon())).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_green)));


                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), 17.0f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(MapControlEvent event) {
        // Control events that arrive before the map is ready are dropped.
        if (googleMap == null) return;
        try {

            switch (event.getKey()) {
                // zoomp and zoomm change the zoom by one level, re-centred on the marker; for
                // example, zoom 15 becomes 16. With no marker they do nothing.
                case "zoomp":
                    if (position != null)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), googleMap.getCameraPosition().zoom + 1));
                    break;
                case "zoomm":
                    if (position != null)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), googleMap.getCameraPosition().zoom - 1));
                    break;
                case "traffic":
                    googleMap.setTrafficEnabled(!googleMap.isTrafficEnabled());
                    break;
                // Sets the bearing back to 0 so north points up, keeping the current target, zoom
                // and tilt.
                case "azimuth":
                    CameraPosition cameraPosition = CameraPosition.builder(googleMap.getCameraPosition())
                            .bearing(0)
                            .build();

                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    break;
                // The anchor key toggles 3D buildings; following the position is toggled by the
                // position key.
                case "anchor":
                    googleMap.setBuildingsEnabled(!googleMap.isBuildingsEnabled());
                    break;
                case "position":
                    try {
                        changeAnchorState(!isAnchorEnabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * In both branches the marker is placed again at the stored worker location and the camera
     * animates there at zoom 17; enabling follow also centres the icon on the point. The parent's
     * showAnchor then gets the inverse of the new state.
     */
    private void changeAnchorState(boolean isEnable) {
        try {
            if (!isEnable) {
                if (position != null)
                    position.remove();

                position = googleMap.addMarker(new MarkerOptions().position(App.Companion.getWorkerLocation())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_green)));

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), 17.0f));
                isAnchorEnabled = false;
            } else {
                if (position != null)
                    position.remove();

                position = googleMap.addMarker(new MarkerOptions().position(App.Companion.getWorkerLocation()).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_green)));

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), 17.0f));
                isAnchorEnabled = true;
            }

            if (getParentFragment() != null)
                ((WorkShiftFragment) getParentFragment()).showAnchor(!isAnchorEnabled);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(TrackingEvent event) {

        // Before any worker location is known, the first fix moves the camera to zoom 17 without
        // animation.
        if (!App.Companion.isLocationExist() && googleMap != null) {
            position = googleMap.addMarker(new MarkerOptions().position(new LatLng(event.getLat(), event.getLon()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_green)));

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), 17.0f));

        }

        // The current marker is replaced by a new one at this fix.
        if (position != null)
            position.remove();


        if (googleMap != null) {
            position = googleMap.addMarker(new MarkerOptions().position(new LatLng(event.getLat(), event.getLon()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_green)));
        }

        // While following, the camera animates to the new fix and keeps the current zoom.
        if (isAnchorEnabled && googleMap != null)
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position.getPosition(), googleMap.getCameraPosition().zoom));

    }

    /**
     * Turns off the map's own location layer and button, but only when location permission is
     * granted.
     */
    @SuppressLint("MissingPermission")
    private void showLocation() {

        if (!Tools.isLocationPermissionsGranted(getActivity()))
            return;

        googleMap.setMyLocationEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    public static GoogleMapFragment newInstance() {
        GoogleMapFragment fragment = new GoogleMapFragment();

        return fragment;
    }

    /**
     * Requires a map fragment with id map in this layout; getMapAsync later delivers the map to
     * onMapReady.
     */
    private void initMap() {
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    /**
     * Registering in onStart and unregistering in onStop limits event delivery to the time the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
