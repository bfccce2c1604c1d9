/*
 * Shows the active order on a Yandex map. The injected presenter is asked to load data, then calls
 * back to center on the driver's city, place lettered markers for the order's addresses and draw
 * the route as a black polyline. Tracking events record the driver's position and, while follow
 * mode is on, re-frame the camera around the driver and first address or around the whole route,
 * depending on the stage argument. Floating buttons zoom, toggle follow mode, toggle traffic and
 * switch a tilted view, and any map gesture turns follow mode off. Event bus handlers re-request
 * the route when the order changes and jump the camera to requested positions.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap;

import android.graphics.Color;
import android.graphics.PointF;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.RouteInfo;
import com.dorlato.driver.data.entity.order.RoutePoint;
import com.dorlato.driver.data.events.PushOrderEvent;
import com.dorlato.driver.data.events.location.TrackingEvent;
import com.dorlato.driver.data.events.maps.ShowPositionEvent;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.screen.base.maps.yandex.YandexMapFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.di.DaggerOrderMapComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.di.OrderMapModule;
import com.dorlato.driver.utils.TypefaceSpanEx;
import com.dorlato.driver.utils.media.MediaTools;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.BoundingBoxHelper;
import com.yandex.mapkit.geometry.Polyline;
import com.yandex.mapkit.geometry.PolylineBuilder;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CameraUpdateReason;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PolylineMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.traffic.TrafficLayer;
import com.yandex.mapkit.user_location.UserLocationLayer;
import com.yandex.mapkit.user_location.UserLocationView;
import com.yandex.runtime.image.ImageProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * View side of OrderMapContract: OrderMapPresenter drives it through showDefaultData,
 * showAddresses and sendRouteList.
 */
public class OrderMapFragment extends YandexMapFragment implements OrderMapContract.IView {

    @Inject
    OrderMapPresenter presenter;
    @Inject
    OrderRepository orderRepository;

    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.map_zoom_p)
    FloatingActionButton zoomUp;
    @BindView(R.id.map_zoom_m)
    FloatingActionButton zoomDown;
    @BindView(R.id.map_gps)
    FloatingActionButton positionButton;
    @BindView(R.id.map_traffic)
    FloatingActionButton trafficButton;
    @BindView(R.id.map_3d)
    FloatingActionButton map3dBtn;

    /**
     * Child collection that holds only the address markers and route polylines, so showAddresses
     * can clear it without touching the user location layer.
     */
    private MapObjectCollection mapObjects;
    private UserLocationLayer userLocationLayer;
    /**
     * Last position from a TrackingEvent; null until the first event arrives, and used as the
     * camera target when follow mode is switched on.
     */
    private com.yandex.mapkit.geometry.Point currentLocation;
    private TrafficLayer trafficLayer;
    /**
     * Follow mode flag: set only by changeAnchorState(true), and cleared by the zoom buttons, by
     * gestures and by toggling.
     */
    private boolean isAnchorEnabled=false;
    /**
     * Allows one follow animation at a time: false while a move started in onEvent(TrackingEvent)
     * runs, and reset by that move's completion callback.
     */
    private boolean anchorMoveFinished=true;
    /**
     * Stage from the fragment arguments, 0 if absent: below 1 the camera frames the driver and the
     * first address, and at 0 or less the travel bearing sets the azimuth.
     */
    private int stage;
    /**
     * Addresses from the last sendRouteList call; null until a route response arrives, which keeps
     * tracking from re-framing before that.
     */
    private List<Point> addressList;
    /**
     * Most recently added route polyline, whose bounds are used to frame the whole route.
     */
    private PolylineMapObject polylineMapObject;


    /**
     * Builds the order map component from the application's network component and a module
     * wrapping this fragment as the view, which fills presenter and orderRepository; MapKit is
     * then set up so that initViews can create layers through MapKitFactory.getInstance().
     */
    @Override
    protected void initializeDaggerComponent() {
        DaggerOrderMapComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .orderMapModule(new OrderMapModule(this))
                .build()
                .inject(this);
        MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY");
        MapKitFactory.initialize(getActivity());
    }

    @Override
    protected void initViews() {
        // Needs the fragment to have arguments; a missing "stage" key yields 0.
        stage=getArguments().getInt("stage",0);
        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapView.getMapWindow());
        userLocationLayer.setHeadingEnabled(true);
        userLocationLayer.setObjectListener(this);
        userLocationLayer.setVisible(true);
        // Keeps the user marker at a screen point: the first point is the view center, the second
        // is horizontally centered at 83% of the height, e.g. (540, 1660) for a 1080x2000 view.
        userLocationLayer.setAnchor(new PointF((float)(mapView.getWidth() * 0.5), (float)(mapView.getHeight() * 0.5)),
                new PointF((float)(mapView.getWidth() * 0.5), (float)(mapView.getHeight() * 0.83)));

        mapObjects = mapView.getMap().getMapObjects().addCollection();
        // Night mode is on only when the stored "theme" preference parses to 1; a non-numeric
        // value makes parseInt throw.
        mapView.getMap().setNightModeEnabled(Integer.parseInt(
                new AppPreferences(getActivity()).getText("theme")) == 1);
        // Traffic starts visible; trafficButton flips it.
        trafficLayer = MapKitFactory.getInstance().createTrafficLayer(mapView.getMapWindow());
        trafficLayer.setTrafficVisible(true);

        // loadData calls back into showDefaultData and possibly showAddresses, so the location
        // layer and mapObjects must exist before this call.
        presenter.loadData();

        // Zooming turns follow mode off so the next tracking event does not undo the zoom; target,
        // azimuth and tilt are kept and zoom grows by 1 over 0.5 s.
        zoomUp.setOnClickListener(view -> {
            try {
                isAnchorEnabled=false;
                mapView.getMap().move(
                        new CameraPosition(
                                mapView.getMap().getCameraPosition().getTarget(),
                                mapView.getMap().getCameraPosition().getZoom() + 1,
                                mapView.getMap().getCameraPosition().getAzimuth(),
                                mapView.getMap().getCameraPosition().getTilt()),
                        new Animation(Animation.Type.SMOOTH, 0.5f),
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Same as zoomUp but one level out.
        zoomDown.setOnClickListener(view -> {
            try {
                isAnchorEnabled=false;
                mapView.getMap().move(
                        new CameraPosition(mapView.getMap().getCameraPosition().getTarget(),
                                mapView.getMap().getCameraPosition().getZoom() - 1,
                                mapView.getMap().getCameraPosition().getAzimuth(),
                                mapView.getMap().getCameraPosition().getTilt()),
                        new Animation(Animation.Type.SMOOTH, 0.5f),
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        positionButton.setOnClickListener(view -> {
            try {
                changeAnchorState(!isAnchorEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        trafficButton.setOnClickListener(view -> trafficLayer.setTrafficVisible(!trafficLayer.isTrafficVisible()));

        map3dBtn.setOnClickListener(view -> {
                    // Tilt under 10 degrees counts as flat and is raised to 60; any other tilt,
                    // e.g. 30, goes back to 0.
                    if (mapView.getMap().getCameraPosition().getTilt() < 10) {
                        mapView.getMap().move(
                                new CameraPosition(mapView.getMap().getCameraPosition().getTarget(),
                                        mapView.getMap().getCameraPosition().getZoom(),
                                        mapView.getMap().getCameraPosition().getAzimuth(),
                                        60),
                                new Animation(Animation.Type.SMOOTH, 1),
                                null);
                    } else {
                        mapView.getMap().move(
                                new CameraPosition(mapView.getMap().getCameraPosition().getTarget(),
                                        mapView.getMap().getCameraPosition().getZoom(),
                                        mapView.getMap().getCameraPosition().getAzimuth(),
                                        0),
                                new Animation(Animation.Type.SMOOTH, 1),
                                null);
                    }
                }
        );

        ivBack.setOnClickListener(v -> getActivity().onBackPressed());

    }

    /**
     * Disabling resets the layer anchor and shows the plain position icon; enabling moves the
     * camera onto currentLocation with the current zoom, azimuth and tilt, then sets the flag so
     * later tracking events keep framing the route. Exceptions are only printed.
     */
    private void changeAnchorState(boolean enabled){
        try {
            if (!enabled) {
                userLocationLayer.resetAnchor();
                isAnchorEnabled = false;
                positionButton.setImageResource(R.drawable.position);
            } else {
                mapView.getMap().move(
                        new CameraPosition(currentLocation,
                                mapView.getMap().getCameraPosition().getZoom(),
                                mapView.getMap().getCameraPosition().getAzimuth(),
                                mapView.getMap().getCameraPosition().getTilt()),
                        new Animation(Animation.Type.SMOOTH, 1),
                        null);
                isAnchorEnabled = true;
                positionButton.setImageResource(R.drawable.follow);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs when the user location object appears: re-centers the anchor if follow mode is on and
     * registers this fragment for camera changes, which is how onCameraPositionChanged sees
     * gestures.
     */
    @Override
    public void onObjectAdded(@NonNull UserLocationView userLocationView) {
        try {
            if(isAnchorEnabled) {
                userLocationLayer.setAnchor(new PointF((float) (mapView.getWidth() * 0.5), (float) (mapView.getHeight() * 0.5)),
                        new PointF((float) (mapView.getWidth() * 0.5), (float) (mapView.getHeight() * 0.5)));
            }
            mapView.getMap().addCameraListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onObjectRemoved(@NonNull UserLocationView userLocationView) {
        Timber.d("onObjectRemoved");
    }

    /**
     * Re-applies the green pin and arrow icons on every update of the location object.
     */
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
    public void onCameraPositionChanged(@NonNull Map map, @NonNull CameraPosition cameraPosition, @NonNull CameraUpdateReason cameraUpdateReason, boolean b) {
        // Only user gestures end follow mode; camera moves made by this class report another
        // reason and leave it on.
        if (cameraUpdateReason == CameraUpdateReason.GESTURES) {
            changeAnchorState(false);
        }
    }



    /**
     * Clears the anchor and centers on the given coordinates at zoom 13, north-up and flat; both
     * strings must parse as doubles.
     */
    @Override
    public void showDefaultData(String lat, String lon) {
        userLocationLayer.resetAnchor();
        mapView.getMap().move(
                new CameraPosition(new com.yandex.mapkit.geometry.Point(Double.parseDouble(lat),Double.parseDouble(lon)), 13.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    @Override
    public void showAddresses(List<Point> addressList) {
        // Clearing also removes any polyline drawn earlier, so the route has to be re-added
        // afterwards.
        mapObjects.clear();
        try {
            for (int i = 0; i < addressList.size(); i++) {
                com.yandex.mapkit.geometry.Point point = new com.yandex.mapkit.geometry.Point(Double.parseDouble(addressList.get(i).getLat()), Double.parseDouble(addressList.get(i).getLon()));
                // Marker labels follow list order through getAlphabetChar(i), with index 0 for the
                // first address, index 1 for the second and so on.
                mapObjects.addPlacemark(point).setIcon(ImageProvider.fromBitmap(MediaTools.drawTextToBitmap(requireContext(), R.drawable.pointer_empty, TypefaceSpanEx.getAlphabetChar(i))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("order map fragment: " + e.getMessage());
        }

    }

    /**
     * Stores the addresses for tracking, then flattens the points of every RouteInfo in order into
     * one list; each route element is cast to RoutePoint, and a null routeList draws nothing.
     */
    @Override
    public void sendRouteList(List<RouteInfo> routeList, List<Point> addressList) {
        this.addressList=addressList;
        List<LatLng> list=new ArrayList<>();
        if(routeList!=null){
            for(RouteInfo routeInfo:routeList){
                for(int j=0;j<routeInfo.getRoute().size();j++){
                    list.add(new LatLng(((RoutePoint) routeInfo.getRoute().get(j)).getLat(),((RoutePoint) routeInfo.getRoute().get(j)).getLon()));
                }
            }
            showRoute(list,addressList);
        }
    }

    /**
     * Draws only when the view exists and there are at least two addresses; the polyline is added
     * without removing earlier ones, since clearing happens in showAddresses.
     */
    private void showRoute(List<LatLng> list, List<Point> addressList) {
        if (mapView != null)
            if (addressList.size() > 1) {
                PolylineBuilder polylineBuilder = new PolylineBuilder();
                for(LatLng latLng:list){
                    polylineBuilder.append(new com.yandex.mapkit.geometry.Point(latLng.latitude,latLng.longitude));
                }
                Polyline polyline = polylineBuilder.build();

                polylineMapObject=mapObjects.addPolyline(polyline);
                polylineMapObject.setStrokeColor(Color.BLACK);
            }

    }

    @Subscribe
    public void onEvent(PushOrderEvent pushOrderEvent) {
        // Only the "order_is_updated" command re-fetches markers and route.
        if ("order_is_updated".equals(pushOrderEvent.getCommand()))
            presenter.getRoute();
    }

    /**
     * Sticky, so the last posted position is also delivered on registration; the move is instant
     * at zoom 13, north-up and flat.
     */
    @Subscribe(sticky = true)
    @Override
    public void onEvent(ShowPositionEvent showPositionEvent){
        mapView.getMap().move(
                new CameraPosition(new com.yandex.mapkit.geometry.Point(showPositionEvent.getLat(), showPositionEvent.getLon()), 13.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 0f),
                null);
    }

    /**
     * Always records the position; the camera is re-framed only when at least two addresses, a
     * drawn route and follow mode are all present.
     */
    @Subscribe
    public void onEvent(TrackingEvent trackingEvent) {
        this.currentLocation = new com.yandex.mapkit.geometry.Point(trackingEvent.getLat(), trackingEvent.getLon());
        if (addressList != null && addressList.size() > 1) {
            if (polylineMapObject != null && isAnchorEnabled) {
                BoundingBox geometryBound = BoundingBoxHelper.getBounds(polylineMapObject.getGeometry());
                // Box covering both the driver's position and the first address.
                BoundingBox currentLocationWayPointBounds = BoundingBoxHelper.getBounds(BoundingBoxHelper.getBounds(currentLocation), BoundingBoxHelper.getBounds(new com.yandex.mapkit.geometry.Point(Double.parseDouble(addressList.get(0).getLat()), Double.parseDouble(addressList.get(0).getLon()))));
                // Before the first stage frame the driver and the first address, afterwards the whole route
                CameraPosition cp;
                if(stage < 1) {
                    cp = mapView.getMap().cameraPosition(currentLocationWayPointBounds);
                }else{
                    cp = mapView.getMap().cameraPosition(geometryBound);
                }
                // Later stages stay north-up; at stage 0 or less the bearing is used, and a
                // bearing of exactly 0 falls back to the azimuth computed for the box.
                float azimuth=0;
                if(stage <= 0){
                    if(trackingEvent.getBearing()==0){
                        azimuth=cp.getAzimuth();
                    }else{
                        azimuth=trackingEvent.getBearing();
                    }
                }
                // Zooms out half a level from the fitted position so the framed points sit off the
                // screen edges, e.g. a fitted zoom of 14.2 becomes 13.7.
                CameraPosition position=new CameraPosition(cp.getTarget(),cp.getZoom()-0.5f,azimuth,cp.getTilt());
                // Skips this update while an earlier follow animation is still running; the
                // callback re-enables moves when it ends.
                if (anchorMoveFinished) {
                    mapView.getMap().move(
                            position,
                            new Animation(Animation.Type.SMOOTH, 0.7f),
                            cb -> anchorMoveFinished=true);
                    anchorMoveFinished=false;
                }
            }
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_order_map;
    }
}
