/*
 * Runs a long-lived foreground service for a driver's work shift. It holds the socket connection
 * to the dispatch server, reacts to order messages on that socket by opening offer screens or
 * rewriting stored orders, and drives the taximeter. A one-second timer, posted to the main
 * thread, packs the latest GPS fix and the parking zone that fix lies in into one reused Intent
 * and hands it to the taximeter. On every tenth tick that has a fix, it reports the position to
 * the server. Other screens reach the service through EventBus events. Shared state (last
 * location, server time, driver status, current parking, floating fare window) lives in fields
 * that these callbacks write.
 */
package com.dorlato.driver.data.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.activeandroid.query.Select;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.PolyUtil;
import com.dorlato.driver.App;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.BonusData;
import com.dorlato.driver.data.entity.order.CostData;
import com.dorlato.driver.data.entity.order.Options;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.entity.workshift.WorkerLocation;
import com.dorlato.driver.data.entity.workshift.WorkerPosition;
import com.dorlato.driver.data.entity.workshift.WorkerPositionResponse;
import com.dorlato.driver.data.events.AppInBackgroundEvent;
import com.dorlato.driver.data.events.LanguageEvent;
import com.dorlato.driver.data.events.MainServiceStateEvent;
import com.dorlato.driver.data.events.PhotocontrolRequiredEvent;
import com.dorlato.driver.data.events.ProfileUpdateEvent;
import com.dorlato.driver.data.events.PushOrderEvent;
import com.dorlato.driver.data.events.PushResponseEvent;
import com.dorlato.driver.data.events.RequestPermissionsEvent;
import com.dorlato.driver.data.events.ThemeEvent;
import com.dorlato.driver.data.events.chat.ChatEmitNewMessage;
import com.dorlato.driver.data.events.chat.OnNewMessageEvent;
import com.dorlato.driver.data.events.chat.SocketConnectionStateEvent;
import com.dorlato.driver.data.events.chat.base.ISocketEvent;
import com.dorlato.driver.data.events.location.SatelliteInfoEvent;
import com.dorlato.driver.data.events.location.TrackingEvent;
import com.dorlato.driver.data.events.location.WorkerPositionEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.data.events.taximeter.AutoStartOrderEvent;
import com.dorlato.driver.data.events.taximeter.FailedAmountEvent;
import com.dorlato.driver.data.events.taximeter.StartTaximeterEvent;
import com.dorlato.driver.data.events.taximeter.StopTaximeterEvent;
import com.dorlato.driver.data.events.taximeter.SummaryTaximeterEvent;
import com.dorlato.driver.data.events.taximeter.TaximeterClientIsLate;
import com.dorlato.driver.data.events.taximeter.TaximeterRealtimePriceEvent;
import com.dorlato.driver.data.events.taximeter.TaximeterStageEvent;
import com.dorlato.driver.data.events.taximeter.TimeWaitStartEvent;
import com.dorlato.driver.data.events.taximeter.TimeWaitStopEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.network.socket.SocketService;
import com.dorlato.driver.data.network.socket.interfaces.EventInterface;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.services.components.DaggerMainServiceComponent;
import com.dorlato.driver.di.SocketModule;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsActivity;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.LogcatReader;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;
import com.dorlato.driver.utils.business_utils.Taximeter;
import com.dorlato.driver.utils.location.GpsTracker;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as the GPS tracker's listener, the socket's event callback and the socket's service
 * interface all at once. So location, satellite and NMEA updates and every pushed order or chat
 * message land in this one object, on the threads those components use.
 */
public class MainService extends Service implements GpsTracker.GpsTrackerInterface, EventInterface,
        SocketService.SocketServiceInterface {

    /**
     * The foreground notification uses this id, and later status updates reuse it so they replace
     * that notification instead of adding new ones.
     */
    public static final int NOTIFICATION_FOREGROUND = 777;
    public static final String TAG_FOREGROUND_SERVICE = "SERVICE_SOCKET";
    /**
     * Notification channel id for the low-importance foreground channel, created on Android O and
     * above in getForegroundNotification.
     */
    final String CHANNEL_ID_FOREGROUND = "1";
    public static final int NOTIFICATION_ID_CHAT = 60;
    private final int COUNT_PING = 10;
    /**
     * Fires the one-second taximeter and position task. onDestroy cancels it, and so does the
     * fake-GPS branch, which stops all further ticks.
     */
    Timer timerTaximeter;
    /**
     * One Intent reused on every timer tick. Extras put on earlier ticks stay on it until
     * overwritten, and each tick passes it to taximeter.setPosition.
     */
    Intent intentOrder;

    @Inject
    PreferencesRepository preferencesRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;
    @Inject
    OrderRepository orderRepository;
    @Inject
    WorkShiftRepository workShiftRepository;
    @Inject
    SocketService socketService;
    @Inject
    Taximeter taximeter;
    @Inject
    ProfileRepository profileRepository;
    private AppPreferences appPreferences;
    Handler handlerTaskTaximeter;
    GpsTracker gpsTracker;
    WorkerLocation workerLocation;
    Profile profile;
    LatLng curPoint;
    /**
     * Horizontal dilution of precision from the latest NMEA sentence. It stays at 100.0 until
     * onNmeaReceived first runs, and it goes into the intent and the position request.
     */
    double hdop = 100.0;
    CurrentDriver currentDriver;
    /**
     * Counts consecutive three-second checks that found the socket disconnected. It resets on any
     * connected check and after a forced reconnect at 10.
     */
    private int connectionFailAttempts;
    private Handler handleSocketConnection;
    private Runnable runnableSocketConnection;
    private WindowManager windowManager;
    private TextView floatingTextView;
    private ImageView floatingActionButton;
    private int visibleSatellite;
    private int usedSatellite;
    private int notificationBgColor;
    /**
     * Server clock in seconds from the last position response. It stays 0 until the first response
     * arrives, and each new WorkerLocation carries it.
     */
    private long serverTime = 0;
    /**
     * Worker status string from the last position response. It stays empty until then, and
     * onOrderListAddItem treats empty the same as "FREE".
     */
    private String statusDriverEng = "";
    private PowerManager.WakeLock wakeLock;
    /**
     * Parking whose queue the driver last joined or picked as favorite. setParking compares
     * against it and returns it.
     */
    private Parking currentParking;
    /**
     * Tick counter for position reports. Only ticks with a known location increment it. Starting
     * at 3, the first report happens on the 8th such tick, and after that every 10th.
     */
    int countTaximeter = 3;
    /**
     * True while the last position response said REQUIRED_INSPECTION_CAR. It makes sure
     * PhotocontrolRequiredEvent is posted only when that status first appears, not on every
     * response.
     */
    private boolean needPhotocontrol = false;
    /**
     * Time of the last single click on the floating view. A second click within
     * DOUBLE_PRESS_INTERVAL counts as a double press.
     */
    private long timeClick = 0;
    private final long DOUBLE_PRESS_INTERVAL = 300;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calls startForeground again on each start request. With START_STICKY, the system
        // recreates the service after it is killed.
        startForeground();
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes into the foreground before the Dagger injection and the driver lookup, so the
        // service is already in the foreground even if it stops itself right after.
        startForeground();
        // Fills the @Inject fields. The repositories, the socket and the taximeter below are all
        // null before this call.
        DaggerMainServiceComponent.builder()
                .networkComponent(((App) getApplication()).getNetworkComponent())
                .socketModule(new SocketModule(this))
                .taximeterModule(new TaximeterModule(this))
                .build()
                .inject(this);

        // With no stored driver there is no shift to serve. The service leaves the foreground and
        // stops before any EventBus registration, timer or tracker is created.
        currentDriver = currentDriverRepository.getCurrentDriver();
        if(currentDriver == null) {
            stopForeground(true);
            stopSelf();
            return;
        }
        // Holds a partial wake lock so the timer and GPS keep running with the screen off.
        setWakeMode();
        // Registers for the @Subscribe handlers below. onDestroy unregisters, and it runs even on
        // the early-return path above, where registration never happened.
        EventBus.getDefault().register(this);
        appPreferences = new AppPreferences(this);
        gpsTracker = new GpsTracker(this, this);
        timerTaximeter = new Timer();
        profile = profileRepository.getProfile(currentDriver);
        // Hands the driver and profile to the socket, wires this service as its callbacks,
        // connects, and asks for the unread chat count.
        configSocketService(currentDriver, profile);
        gpsTracker.startTracking(GpsTracker.PRIORITY_HIGH_ACCURACY);

        // The timer fills this Intent, so it must exist before the timer is scheduled.
        intentOrder = new Intent();

        // Builds the overlay views now but adds none. showFloatingWindow adds or removes the text
        // view when the app goes to the background or returns.
        floatingTextView = new TextView(this);
        floatingActionButton = new ImageView(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // If an order was in progress when the service was last killed, this resumes the taximeter
        // on its stored stage and last interval with status "continue". Any failure is recorded
        // and swallowed so startup goes on.
        try {
            Order currentOrder = orderRepository.getCurrentOrder(currentDriver);
            if (currentOrder != null) {
                taximeter.start(MainService.this, currentOrder, currentOrder.getStage(),
                        orderRepository.getLastInterval(currentOrder), "continue");

                // Shared flag that the timer, the order handlers and the floating window all read
                // to know whether a trip is being metered.
                App.Companion.setTaximeterActive(true);
            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Chooses the notification background from the stored theme. Any theme other than the
        // light one gets the dark colour.
        try {
            if (!appPreferences.getText("theme").equals(String.valueOf(R.style.AppThemeLight))) {
                notificationBgColor = getResources().getColor(R.color.bg_second_comment_dark);
            } else {
                notificationBgColor = getResources().getColor(R.color.bg_second_light);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies the saved language to a separate Resources object. The service context's own
        // resources stay as they are.
        setLocale();

        // Overlay window type: TYPE_APPLICATION_OVERLAY on Android O and above, TYPE_PHONE before
        // that.
        int params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Layout params the drag handler changes. FLAG_NOT_FOCUSABLE lets touches outside the
        // overlay reach the app underneath.
        final WindowManager.LayoutParams myParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                params,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);


        // Anchors the overlay at the top centre. x and y are offsets from that anchor.
        myParams.gravity = Gravity.TOP | Gravity.CENTER;

        // Two clicks within 300 ms open the work shift screen. Any slower click only records its
        // time, so it can become the first half of the next double press.
        floatingTextView.setOnClickListener(view -> {
            if (System.currentTimeMillis() - timeClick <= DOUBLE_PRESS_INTERVAL) {
                startActivity(getIntentWorkShift());
            } else {
                timeClick = System.currentTimeMillis();
            }
        });
        // Makes the floating view draggable. The anonymous class keeps the window position and the
        // touch point from ACTION_DOWN between events.
        floatingTextView.setOnTouchListener(new View.OnTouchListener() {

            int initialX;
            int initialY;
            float initialTouchX;
            float initialTouchY;
            long touchStartTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // When more than the system long-press timeout has passed since touchStartTime
                    // and the event's view-local X equals the stored touch X, it removes the
                    // floating action button view and stops the service.
                    if (System.currentTimeMillis() - touchStartTime > ViewConfiguration.getLongPressTimeout()
                            && initialTouchX == event.getX()) {
                        // floatingActionButton is removed here, yet only floatingTextView is ever
                        // added in this code. removeView throws on a view that is not attached,
                        // and the surrounding catch absorbs that, skipping stopSelf.
                        windowManager.removeView(floatingActionButton);
                        stopSelf();
                        return false;
                    } else {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Records the window origin and the raw screen touch point, so
                                // later MOVE events can shift the window by the finger's offset.
                                touchStartTime = System.currentTimeMillis();
                                initialX = myParams.x;
                                initialY = myParams.y;
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // New position = origin at touch-down + finger movement in screen
                                // pixels. Example: origin x 40, touch at raw 200, finger now at
                                // raw 260 gives x = 100.
                                myParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                                myParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                                // Applies myParams to the view. A drag therefore replaces the
                                // layout params showFloatingWindow used when it added the view.
                                windowManager.updateViewLayout(v, myParams);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns false so the click listener still receives the event and the
                // double-press check keeps working.
                return false;
            }
        });
        // taximeter initializing
        handlerTaskTaximeter = new Handler(Looper.getMainLooper());
        // A TimerTask runs on the Timer's own thread. Each run posts its work to the main looper,
        // so the fields and views it touches are only used on the main thread. The first run is
        // immediate and then it repeats every 1000 ms.
        timerTaximeter.schedule(new TimerTask() {
            @Override
            public void run() {
                handlerTaskTaximeter.post(() -> {
                    try {
                        // Tells the taximeter whether the extras below are fresh. When there is no
                        // location, only this flag changes and earlier coordinates stay on the
                        // reused intent.
                        intentOrder.putExtra("intent_has_location", workerLocation != null);
                        // workerLocation is written in onLocationChanged and stays null until the
                        // first fix arrives.
                        if (workerLocation != null) {
                            intentOrder.putExtra("coords_gps_lat", workerLocation.getWorkerLocation().getLatitude());
                            intentOrder.putExtra("coords_gps_lon", workerLocation.getWorkerLocation().getLongitude());
                            // Location speed is in metres per second, and multiplying by 3.6 gives
                            // km/h. Example: 10 m/s becomes 36.0.
                            intentOrder.putExtra("speed_gps", workerLocation.getWorkerLocation().getSpeed() * 3.6);
                            intentOrder.putExtra("bearing_gps", workerLocation.getWorkerLocation().getBearing());
                            intentOrder.putExtra("accuracy_gps", workerLocation.getWorkerLocation().getAccuracy());
                            // Reset to "unknown" on every tick. The zone search below overwrites
                            // it, and if nothing matches it becomes "outCity".
                            intentOrder.putExtra("polygon_gps", "unknown");
                            intentOrder.putExtra("lifetime", workerLocation.getWorkerLocation().getTime());
                            intentOrder.putExtra("provider_gps", workerLocation.getWorkerLocation().getProvider());
                            intentOrder.putExtra("hdop_gps", hdop);
                            try {
                                // curPoint is also what setParking tests polygons against, so
                                // setParking sees the point from the latest tick.
                                curPoint = new LatLng(workerLocation.getWorkerLocation().getLatitude(), workerLocation.getWorkerLocation().getLongitude());
                                // Tries stored parkings by priority from 3 down to 0 and stops at
                                // the first priority level that has a zone containing the driver.
                                for (int k = 3; k > -1; k--) {
                                    List<Parking> parkings = new Select().from(Parking.class).where("parkingPriority = ?", k).execute();
                                    for (Parking parking : parkings) {
                                        JSONObject parsedPolygon = new JSONObject(parking.getPolygon());
                                        // Takes the first ring of the stored polygon JSON. Each
                                        // vertex is read as [longitude, latitude], so index 1
                                        // becomes the LatLng latitude.
                                        JSONArray coords = parsedPolygon.getJSONArray("coordinates").getJSONArray(0);

                                        List<LatLng> polygon = new ArrayList<>();
                                        for (int i = 0; i < coords.length(); i++) {
                                            JSONArray latlng = coords.getJSONArray(i);
                                            // Example: vertex [30.5, 50.4] becomes LatLng(50.4,
                                            // 30.5).
                                            polygon.add(new LatLng(latlng.getDouble(1), latlng.getDouble(0)));
                                        }

                                        // Geodesic=false tests the point against a polygon with
                                        // straight edges in lat/lng space.
                                        if (PolyUtil.containsLocation(curPoint, polygon, false)) {
                                            // "basePolygon" zones are reported as "city". The type
                                            // is changed on this in-memory Parking object, not
                                            // saved.
                                            if (parking.getParkingType().equals("city")
                                                    || parking.getParkingType().equals("basePolygon")) {
                                                parking.setParkingType("city");
                                            }
                                            if (parking.getParkingType().equals("outCity")) {
                                                parking.setParkingType("outCity");
                                            }
                                            intentOrder.putExtra("polygon_gps", parking.getParkingType());
                                        }
                                        // Leaves this priority level as soon as a zone has set
                                        // polygon_gps, so a later parking of the same priority
                                        // cannot overwrite it.
                                        if (!intentOrder.getExtras().get("polygon_gps").equals("unknown")) {
                                            break;
                                        }
                                    }
                                    // Stops the priority loop once a level matched, so lower
                                    // priorities are never checked.
                                    if (!intentOrder.getExtras().get("polygon_gps").equals("unknown")) {
                                        break;
                                    }
                                }
                                // A point outside every stored zone is treated as "outCity".
                                if (intentOrder.getExtras().get("polygon_gps").equals("unknown"))
                                    intentOrder.putExtra("polygon_gps", "outCity");
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().log("crash at taximeter intent preparing: " + e.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }

                            // Publishes the raw fix to subscribers and to the app-wide holder. A
                            // failure here is logged and does not stop the position report below.
                            try {
                                EventBus.getDefault().post(new TrackingEvent(workerLocation.getWorkerLocation().getTime(),
                                        workerLocation.getWorkerLocation().getProvider(),
                                        workerLocation.getWorkerLocation().getAccuracy(),
                                        null,
                                        workerLocation.getWorkerLocation().getLatitude(),
                                        workerLocation.getWorkerLocation().getLongitude(),
                                        workerLocation.getWorkerLocation().getSpeed(),
                                        workerLocation.getWorkerLocation().getBearing()));
                                // App-wide copy of the last fix for code outside this service.
                                App.Companion.setWorkerLocation(workerLocation.getWorkerLocation());
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().log("crash at tracking event preparing: " + e.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }

                            try {
                                // Position report branch. It runs only when the counter reaches
                                // 10, and then the counter is reset.
                                if (countTaximeter == 10) {
                                    // When the profile forbids fake GPS and the fix comes from a
                                    // mock provider, all tracking stops: the timer is cancelled,
                                    // GPS and the socket are shut down, and FakeGpsActivity opens.
                                    // The service itself keeps running.
                                    if (profile.getDenyFakegps() != 0 && workerLocation.getWorkerLocation().isFromMockProvider()) {
                                        timerTaximeter.cancel();
                                        gpsTracker.stopTracking();
                                        socketService.disconnect();
                                        Intent fakeGpsIntent = new Intent(MainService.this, FakeGpsActivity.class);
                                        startActivity(fakeGpsIntent.putExtra("code", "3").putExtra("typeOrder", 3).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                                    } else {
                                        // Выполняение запроса на обновление местоположения водителя
                                        workShiftRepository.workerPosition(currentDriver, workerLocation, hdop, new RequestCallbackListener() {

                                            @Override
                                            public void onError(Throwable error) {
                                                // No host or no connectivity is logged once with the
                                                // API base URL; all other errors only print their
                                                // stack trace.
                                                if (error instanceof UnknownHostException
                                                        || error instanceof NoConnectivityException) {
                                                    Timber.e("Unable to resolve host of URL: %s on setWorkerPosition", "https://api.dispatch.example:8088/v3/api/");
                                                } else {
                                                    error.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onPreExecute(Disposable disposable) {
                                            }

                                            @Override
                                            public void onSuccess(BaseResponse response) {
                                                try {
                                                    // The response is cast to WorkerPositionResponse. A
                                                    // different response type throws, and the catch
                                                    // below absorbs it.
                                                    WorkerPosition workerPosition = ((WorkerPositionResponse) response).getResult();
                                                    // Updates the server time, the driver status and the
                                                    // notification before the parking is worked out.
                                                    onPositionReceived(workerPosition);

                                                    // Uses the locally stored parking list when it has
                                                    // entries. Only an empty list triggers a server
                                                    // request for parkings near the current fix.
                                                    List<Parking> parkings = workShiftRepository.getParkingList();
                                                    // setParking may join a new parking queue as a side
                                                    // effect before the event carrying its result is
                                                    // posted.
                                                    if (parkings.size() > 0) {
                                                        EventBus.getDefault().post(new WorkerPositionEvent(workerPosition.getWorkerStatus(),
                                                                false, setParking(parkings)));
                                                    } else {
                                                        // Sends the fix coordinates. On success, the stored
                                                        // list is read again, assuming the repository saved
                                                        // the fetched parkings.
                                                        workShiftRepository.getParkingList(currentDriver, new LatLng(workerLocation.getWorkerLocation().getLatitude(),
                                                                        workerLocation.getWorkerLocation().getLongitude()),
                                                                new RequestCallbackListener() {
                                                                    @Override
                                                                    public void onError(Throwable error) {
                                                                        if (error instanceof UnknownHostException
                                                                                || error instanceof NoConnectivityException) {
                                                                            Timber.e("Unable to resolve host of URL: %s on getParkingList", "https://api.dispatch.example:8088/v3/api/");
                                                                        } else {
                                                                            error.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onPreExecute(Disposable disposable) {
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(Parking parking) {
                                                                        // Reads the stored list again rather than using the
                                                                        // callback's single Parking, so setParking sees
                                                                        // every parking.
                                                                        List<Parking> parkings = workShiftRepository.getParkingList();
                                                                        EventBus.getDefault().post(new WorkerPositionEvent(workerPosition.getWorkerStatus(),
                                                                                false, setParking(parkings)));
                                                                    }

                                                                    @Override
                                                                    public void onPostExecute() {

                                                                    }
                                                                });
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // The boolean success callback posts an event built
                                            // with an empty status, true and no parking. The
                                            // WorkerPositionEvent handler in this class stops the
                                            // service when the event reports closed.
                                            @Override
                                            public void onSuccess(boolean success) {
                                                EventBus.getDefault().post(new WorkerPositionEvent("", true, null));
                                            }


                                            @Override
                                            public void onPostExecute() {
                                            }
                                        });
                                    }
                                    // Reset to 0 and then incremented to 1 on the next line, so
                                    // the next report comes 10 ticks with a location later.
                                    countTaximeter = 0;
                                    // Runs once per position report cycle, not on every tick.
                                    LogcatReader.extractLogToFileAndWeb(MainService.this);
                                }
                                countTaximeter++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs on every tick, with or without a fix. The taximeter always gets the
                        // intent, and it only advances a step while a trip is active.
                        try {
                            taximeter.setPosition(intentOrder);
                            if (App.Companion.isTaximeterActive()) {
                                taximeter.nextStep();
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().log("crash at taximeter intent preparing2: " + e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("crash at taximeter intent preparing2: " + e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                });
            }
        }, 0, 1000);

        // Socket watchdog on the main thread, independent of the timer.
        handleSocketConnection = new Handler(Looper.getMainLooper());
        // Every three seconds it posts the socket state to subscribers. After 10 checks in a row
        // find it disconnected, about 30 seconds, it disconnects and reconnects the chat socket
        // and starts counting again.
        runnableSocketConnection = () -> {
            if (socketService != null) {
                EventBus.getDefault().post(new SocketConnectionStateEvent(socketService.isConnected()));
                if (!socketService.isConnected()) {
                    connectionFailAttempts++;
                } else {
                    connectionFailAttempts = 0;
                }
                if (connectionFailAttempts == 10) {
                    socketService.disconnect();
                    socketService.connectChat();
                    connectionFailAttempts = 0;
                }
            }
            // Re-posts itself, so it loops until onDestroy removes the callback.
            handleSocketConnection.postDelayed(runnableSocketConnection, 3000);
        };
        // The first check runs as soon as the main thread is free, then every 3000 ms.
        handleSocketConnection.post(runnableSocketConnection);
    }

    /**
     * Restarts the whole service under memory pressure instead of letting it continue.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only levels above TRIM_MEMORY_RUNNING_LOW trigger this. Among the platform levels that
        // includes RUNNING_CRITICAL and also TRIM_MEMORY_UI_HIDDEN, which is sent whenever the
        // app's UI leaves the screen.
        if (level > ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
            restartService();
    }

    /**
     * Shows the "waiting for satellites" notification, which opens the work shift screen when
     * tapped. onGpsStatusChanged and onPositionReceived later replace it under the same id.
     */
    private void startForeground() {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getIntentWorkShift(), PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android Q on, the service declares the location foreground type so it may keep
        // receiving location in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_FOREGROUND, 
                    getForegroundNotification(pendingIntent, getString(R.string.please_wait_sattelites)), 
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        }else{
            startForeground(NOTIFICATION_FOREGROUND, 
                    getForegroundNotification(pendingIntent, getString(R.string.please_wait_sattelites)));
        }
    }

    /**
     * Must run after injection and before anything sends on the socket. The callbacks are set
     * before connectChat, so events from the new connection reach this service.
     */
    private void configSocketService(CurrentDriver currentDriver, Profile profile){
        socketService.setCurrentDriver(currentDriver);
        socketService.setProfile(profile);
        socketService.setEventCallback(this);
        socketService.setServiceInterface(this);
        socketService.connectChat();
        // Sent right after the connection starts. It asks the server for the unread chat count,
        // and onNewMessage sends it again.
        socketService.emitGetUnreadedMessage();
    }

    // Picks the parking that contains the current point (or the favorite one) and joins its queue
    final Parking setParking(List<Parking> parkings) {
        // Any exception, such as bad polygon JSON or curPoint still null before the first tick,
        // ends the scan early and returns the current parking as it stands.
        try {
            // One list cleared and refilled for each parking, so each containment test sees only
            // that parking's vertices.
            List<LatLng> polygon = new ArrayList<>();
            // A favorite parking overrides location: when one is set, it is loaded directly and no
            // polygons are tested.
            if (TextUtils.isEmpty(currentDriverRepository.getCurrentDriver().getFavoriteParkingId())) {
                for (Parking parking : parkings) {
                    // Same GeoJSON reading as the timer: first ring, each vertex [lon, lat].
                    JSONArray coords = new JSONObject(parking.getPolygon()).getJSONArray("coordinates").getJSONArray(0);
                    polygon.clear();
                    for (int i = 0; i < coords.length(); i++) {
                        JSONArray latlng = coords.getJSONArray(i);
                        polygon.add(new LatLng(latlng.getDouble(1), latlng.getDouble(0)));
                    }
                    // Joins a parking only when the driver is inside it, it is not a base polygon,
                    // and it differs from the current one. Staying inside the same parking sends
                    // no repeat queue request.
                    if (PolyUtil.containsLocation(curPoint, polygon, false)
                            && !parking.getParkingType().equals("basePolygon")
                            && (currentParking == null || !currentParking.equals(parking))) {
                        currentParking = parking;
                        currentParking.setSelected(true);
                        currentParking.save();
                        // The queue request result is not awaited. currentParking already points
                        // at the new parking even if the request fails.
                        workShiftRepository.setParkingQueue(currentDriver, currentParking.getId(), new RequestCallbackListener() {
                            @Override
                            public void onError(Throwable error) {
                                if (error instanceof UnknownHostException
                                        || error instanceof NoConnectivityException) {
                                    Timber.e("Unable to resolve host of URL: %s on setParkingQueue", "https://api.dispatch.example:8088/v3/api/");
                                } else {
                                    error.printStackTrace();
                                }
                            }

                            @Override
                            public void onPreExecute(Disposable disposable) {
                            }

                            @Override
                            public void onPostExecute() {
                            }
                        });
                        // Skips the leave check below for the parking just joined.
                        continue;
                    }
                    // Leaving the current parking clears its selected flag in storage, but
                    // currentParking keeps pointing at it and is still returned.
                    if (parking.equals(currentParking) && !PolyUtil.containsLocation(curPoint, polygon, false)) {
                        currentParking.setSelected(false);
                        currentParking.save();
                    }
                }
            } else {
                // Loads the favorite by id from the repository. It may be null if the id is not
                // stored.
                currentParking = workShiftRepository.getParking(currentDriverRepository.getCurrentDriver().getFavoriteParkingId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the joined, the previous or the favorite parking. It is null when none was ever
        // set, and callers put this value into WorkerPositionEvent.
        return currentParking;
    }

    @Subscribe
    public void onEvent(AppInBackgroundEvent event) {
        // The wake lock is created only once, so later calls do nothing after the first.
        if (event.getInBackground()) {
            setWakeMode();
        }
        // The fare overlay is shown only while a trip is metered and the app is in the background.
        // Any other combination removes it.
        showFloatingWindow(App.Companion.isTaximeterActive() && event.getInBackground());
    }

    @Subscribe
    public void onEvent(WorkerPositionEvent event) {
        // On a closed-shift event the stored driver is marked inactive, its shift id is cleared,
        // and the service stops. onDestroy then tears down the timer, socket and tracker.
        if (event.getClosed()) {
            FirebaseCrashlytics.getInstance().log("WorkerPositionEvent shift is closed");
            // Reloads the driver from storage instead of using the field, so the change is written
            // on the latest stored record.
            currentDriver = currentDriverRepository.getCurrentDriver();
            if (currentDriver != null) {
                currentDriver.setActive(false);
                currentDriver.setWorkerShiftId(null);
                currentDriver.save();
            } else {
                FirebaseCrashlytics.getInstance().log("WorkerPositionEvent shift is closed, but driver is null!");
            }
            // Leaves the foreground before stopping, so the shift notification disappears with the
            // service.
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Started only, never bound, so binding returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onBind");
        return null;
    }

    /**
     * Incoming chat message: shows a notification, asks again for the unread count so badges
     * update, and passes the message to the UI over EventBus.
     */
    @Override
    public void onNewMessage(String userName, String time, String role, String message, String typeChat, boolean read) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onNewMessage: %s",message);
        sendChatNotification(userName, message);
        socketService.emitGetUnreadedMessage();
        EventBus.getDefault().post(new OnNewMessageEvent(userName, time, role, message, typeChat, read));
    }

    @Override
    public void onConnected() {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onConnected service");
        EventBus.getDefault().post(new SocketConnectionStateEvent(true));
    }

    @Override
    public void onDisconnected() {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onDisconnected service");
        EventBus.getDefault().post(new SocketConnectionStateEvent(false));
    }

    /**
     * New order offer from the socket. The uuid is acknowledged right away; the offer screen opens
     * only when no trip is metered, otherwise the offer is acknowledged but not shown.
     */
    @Override
    public void onNewOrder(String orderId, String workerCallsign, String tenantLogin, Integer offerSec, String uuid) {
        // Each socket handler sends back the message uuid before doing its own work.
        socketService.emitUuid(uuid);
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onNewOrder, taximeterState: %s", App.Companion.isTaximeterActive());
        if (!App.Companion.isTaximeterActive()) {
            startActivity(new Intent(MainService.this, OrderOfferActivity.class)
                    .putExtra("order_id", orderId)
                    .putExtra("code", "17")
                    .putExtra("typeOrder", 3)
                    .putExtra("source", "service")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Offer for after the current trip. It opens with code "113" and type 5 and does not check
     * whether a trip is active.
     */
    @Override
    public void onCompletionOrderOffer(int orderId, String workerCallsign,
                                       String tenantLogin, int offerSec, String uuid) {
        socketService.emitUuid(uuid);
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onCompletionOrderOffer");
        // Suppressed only when fake GPS is forbidden and a known fix comes from a mock provider.
        // With no fix yet, the offer opens.
        if (profile.getDenyFakegps() == 0 || workerLocation == null
                || !workerLocation.getWorkerLocation().isFromMockProvider()) {
            startActivity(new Intent(MainService.this, OrderOfferActivity.class)
                    .putExtra("order_id", String.valueOf(orderId))
                    .putExtra("code", "113")
                    .putExtra("typeOrder", 5)
                    .putExtra("source", "service")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Refreshes a stored order after the server changed it. A server copy is requested, and its
     * stage, costs, addresses, options and bonus data are merged into the local order.
     */
    @Override
    public void onUpdateOrder(String orderId, String workerCallsign, String tenantLogin, String uuid) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onUpdateOrder, orderId: %s", orderId);
        socketService.emitUuid(uuid);
        Order order;
        // Prefers the order the taximeter is metering, since it is the live object. Otherwise the
        // order is loaded from storage, and an unknown order id ignores the message.
        if (taximeter.getOrder() == null) {
            order = orderRepository.getOrderFromDB(orderId);
        } else {
            order = taximeter.getOrder();
        }
        if (order != null) {
            orderRepository.getOrderForId(currentDriver, 0, orderId, new RequestCallbackListener() {
                @Override
                public void onError(Throwable error) {
                    if (error instanceof UnknownHostException
                            || error instanceof NoConnectivityException) {
                        Timber.e("Unable to resolve host of URL: %s on getOrderForId", "https://api.dispatch.example:8088/v3/api/");
                    } else {
                        error.printStackTrace();
                    }
                }

                @Override
                public void onPreExecute(Disposable disposable) {
                }

                @Override
                public void onSuccess(Order orderFromServer) {
                    try {
                        // Drops the response if the server returned a different order than the one
                        // being updated.
                        if (!orderFromServer.getOrderId().equals(order.getOrderId())) {
                            return;
                        }
                        int stage = 0;
                        // Only "car_at_place" (stage 1, status "26") and "executing" (stage 2,
                        // status "36") move the taximeter. Any other group leaves it alone and
                        // reports stage 0.
                        switch (orderFromServer.getStatus().getStatusGroup()) {
                            case "car_at_place":
                                taximeter.setStage(1, "26");
                                stage = 1;
                                break;
                            case "executing":
                                taximeter.setStage(2, "36");
                                stage = 2;
                                break;
                        }

                        // Reads the server cost data without a null check. A missing cost block
                        // throws here and the outer catch records it, so nothing below is saved.
                        order.setDopCost(Double.parseDouble(orderFromServer.getCostData().getAdditionalsCost()));
                        order.setPayment(orderFromServer.getPayment());
                        order.setComment(orderFromServer.getComment());

                        // Cost data is replaced only when a local cost row already exists. An
                        // order with no stored cost data keeps none.
                        if (orderRepository.getCostDataByOrder(order) != null
                                && orderFromServer.getCostData() != null) {
                            orderRepository.deleteCostData(order);
                            CostData costData = orderFromServer.getCostData();
                            costData.setOrder(order);
                            order.setCostData(costData);
                            order.getCostData().save();
                        }
                        // A price fixed by the dispatcher (flag 1) becomes the operator cost. Any
                        // other value clears it.
                        if (orderFromServer.isFixByDispatcher() == 1) {
                            order.setOperatorCost(orderFromServer.getCostData().getSummaryCost());
                        } else {
                            order.setOperatorCost(null);
                        }
                        order.setFixByDispatcher(orderFromServer.isFixByDispatcher());
                        order.setFix(orderFromServer.getCostData().isFix());
                        order.setSummaryCost(orderFromServer.getCostData().getSummaryCost());

                        // Addresses are replaced wholesale: every stored point is deleted, then
                        // the server's list is saved against this order.
                        for (Point point : orderRepository.getAddresses(order)) {
                            point.delete();
                        }
                        for (int i = 0; i < orderFromServer.getAddress().size(); i++) {
                            // The first address always has its confirmation code cleared. The rest
                            // keep the code the server sent.
                            if (i == 0) {
                                orderFromServer.getAddress().get(i).setConfirmationCode(null);
                            } else {
                                orderFromServer.getAddress().get(i).setConfirmationCode(orderFromServer.getAddress().get(i).getConfirmationCode());
                            }
                            orderFromServer.getAddress().get(i).setOrder(order);
                            orderFromServer.getAddress().get(i).save();
                        }
                        // Options are replaced the same way, all deleted, then re-saved from a
                        // copy of the server list.
                        for (Options options : orderRepository.getOptions(order)) {
                            options.delete();
                        }
                        for (Options options : new ArrayList<>(orderFromServer.getOptions())) {
                            options.setOrder(order);
                            options.save();
                        }
                        // Tariff and bonus updates are isolated: a failure here still lets the
                        // order be saved below.
                        try {
                            ClientTariff clientTariff = orderRepository.getClientTariff("CITY", order);
                            // Unit quantity is copied only for a quantitative "CITY" tariff,
                            // marked by the string "1".
                            if (clientTariff.isQuantitative() != null && clientTariff.isQuantitative().equals("1")) {
                                order.setUnitQuantity(orderFromServer.getUnitQuantity());
                            }
                            // Bonus payment requires the flag "1" and bonus data present. Both the
                            // order and its city tariff then switch to bonus mode; any other case
                            // turns bonus off on both.
                            if (orderFromServer.getBonusPayment().equals("1") && orderFromServer.getBonusData() != null) {
                                if (orderFromServer.getBonusData() != null) {
                                    BonusData bonusData = orderFromServer.getBonusData();
                                    bonusData.setOrder(order);
                                    bonusData.save();
                                }
                                clientTariff.setBonusPayment(true);
                                order.setBonusPayment("1");
                                clientTariff.setPaymentMethod(orderFromServer.getBonusData().getPaymentMethod());
                                clientTariff.setBonusId(String.valueOf(orderFromServer.getBonusData().getBonusId()));
                                clientTariff.setMaxPayment(orderFromServer.getBonusData().getMaxPayment());
                                clientTariff.setMaxPaymentType(orderFromServer.getBonusData().getMaxPaymentType());
                                clientTariff.setClientBonusBalance(Double.parseDouble(orderFromServer.getBonusData().getClientBonusBalance()));
                            } else {
                                order.setBonusPayment("0");
                                clientTariff.setBonusPayment(false);
                            }
                            clientTariff.save();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Saved last, after the related rows, and before the update event so
                        // subscribers read the new state.
                        order.save();

                        // The stage computed above (0, 1 or 2) goes with the update event.
                        EventBus.getDefault().post(new PushOrderEvent(orderId, workerCallsign, tenantLogin, "order_is_updated", stage));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("taximeter order is null: " + e.getLocalizedMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                }

                // A string result means the server did not return the order. When that order is
                // the one being metered, the UI is told it was rejected.
                @Override
                public void onSuccess(String responseId) {
                    // App-wide flag checked first, so with no active trip taximeter.getOrder() is
                    // not dereferenced.
                    if (App.Companion.isTaximeterActive() && taximeter.getOrder().getOrderId().equals(orderId))
                        EventBus.getDefault().post(new PushOrderEvent(orderId, workerCallsign, tenantLogin, "order_is_rejected", true));
                }

                @Override
                public void onPostExecute() {
                }
            });
        }
    }

    /**
     * Server cancelled the order. The stored order goes to stage 5, its intervals, points and row
     * are deleted, the taximeter stops, and the fare overlay is removed.
     */
    @Override
    public void onRejectOrder(String orderId, String workerCallsign, String tenantLogin, String uuid) {
        socketService.emitUuid(uuid);
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onRejectOrder, orderId: %s", orderId);
        try {
            Order order = orderRepository.getOrderFromDB(orderId);
            if (order != null) {
                // Stage 5 is saved before the rows are deleted.
                order.setStage(5);
                order.save();
                orderRepository.deleteIntervals(order);
                orderRepository.deletePoints(order);
                orderRepository.deleteOrder(order);

                // The taximeter stops only when a stored order was found. The rejection event is
                // posted either way.
                taximeter.stop("close");
                App.Companion.setTaximeterActive(false);
            }
            EventBus.getDefault().post(new PushOrderEvent(orderId, workerCallsign, tenantLogin, "order_is_rejected", true));
            // removeView throws on a view that is not attached, so the attachment check comes
            // first.
            if (windowManager != null && floatingTextView != null && floatingTextView.isAttachedToWindow()) {
                windowManager.removeView(floatingTextView);
            }
        } catch (NullPointerException e) {
            // On a null reference anywhere above, the taximeter is still stopped and the rejection
            // is posted with false as its last argument.
            e.printStackTrace();
            taximeter.stop("close");
            App.Companion.setTaximeterActive(false);
            EventBus.getDefault().post(new PushOrderEvent(orderId, workerCallsign, tenantLogin, "order_is_rejected", false));
            FirebaseCrashlytics.getInstance().log("onRejectOrder: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Same steps as onRejectOrder, but with the "reject_worker_from_order" action.
     */
    @Override
    public void onRejectDriverFromOrder(String orderId, String workerCallsign, String tenantLogin, String uuid) {
        socketService.emitUuid(uuid);
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onRejectDriverFromOrder, orderId: %s", orderId);
        try {
            Order order = orderRepository.getOrderFromDB(orderId);
            if (order != null) {
                order.setStage(5);
                order.save();
                orderRepository.deleteIntervals(order);
                orderRepository.deletePoints(order);
                orderRepository.deleteOrder(order);

                taximeter.stop("close");
                App.Companion.setTaximeterActive(false);
            }
            EventBus.getDefault().post(new PushOrderEvent(orderId, workerCallsign, tenantLogin, "reject_worker_from_order", true));
            if (windowManager != null && floatingTextView != null && floatingTextView.isAttachedToWindow()) {
                windowManager.removeView(floatingTextView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            taximeter.stop("close");
            App.Companion.setTaximeterActive(false);
            EventBus.getDefault().post(new PushOrderEvent(orderId, workerCallsign, tenantLogin, "reject_worker_from_order", false));
            FirebaseCrashlytics.getInstance().log("onRejectDriverFromOrder: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Order finished on the server side. Stage 5 is saved and the taximeter stops, but unlike the
     * rejection handlers the stored rows and the fare overlay stay in place.
     */
    @Override
    public void onCompleteOrder(String orderId, String workerCallsign, String tenantLogin, String uuid) {
        socketService.emitUuid(uuid);
        try {
            Timber.tag(TAG_FOREGROUND_SERVICE).d("onCompleteOrder");
            Order order = orderRepository.getOrderFromDB(orderId);
            if (order != null) {
                order.setStage(5);
                order.save();

                taximeter.stop("close");
                App.Companion.setTaximeterActive(false);
            }
            EventBus.getDefault().post(new PushOrderEvent(orderId, workerCallsign, tenantLogin, "complete_order", true));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("onCompleteOrder: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Passes a server reply, including its cost JSON, to whichever screen is waiting for it.
     */
    @Override
    public void onResponse(String uuid, String infoCode, int result, String failedAmount, JSONObject jsonCostData) {
        socketService.emitUuid(uuid);
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onResponse: %s, result: %s, json: %s", infoCode, result, jsonCostData != null ? jsonCostData.toString() : "empty");
        EventBus.getDefault().post(new PushResponseEvent(uuid, infoCode, result, failedAmount, jsonCostData));
    }

    /**
     * Only logs. The forced disconnect itself is left to the socket layer.
     */
    @Override
    public void onDisconnectForce(String newDeviceInfo) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onDisconnectForce");
    }

    /**
     * Only acknowledges the uuid. The photo-control screen is driven by the position status in
     * onPositionReceived.
     */
    @Override
    public void onPhotocontrolEvent(String uuid) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onPhotocontrolEvent");
        socketService.emitUuid(uuid);
    }

    @Override
    public void onOrderHoldAmount(String orderId, int result, int amount, String uuid) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onOrderHoldAmount");
        socketService.emitUuid(uuid);
        // A hold-amount result matters only during a trip and is dropped otherwise.
        if (App.Companion.isTaximeterActive()) {
            EventBus.getDefault().post(new FailedAmountEvent(orderId, result, amount));
        }
    }

    /**
     * A new order in the public list opens an offer only for a free driver.
     */
    @Override
    public void onOrderListAddItem(String orderType, String orderId, String uuid) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onOrderListAddItem");
        socketService.emitUuid(uuid);
        try {
            // Ignored while a trip is metered, for pre-orders, or when the last known status is
            // not "FREE". An empty status, before any position response, still lets the offer
            // through.
            if (App.Companion.isTaximeterActive()
                    || orderType.equals("preorder")
                    || (!statusDriverEng.equals("FREE") && !statusDriverEng.isEmpty())) {

                Timber.tag(TAG_FOREGROUND_SERVICE).d("will return. " + App.Companion.isTaximeterActive() + ". Status: " + statusDriverEng);
                FirebaseCrashlytics.getInstance().log("onOrderListAddItem rejected " + " with: " + App.Companion.isTaximeterActive() +
                        ", type: " + orderType + ", statusDriverEng: " + statusDriverEng);
                return;
            }
            // setFlags here replaces any flags, unlike addFlags in onNewOrder. The result is the
            // same because the intent is new.
            startActivity(new Intent(MainService.this, OrderOfferActivity.class)
                    .putExtra("order_id", orderId)
                    .putExtra("code", "17")
                    .putExtra("typeOrder", 3)
                    .putExtra("source", "service")
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

        } catch (NullPointerException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("onOrderListAddItem: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Outgoing chat messages from the UI go over this service's socket. Other socket event types
     * are only logged.
     */
    @Subscribe
    public void onEvent(ISocketEvent event) {
        Timber.d("OnSocketEvent received: %s", event);
        if (event instanceof ChatEmitNewMessage) {
            socketService.emitNewMessage(((ChatEmitNewMessage) event).getTypeChat(), ((ChatEmitNewMessage) event).getMessage());
        }

    }

    @Override
    public void onOrderListDelItem(String orderType, String orderId, String uuid) {
        socketService.emitUuid(uuid);
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onOrderListDelItem");
        // Asks order list screens to reload. The removed id itself is not passed on.
        EventBus.getDefault().post(new UpdateOrderListEvent(0));
    }

    @Override
    public void onConfirmPreOrder(String orderId, String workerCallsign, String tenantLogin, Integer confirmSec, String uuid) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onConfirmPreOrder");
        socketService.emitUuid(uuid);
        // Pre-order confirmation opens even during a trip, and the confirmation time limit goes to
        // the offer screen.
        startActivity(new Intent(MainService.this, OrderOfferActivity.class)
                .putExtra("order_id", orderId)
                .putExtra("code", "119")
                .putExtra("typeOrder", 7)
                .putExtra("secConfirm", confirmSec)
                .putExtra("source", "service")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Stores each fix for the timer to pick up. During stages 0 to 2 of a metered order it also
     * logs the provider, speed and accuracy with the order number.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            // A failure while building the log line, such as a null driver, is swallowed, so the
            // fix below is still stored.
            if (taximeter.getOrder() != null) {
                if (taximeter.getStage() == 0
                        || taximeter.getStage() == 1
                        || taximeter.getStage() == 2) {

                    String orderData = taximeter.getOrder().getOrderNumber()
                            + ", " + taximeter.getStage() + ", sign: " + currentDriver.getDriverSign();

                    Timber.i("provider: " + location.getProvider()
                            + ", speed: '" + (!location.hasSpeed() ? "empty" : (location.getSpeed())) + "', " +
                            "accuracy: '" + location.getAccuracy() + "'" +
                            ", order data: '" + orderData + "'");
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Wraps the fix with the last known server time. The timer uses whatever object is here on
        // its next tick.
        workerLocation = new WorkerLocation(location, serverTime);
    }

    /**
     * Sends satellite counts to the UI and rebuilds the foreground notification from the current
     * driver status each time the GPS status changes.
     */
    @Override
    public void onGpsStatusChanged(int usedSatellite, int visibleSatellite) {
        EventBus.getDefault().post(new SatelliteInfoEvent(visibleSatellite, usedSatellite));
        this.usedSatellite = usedSatellite;
        this.visibleSatellite = visibleSatellite;

        // With no position response yet, the status is the empty string, and its description comes
        // from BusinessConstants.
        String description = getString(BusinessConstants.getWorkerStatusDescription(statusDriverEng));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getIntentWorkShift(), PendingIntent.FLAG_UPDATE_CURRENT);
        getNotificationManager(this).notify(NOTIFICATION_FOREGROUND, getForegroundNotification(pendingIntent, description));
    }

    /**
     * Only stores the value; the next timer tick sends it.
     */
    @Override
    public void onNmeaReceived(double hdop) {
        this.hdop = hdop;
    }

    /**
     * Applies a position response: records the server time and status, updates the notification
     * and its tap target, and passes the clock offset to the taximeter.
     */
    final void onPositionReceived(WorkerPosition workerPosition) {
        serverTime = workerPosition.getServerTime();
        statusDriverEng = workerPosition.getWorkerStatus();
        String description;
        PendingIntent pendingIntent;
        Intent intentWorkshift = new Intent(MainService.this, WorkShiftActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The photo-control status makes a notification tap open the work shift screen with the
        // photo-control extra.
        if (statusDriverEng.equals("REQUIRED_INSPECTION_CAR")) {
            // Posts the event only on the change into this status, not on every response while it
            // stays required.
            if (!needPhotocontrol) {
                EventBus.getDefault().post(new PhotocontrolRequiredEvent());
            }
            intentWorkshift.putExtra("photocontrol_intent", 1).putExtra("called_from", "service_worker_pos1");
            needPhotocontrol = true;
        } else {
            needPhotocontrol = false;
            intentWorkshift.putExtra("called_from", "service_worker_pos2");
        }
        // Request code 0 with FLAG_UPDATE_CURRENT, so this replaces the extras of the shared
        // pending intent that startForeground and onGpsStatusChanged also use.
        pendingIntent = PendingIntent.getActivity(this, 0, intentWorkshift, PendingIntent.FLAG_UPDATE_CURRENT);
        description = "" + getString(BusinessConstants.getWorkerStatusDescription(statusDriverEng));
        getNotificationManager(this).notify(NOTIFICATION_FOREGROUND, getForegroundNotification(pendingIntent, description));
        // Device clock minus server clock in milliseconds; the server time is in seconds. Example:
        // serverTime 1000 s and a device clock of 1,002,500 ms give 2500 ms.
        long deltaTime = new Date().getTime() - serverTime * 1000;
        if (taximeter != null) {
            taximeter.setServerTime(workerPosition.getServerTime());
            taximeter.setDeltaTime(deltaTime);
        }
    }

    /**
     * Posts a high-priority chat notification that opens the work shift screen on its chat,
     * playing the stored "ringtone_mirimba_chord" sound.
     */
    private void sendChatNotification(String title, String body) {
        Intent startIntent = new Intent(MainService.this, WorkShiftActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startIntent.putExtra("called_from", "service_chat_notification");
        startIntent.putExtra("chat_intent", 1);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The sound setting also decides the channel, so each distinct sound gets its own channel
        // id.
        final Sound notificationSound = preferencesRepository.getSound("ringtone_mirimba_chord");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationSound.getChannelId());
        // On Android O and above the channel, not the builder, controls the sound. It is created
        // only when missing, so a channel that already exists keeps its first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getNotificationManager(this).getNotificationChannel(notificationSound.getChannelId()) == null) {
                getNotificationManager(this).createNotificationChannel(prepareNotificationChannel(notificationSound.getChannelId(), notificationSound));
            }
            notificationBuilder.setChannelId(notificationSound.getChannelId());
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        }
        notificationBuilder
                .setVibrate(null)
                .setTicker(title)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.push)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_EVENT)
                .setAutoCancel(true);

        // A default sound with a resource name plays a raw resource picked for the voice language.
        // Any other sound plays from its stored path.
        if (notificationSound.getResourceName() != null && notificationSound.isDefault()) {
            notificationBuilder.setSound(FileUtils.resourceUri(this, FileUtils.getResourceIdFromStr(this,
                    "raw", Tools.getVoiceResourceName(notificationSound.getResourceName(), getLocale()))));
        } else {
            notificationBuilder.setSound(Uri.parse(notificationSound.getPath()), AudioManager.STREAM_NOTIFICATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
            notificationBuilder.setStyle(notificationStyle);
        }

        // Turns the screen on so the driver sees the message.
        Tools.wakeScreen(this);

        Notification notification = notificationBuilder.build();
        // The built notification's sound field is also set from the stored path, whichever branch
        // above ran.
        notification.sound = Uri.parse(notificationSound.getPath());
        getNotificationManager(this).notify(NOTIFICATION_ID_CHAT, notification);
    }

    /**
     * High-importance channel for chat sounds that bypasses Do Not Disturb and shows on the lock
     * screen. Its sound follows the same default-resource or path rule as the notification.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel prepareNotificationChannel(String id, Sound notificationSound) {
        NotificationChannel channel = new NotificationChannel(id, notificationSound.getName(), NotificationManager.IMPORTANCE_HIGH);

        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        if (notificationSound.getResourceName() != null && notificationSound.isDefault()) {
            channel.setSound(FileUtils.resourceUri(this,
                    FileUtils.getResourceIdFromStr(this,
                            "raw",
                            Tools.getVoiceResourceName(notificationSound.getResourceName(), getLocale()))), audioAttributes);
        } else {
            channel.setSound(Uri.parse(notificationSound.getPath()), audioAttributes);
        }

        channel.setBypassDnd(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(true);
        return channel;
    }

    /**
     * The voice language preference when set, otherwise the device default language. It decides
     * which localized raw sound is used.
     */
    private String getLocale() {
        return appPreferences.getText("voice_lang").isEmpty() ? Locale.getDefault().getLanguage() : appPreferences.getText("voice_lang");
    }

    /**
     * Tears down everything onCreate started. The cleanup steps share one try, so an exception
     * skips the rest of them, while GPS shutdown and EventBus unregistration run after it
     * regardless.
     */
    @Override
    public void onDestroy() {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onDestroy");
        // Stops the timer first so no tick runs against a closing socket.
        stopForeground(true);
        if (timerTaximeter != null) {
            timerTaximeter.cancel();
        }
        try {
            if (socketService != null && socketService.isConnected()) {
                socketService.disconnect();
            }
            getNotificationManager(this).cancelAll();

            // Removes the pending watchdog run; otherwise it would keep re-posting itself after
            // the service is gone.
            if (handleSocketConnection != null && runnableSocketConnection != null) {
                handleSocketConnection.removeCallbacks(runnableSocketConnection);
            }
            // Released only if still held. It may already have timed out after its three-hour
            // limit.
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
            if (floatingTextView != null && floatingTextView.isAttachedToWindow()) {
                windowManager.removeView(floatingTextView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on the early-return path in onCreate, where the tracker was never created.
        if (gpsTracker != null) {
            gpsTracker.stopTracking();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lets the UI stop GPS without stopping the service. RequestPermissionsEvent can start it
     * again.
     */
    @Subscribe
    public void onEvent(MainServiceStateEvent event) {
        if (event.getStopTracking()) {
            gpsTracker.stopTracking();
        }
    }

    /**
     * Recomputes the notification colour when the theme changes, with the same rule as onCreate.
     */
    @Subscribe
    public void onEvent(ThemeEvent event) {
        try {
            if (!appPreferences.getText("theme").equals(String.valueOf(R.style.AppThemeLight))) {
                notificationBgColor = getResources().getColor(R.color.bg_second_comment_dark);
            } else {
                notificationBgColor = getResources().getColor(R.color.bg_second_light);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the preferred language to the process default and the base context. It does nothing
     * when no preference is stored.
     */
    @Subscribe
    public void onEvent(LanguageEvent event) {
        if (appPreferences.getText("favorite_lang").length() > 0) {
            Locale locale = null;
            // Values longer than two characters are read as language_country, for example "pt_BR"
            // gives Locale("pt", "BR").
            if (appPreferences.getText("favorite_lang").length() > 2) {
                try {
                    String[] localeValue = appPreferences.getText("favorite_lang").split("_");
                    locale = new Locale(localeValue[0], localeValue[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A long value without an underscore throws at localeValue[1], and the whole
                    // string is then used as the language.
                    locale = new Locale(appPreferences.getText("favorite_lang"));
                }
            } else {
                // Two-letter values like "ru" become a language-only Locale.
                locale = new Locale(appPreferences.getText("favorite_lang"));
            }
            // Changes the JVM-wide default locale, which also affects formatting elsewhere in the
            // process.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Subscribe
    public void onEvent(TimeWaitStartEvent event) {
        taximeter.timeWaitStart();
    }

    @Subscribe
    public void onEvent(TimeWaitStopEvent event) {
        taximeter.timeWaitStop();
    }

    /**
     * Starts the taximeter for a trip from the UI. When a trip is already active and a stored
     * current order exists, the stored order continues instead of the event's order.
     */
    @Subscribe
    public void onEvent(StartTaximeterEvent event) {
        try {
            Order currentOrder = orderRepository.getCurrentOrder(currentDriver);
            // This resume branch does not update App's order id; only a fresh start from the event
            // sets it.
            if (currentOrder != null && App.Companion.isTaximeterActive()) {
                taximeter.start(MainService.this, currentOrder, currentOrder.getStage(),
                        orderRepository.getLastInterval(currentOrder), "continue");
            } else {
                taximeter.start(MainService.this, event.getOrder(), event.getStage(), event.getInterval(),
                        event.getStatusOrder());
                App.Companion.setOrderId(event.getOrder().getOrderId());
            }
            Timber.tag(TAG_FOREGROUND_SERVICE).d("onEvent(StartTaximeterEvent");
            // Set after either branch, so the timer's next tick advances the taximeter.
            App.Companion.setTaximeterActive(true);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends status "27" for the metered order. It needs a taximeter order, or it throws on the
     * EventBus thread.
     */
    @Subscribe
    public void onEvent(TaximeterClientIsLate event) {
        orderRepository.setOrderStatus(currentDriver, taximeter.getOrder().getOrderId(),
                "27", event.getUUID(), 0, "", new RequestCallbackListener() {
                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof UnknownHostException
                                || error instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on setOrderStatus 27", "https://api.dispatch.example:8088/v3/api/");
                        } else {
                            error.printStackTrace();
                        }
                    }

                    @Override
                    public void onPreExecute(Disposable disposable) {
                    }

                    @Override
                    public void onPostExecute() {
                    }
                });
    }

    /**
     * Sends status "36" for the metered order when the taximeter starts the trip by itself.
     */
    @Subscribe
    public void onEvent(AutoStartOrderEvent autoStartOrderEvent) {
        orderRepository.setOrderStatus(currentDriver, taximeter.getOrder().getOrderId(),
                "36", autoStartOrderEvent.getUuid(), 0, "", new RequestCallbackListener() {
                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof UnknownHostException
                                || error instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on setOrderStatus 36", "https://api.dispatch.example:8088/v3/api/");
                        } else {
                            error.printStackTrace();
                        }
                    }

                    @Override
                    public void onPreExecute(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(int result, String info) {
                        // On a result of 2, screens waiting on this uuid are given a synthetic
                        // success response with result 1 and empty cost JSON.
                        if (result == 2) {
                            EventBus.getDefault().post(new PushResponseEvent(autoStartOrderEvent.getUuid(),
                                    "OK", 1, null, new JSONObject()));
                        }
                    }

                    @Override
                    public void onPostExecute() {
                    }
                });
    }

    /**
     * Sends the live taximeter price to the server for the metered order.
     */
    @Subscribe
    public void onEvent(TaximeterRealtimePriceEvent event) {
        orderRepository.updateOrderStatus(currentDriver, taximeter.getOrder().getOrderId(), event.getPrice(),
                new RequestCallbackListener() {
                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof UnknownHostException
                                || error instanceof NoConnectivityException) {
                            Timber.e("Unable to resolve host of URL: %s on updateOrderStatus with realtimePrice", "https://api.dispatch.example:8088/v3/api/");
                        } else if (error instanceof ResponseError) {
                            ResponseError responseError = (ResponseError) error;
                            // When the server reports the order busy or missing, the trip ends
                            // locally and the UI gets a rejection. taximeter.getOrder() is read
                            // after stop, so stop must leave the order in place.
                            if (responseError.getInfo().equals("ORDER_IS_BUSY") || responseError.getInfo().equals("EMPTY_DATA_IN_DATABASE")) {
                                taximeter.stop("close");
                                App.Companion.setTaximeterActive(false);
                                EventBus.getDefault().post(new PushOrderEvent(taximeter.getOrder().getOrderId(), currentDriver.getDriverSign(),
                                        currentDriver.getTenant(), "order_is_rejected", true));
                            }
                        } else {
                            error.printStackTrace();
                        }
                    }

                    @Override
                    public void onPreExecute(Disposable disposable) {
                    }

                    @Override
                    public void onPostExecute() {
                    }
                });
    }

    /**
     * Stops the taximeter with the status given by the UI and removes the fare overlay if it is
     * shown.
     */
    @Subscribe
    public void onEvent(StopTaximeterEvent event) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("onEvent(StopTaximeterEvent)");
        taximeter.stop(event.getStatusOrder());
        App.Companion.setTaximeterActive(false);
        if (windowManager != null && floatingTextView != null && floatingTextView.isAttachedToWindow()) {
            windowManager.removeView(floatingTextView);
        }
    }

    /**
     * Forwards a stage change from the UI together with its order status string.
     */
    @Subscribe
    public void onEvent(TaximeterStageEvent event) {
        taximeter.setStage(event.getStage(), event.getOrderStatus());
    }

    @Subscribe
    public void onEvent(SummaryTaximeterEvent event) {
        // Shows the running fare in the overlay, rounded for the driver's currency and followed by
        // its symbol.
        floatingTextView.setText(String.format("%s %s", Round.roundLocale(event.getSummaryCost(), currentDriver.getCurrency()), UiUtils.getCurrency(this, currentDriver.getCurrency())));
    }

    /**
     * Reloads the profile by driver id, so the fake-GPS rule and the other settings take effect on
     * the next tick.
     */
    @Subscribe
    public void onEvent(ProfileUpdateEvent event) {
        profile = new Select().from(Profile.class).where("currentDriverID = ?", currentDriver.getId()).executeSingle();
    }

    /**
     * Restarts high-accuracy tracking once location permission is granted. Only the first grant
     * result is read, so the event must carry at least one result.
     */
    @Subscribe
    public void onEvent(RequestPermissionsEvent event) {
        List<Integer> grantResult = event.getResult();
        if (event.getRequestCode() == AppConstants.REQUEST_ALL_LOCATION_PERMISSION && grantResult.get(0) == PackageManager.PERMISSION_GRANTED) {
            gpsTracker.startTracking(GpsTracker.PRIORITY_HIGH_ACCURACY);
        }
    }

    /**
     * Called directly from the background handler and also subscribed, so any posted Boolean
     * toggles the overlay. true shows it, false hides it.
     */
    @Subscribe
    public void showFloatingWindow(Boolean event) {
        Timber.tag(TAG_FOREGROUND_SERVICE).d("ShowWindowViewEvent: %s", event);
        // Style and text are reset on every call, so the overlay shows "." until the next fare
        // event updates it.
        floatingTextView.setTextSize(getResources().getDimension(R.dimen.font_size_otp));
        floatingTextView.setText(".");
        floatingTextView.setPadding(20, 30, 20, 30);
        floatingTextView.setBackgroundColor(Color.argb(100, 0, 0, 0));
        floatingTextView.setTextColor(Color.WHITE);
        floatingActionButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        WindowManager.LayoutParams params;
        int windowParams;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowParams,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);


        params.gravity = Gravity.TOP | Gravity.CENTER;
        try {
            // Shows the overlay only if the driver's preferences allow a floating window and the
            // cost-window preference is "1". The view is added at most once, since adding an
            // attached view throws.
            if (event && preferencesRepository.getPreferences(currentDriver.getDriverSign()).getShowFloatWindow()) {
                if (!floatingTextView.isAttachedToWindow()) {
                    // When this preference is not "1", nothing is added, but the else branch is
                    // not taken either, so an overlay that is already shown stays.
                    if (appPreferences.getText("pref_need_show_floating_window_with_cost").equals("1")) {
                        windowManager.addView(floatingTextView, params);
                    }
                }
            } else {
                // A false event, or a driver preference that turns the window off, removes the
                // overlay if attached.
                if (floatingTextView.isAttachedToWindow()) {
                    windowManager.removeView(floatingTextView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Work shift screen with NEW_TASK, which is needed to start an activity from a service, and
     * SINGLE_TOP so an open instance is reused.
     */
    private Intent getIntentWorkShift() {
        return new Intent(MainService.this, WorkShiftActivity.class)
                .putExtra("called_from", "service_get_intent_workshift")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Builds a configuration from the saved language, using the same language_country rule as the
     * language event. It applies that only to a new Resources object created here.
     */
    public void setLocale() {
        Configuration conf = getResources().getConfiguration();
        // A long value without an underscore throws and is caught, and the configuration then
        // keeps its current locale.
        if (appPreferences.getText("favorite_lang").length() > 2) {
            try {
                String[] localeValue = appPreferences.getText("favorite_lang").split("_");
                Locale locale = new Locale(localeValue[0], localeValue[1]);
                conf.locale = locale;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Locale locale = new Locale(appPreferences.getText("favorite_lang"));
            conf.locale = locale;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // This Resources instance is local and discarded, so the service's getResources() is not
        // changed by this method.
        Resources resources = new Resources(getAssets(), dm, conf);
        resources.updateConfiguration(conf, dm);
    }

    /**
     * Creates and acquires the partial wake lock on the first call only. Later calls, including
     * each move to the background, change nothing.
     */
    public void setWakeMode() {
        if (wakeLock == null) {
            //lazy loading: first call, create wakeLock via PowerManager.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Android 6.0 devices whose manufacturer string equals "Huawei" use a different wake
            // lock tag. The tag is a shared static, so it changes for the whole app.
            if (Build.VERSION.SDK_INT == 23 && Build.MANUFACTURER.equals("Huawei")) {
                AppConstants.wakeLockTag = "LocationManagerService";
            }
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        AppConstants.wakeLockTag);
                // Not reference counted, so a single release frees it however often acquire ran.
                wakeLock.setReferenceCounted(false);
                // Times out after 10,800,000 ms, which is three hours, even if onDestroy never
                // releases it.
                wakeLock.acquire(10800000);
            } else {
                Timber.e("PowerManager is null");
                FirebaseCrashlytics.getInstance().log("PowerManager is null");
            }
        }
    }

    private NotificationManager getNotificationManager(Context context) {
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    /**
     * Builds the low-priority foreground notification: the company name as title when known,
     * otherwise the app name, and the given status text.
     */
    private Notification getForegroundNotification(@Nullable PendingIntent pendingIntent, String description) {
        String name = getString(R.string.app_name);
        if (currentDriver != null && currentDriver.getCompanyName() != null) {
            name = currentDriver.getCompanyName();
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID_FOREGROUND)
                .setSmallIcon(R.drawable.push)
                .setContentTitle(name)
                .setContentText(description)
                .setPriority(Notification.PRIORITY_LOW)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        } else {
            Timber.tag(TAG_FOREGROUND_SERVICE).e("Notification cannot have intent");
        }

        // Creates or refreshes the low-importance foreground channel on each build; the platform
        // keeps an existing channel's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager(this).createNotificationChannel(new NotificationChannel(CHANNEL_ID_FOREGROUND, getString(R.string.notification_name_foreground), NotificationManager.IMPORTANCE_LOW));
            notificationBuilder.setChannelId(CHANNEL_ID_FOREGROUND);
        }

        return notificationBuilder.build();
    }

    /**
     * Stops this service and starts a fresh instance: a foreground start on Android O and above, a
     * plain start before that. The new instance calls startForeground in onCreate.
     */
    private void restartService() {
        stopService(new Intent(this, MainService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, MainService.class));
        } else {
            startService(new Intent(this, MainService.class));
        }
    }
}
