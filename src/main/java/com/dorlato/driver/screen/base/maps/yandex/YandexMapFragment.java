package com.dorlato.driver.screen.base.maps.yandex;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.events.location.TrackingEvent;
import com.dorlato.driver.data.events.maps.MapControlEvent;
import com.dorlato.driver.data.events.maps.ShowDarkwingDuckEvent;
import com.dorlato.driver.data.events.maps.ShowPositionEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftFragment;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.map.CameraListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CameraUpdateReason;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.traffic.TrafficLayer;
import com.yandex.mapkit.user_location.UserLocationLayer;
import com.yandex.mapkit.user_location.UserLocationObjectListener;
import com.yandex.mapkit.user_location.UserLocationView;
import com.yandex.runtime.image.ImageProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map screen on Yandex MapKit, driven by EventBus while started. Shown as is inside the work shift
 * screen, and the base of the active order map. The user location layer draws the worker.
 */
public class YandexMapFragment extends BaseFragment implements UserLocationObjectListener, CameraListener {

    @BindView(R.id.mapview)
    MapView mapView;

    private UserLocationLayer userLocationLayer;
    private TrafficLayer trafficLayer;

    /**
     * Last tracked position; null until the first TrackingEvent or a stored worker location.
     */
    private Point currentLocation;

    /**
     * While true, tracking updates move the camera to follow the worker. A gesture turns this off.
     */
    private boolean isAnchorEnabled;

    public static YandexMapFragment newInstance() {
        YandexMapFragment fragment = new YandexMapFragment();

        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_map_yandex;
    }

    @Override
    protected void initializeDaggerComponent() {
        // MapKit must be initialized before the layout with the MapView is inflated.
        MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY");
        MapKitFactory.initialize(getActivity());
    }

    @Override
    protected void initViews() {
        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapView.getMapWindow());
        userLocationLayer.setHeadingEnabled(true);
        userLocationLayer.setObjectListener(this);
        userLocationLayer.setVisible(true);

        trafficLayer = MapKitFactory.getInstance().createTrafficLayer(mapView.getMapWindow());
        trafficLayer.setTrafficVisible(false);

        try {
            // A theme value of 1 selects the night mode; a non-numeric value keeps the day mode.
            int finalTheme = Integer.parseInt(new AppPreferences(getActivity()).getText("theme"));
            mapView.getMap().setNightModeEnabled(finalTheme == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (App.Companion.isLocationExist()) {
            currentLocation = new Point(App.Companion.getWorkerLocation().latitude,
                    App.Companion.getWorkerLocation().longitude);
            mapView.getMap().move(new CameraPosition(currentLocation, 17.0f, 0.0f, 0.0f),
                    new Animation(Animation.Type.SMOOTH, 0f),
                    null);
        }

        isAnchorEnabled = false;
    }

    @Override
    public void onObjectAdded(@NonNull UserLocationView userLocationView) {
        // Gestures are watched only once the user location object exists.
        mapView.getMap().addCameraListener(this);
    }

    @Override
    public void onObjectRemoved(@NonNull UserLocationView userLocationView) {

    }

    @Override
    public void onObjectUpdated(@NonNull UserLocationView userLocationView, @NonNull ObjectEvent objectEvent) {
        try {
            userLocationView.getPin().setIcon(ImageProvider.fromResource(getActivity(), R.drawable.circle_green));
            userLocationView.getArrow().setIcon(ImageProvider.fromResource(getActivity(), R.drawable.arrow));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraPositionChanged(@NonNull Map map, @NonNull CameraPosition cameraPosition, @NonNull CameraUpdateReason cameraUpdateReason, boolean finished) {
        // Only a user gesture stops following and asks the parent to show its anchor control.
        if (cameraUpdateReason == CameraUpdateReason.GESTURES && isAnchorEnabled) {
            isAnchorEnabled = false;
            if (getParentFragment() instanceof WorkShiftFragment)
                ((WorkShiftFragment) getParentFragment()).showAnchor(!isAnchorEnabled);
        }
    }

    /**
     * Sticky, so the last position is replayed on each registration.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShowPositionEvent showPositionEvent) {
        if (mapView == null) return;
        currentLocation = new Point(showPositionEvent.getLat(), showPositionEvent.getLon());
        mapView.getMap().move(new CameraPosition(currentLocation, 17.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    /**
     * A colleague's SOS: a mark with the car's data at its point, and the camera moved there.
     * Sticky, as it is posted before this map registers, and removed once shown. Delivered on the
     * main thread after the registration, so it ends after the ShowPositionEvent replayed with it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ShowDarkwingDuckEvent event) {
        if (mapView == null) return;
        EventBus.getDefault().removeStickyEvent(event);
        Point point = new Point(event.getLat(), event.getLon());
        PlacemarkMapObject mark = mapView.getMap().getMapObjects().addPlacemark(point);
        mark.setIcon(ImageProvider.fromResource(getActivity(), R.drawable.sos));
        mark.setText(event.getCarData());
        mapView.getMap().move(new CameraPosition(point, 17.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    @Subscribe
    public void onEvent(MapControlEvent event) {
        if (mapView == null) return;
        try {
            CameraPosition camera = mapView.getMap().getCameraPosition();
            // Unknown keys are ignored.
            switch (event.getKey()) {
                case "zoomp":
                    moveCamera(camera.getTarget(), camera.getZoom() + 1, camera.getAzimuth(), camera.getTilt());
                    break;
                case "zoomm":
                    moveCamera(camera.getTarget(), camera.getZoom() - 1, camera.getAzimuth(), camera.getTilt());
                    break;
                case "traffic":
                    if (trafficLayer != null)
                        trafficLayer.setTrafficVisible(!trafficLayer.isTrafficVisible());
                    break;
                case "anchor":
                    // A tilt under 10 degrees counts as flat and switches to 60; any other returns to 0.
                    moveCamera(camera.getTarget(), camera.getZoom(), camera.getAzimuth(), camera.getTilt() < 10 ? 60 : 0);
                    break;
                case "position":
                    changeAnchorState(!isAnchorEnabled);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(TrackingEvent event) {
        currentLocation = new Point(event.getLat(), event.getLon());
        // Follows the worker only in anchor mode, keeping the current zoom, azimuth and tilt.
        if (isAnchorEnabled && mapView != null) {
            CameraPosition camera = mapView.getMap().getCameraPosition();
            moveCamera(currentLocation, camera.getZoom(), camera.getAzimuth(), camera.getTilt());
        }
    }

    /**
     * Enabling moves the camera to the last known position at zoom 17. The parent's anchor control
     * is shown while following is off.
     */
    private void changeAnchorState(boolean isEnable) {
        if (isEnable && currentLocation != null) {
            CameraPosition camera = mapView.getMap().getCameraPosition();
            moveCamera(currentLocation, 17.0f, camera.getAzimuth(), camera.getTilt());
        }
        isAnchorEnabled = isEnable;

        if (getParentFragment() instanceof WorkShiftFragment)
            ((WorkShiftFragment) getParentFragment()).showAnchor(!isAnchorEnabled);
    }

    private void moveCamera(Point target, float zoom, float azimuth, float tilt) {
        mapView.getMap().move(new CameraPosition(target, zoom, azimuth, tilt),
                new Animation(Animation.Type.SMOOTH, 0.5f),
                null);
    }

    @Override
    public void onStart() {
        super.onStart();
        MapKitFactory.getInstance().onStart();
        mapView.onStart();
        // Events are handled only between onStart and onStop, for this class and its subclasses.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }
}
