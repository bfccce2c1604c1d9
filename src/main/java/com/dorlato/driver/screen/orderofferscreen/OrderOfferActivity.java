/*
 * Shows a full-screen offer of one order to the driver and sends the driver's answer to the
 * server. initViews reads the order id, code, type, timeout and source from the launching Intent
 * and asks the presenter to load the order. The presenter then calls back the show* methods, which
 * fill the views. The confirm, cancel, back and time buttons send reserve, create or cancel
 * requests, each tagged with a fresh UUID. Replies arrive later as PushResponseEvent on EventBus,
 * registered in onCreate and unregistered in onDestroy, and are matched on that UUID. typeOrder,
 * taken from the Intent and remapped by showControlButtons from the order status, decides the
 * button labels and which request each button sends.
 */
package com.dorlato.driver.screen.orderofferscreen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.order.Options;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.RouteInfo;
import com.dorlato.driver.data.entity.order.RoutePoint;
import com.dorlato.driver.data.entity.order.Status;
import com.dorlato.driver.data.entity.order.delivery.Cart;
import com.dorlato.driver.data.entity.order.tariff.ItemOrderParam;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.PushOrderEvent;
import com.dorlato.driver.data.events.PushResponseEvent;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.screen.base.BaseActivity;
import com.dorlato.driver.screen.base.adapter.BaseItemsAdapter;
import com.dorlato.driver.screen.base.list.OnItemClickListener;
import com.dorlato.driver.screen.base.views.DividerItemDecorator;
import com.dorlato.driver.screen.orderofferscreen.adapters.CartItemAdapter;
import com.dorlato.driver.screen.orderofferscreen.di.DaggerOrderOfferComponent;
import com.dorlato.driver.screen.orderofferscreen.di.OrderOfferModule;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.NetworkState;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Acts both as the view of OrderOfferContract and as the click listener of the tariff and pay-type
 * chip adapter; clicks on that adapter are only logged.
 */
@SuppressLint("NonConstantResourceId")
@SuppressWarnings({"unused", "SameParameterValue"})
public class OrderOfferActivity extends BaseActivity implements OrderOfferContract.IView, OnItemClickListener<IHasId> {
    // Injected by initializeDaggerComponent; initViews calls it directly, so injection has to
    // happen before views are initialised.
    @Inject
    OrderOfferPresenter presenter;
    // Loading overlay that showOrderLoading(true) shows in place of the order details and the
    // bottom buttons.
    @BindView(2131296577)
    View fullscreenDialog;
    @BindView(R.id.rv_list)
    RecyclerView rvCartList;
    @BindView(R.id.rv_chips)
    RecyclerView rvParams;
    @BindView(R.id.sv_order)
    View scView;
    @BindView(2131296409)
    Button btnCancel;
    @BindView(2131296413)
    Button btnConfirm;
    @BindView(2131296411)
    ImageButton btnClose;
    // Its layout is chosen in setTimeToClient from AppParams.ENABLE_CUSTOM_ARRIVAL_TIME before
    // inflation; a ViewStub can be inflated only once.
    @BindView(R.id.item_arrival_custom)
    ViewStub customArrivalTime;
    // The five preset arrival-time views; setTimeToClient stores each value in the view's tag, and
    // timeOnClick parses that tag as minutes.
    @BindView(R.id.tv_arrival_1)
    TextView tvArrival1;
    @BindView(R.id.tv_arrival_2)
    TextView tvArrival2;
    @BindView(R.id.tv_arrival_3)
    TextView tvArrival3;
    @BindView(R.id.tv_arrival_4)
    TextView tvArrival4;
    @BindView(R.id.tv_arrival_5)
    TextView tvArrival5;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_order_offer_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_offer_time)
    TextView tvTime;
    @BindView(R.id.tv_order_offer_dis)
    TextView tvDis;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_sum_type)
    TextView tvFix;
    @BindView(2131297099)
    TextView tvDate;
    @BindView(2131297042)
    TextView tvComment;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.tv_options)
    TextView tvOptions;
    @BindView(R.id.tv_client_rating)
    TextView tvRating;
    @BindView(R.id.tv_client)
    TextView tvClient;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.ll_rating)
    LinearLayout llRating;
    @BindView(R.id.ratingBar)
    RatingBar clientRating;
    // Row of arrival-time choices, swapped in for the order details by showTimeToClient.
    @BindView(R.id.ll_btns_time)
    LinearLayout llBtnsTime;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    @BindView(2131296674)
    LinearLayout llAddresses;
    @BindView(R.id.ll_menu_offer)
    LinearLayout bottomButtons;
    @BindView(2131296877)
    SimpleDraweeView sdvMap;

    // Sent with create and reserve requests; showControlButtons replaces it with "55" for some
    // order statuses.
    private String code;
    private BaseItemsAdapter adapter;
    private String orderId;
    // Id of the latest request sent; onEvent(PushResponseEvent) ignores any reply whose UUID
    // differs, so only the most recent request is answered.
    private String uuid;
    // Offer type from the "typeOrder" extra (default 0), possibly remapped in showControlButtons;
    // the confirm, cancel and back handlers switch on it.
    private Integer typeOrder;
    // Intent delivered to onNewIntent, which getOfferIntent prefers over the one that started the
    // activity.
    private Intent intent;

    // Theme drawables for the route point markers: miniCircle for a single point, miniCircle1 for
    // the first, miniCircle2 for middle points and miniCircle3 for the last.
    private TypedArray miniCircle;
    private TypedArray miniCircle1;
    private TypedArray miniCircle2;
    private TypedArray miniCircle3;


    // Looping alert sound, created only for offer types 3 and 7; it stays null otherwise, which is
    // why every use checks for null.
    private MediaPlayer mediaPlayer;

    // Seconds before the offer closes itself, from the "secConfirm" extra (default 10); used by
    // the timer for type 7.
    private Integer secToClose;
    // Which request is pending for the current uuid; only "reserve_order" and "create_order" have
    // handling in onEvent(PushResponseEvent).
    private String typeRequest;
    // Which order list the offer came from; closeOffer maps it to the UpdateOrderListEvent to
    // post.
    private String source;
    // arrival time received from the server settings
    private String arrivalTimeFromServer;
    // Auto-close timer started by showTimer; cancelled on a new intent, when a progress dialog is
    // shown and in onDestroy, so an old timer cannot close a newer offer.
    private CountDownTimer countDownTimer;

    private String showGoogleStaticMap(List<RouteInfo> routeInfos, List<Point> optimalPoints) {
        StringBuilder sb = new StringBuilder();
        // Map type and image size in pixels
        sb.append("https://static-maps.yandex.ru/1.x/?l=map&size=410,450&");
        if (routeInfos != null) {
            // Add route with line width 4 and color 009245
            sb.append(routeInfos.get(0).getRoute().size() > 1 ? "pl=w:4,c:009245," : "pt=");
            List<RoutePoint> routes = routeInfos.get(0).getRoute();
            Timber.i("RouteLine size: %s", routes.size());
            int counter = 0;
            int removerStep = (routes.size() / 50);
            for (int i = 0; i < routes.size(); i++) {
                if (routes.size() < 100) {
                    sb.append(routes.get(i).getLon());
                    sb.append(",");
                    sb.append(routes.get(i).getLat());
                    sb.append(",");
                } else {
                    if (counter % removerStep == 0) {
                        sb.append(routes.get(i).getLon());
                        sb.append(",");
                        sb.append(routes.get(i).getLat());
                        sb.append(",");
                    }
                }
                counter++;
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append("&");
        }
        //Add starting points
        sb.append("pt=");
        sb.append(App.Companion.getLon());
        sb.append(",");
        sb.append(App.Companion.getLat());
        //Мы можем разместить маркер на карте. Например, для маркера вы можете указать «pm2red» (а также «pm2org», «pm2grn», а также «ya_ru», «vkcom» и другие варианты).
        sb.append(",ya_ru");
        // Add location of searched points
        if (routeInfos != null) {
            for (int i = 0; i < optimalPoints.size(); i++) {
                sb.append(",pm2dgl");
                sb.append(i + 1);
                sb.append("~");
                sb.append(optimalPoints.get(i).getLon());
                sb.append(",");
                sb.append(optimalPoints.get(i).getLat());
                sb.append(",pm2dgl");
                sb.append(i + 1);
            }
        } else {
            sb.append(",pm2dgl1~");
            sb.append(optimalPoints.get(0).getLon());
            sb.append(",");
            sb.append(optimalPoints.get(0).getLat());
            sb.append(",pm2dgl1");
        }
        sb.append("&l=map,trf");
        Timber.i("Route url: %s", sb.toString());

        Bundle bundle = null;
        try {
            bundle = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            Timber.d("google: api key present: %s", bundle.getString("com.google.android.maps.v2.API_KEY") != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "https://maps.googleapis.com/maps/api/staticmap?" + "center=Brooklyn+Bridge,New+York,NY&zoom=13&size=600x300&maptype=roadmap" + "&markers=color:blue%7Clabel:S%7C40.702147,-74.015794&markers=color:green" + "%7Clabel:G%7C40.711614,-74.012318&markers=color:red%7Clabel:C%7C40.718217," + "-73.998284" + "&key=" + bundle.getString("com.google.android.maps.v2.API_KEY");
    }

    // Builds a Yandex Static Maps image URL (410x450 px) with the route as a polyline, a marker at
    // the app's current coordinates and numbered markers for the order points, plus the traffic
    // layer.
    private String showYandexStaticMap(List<RouteInfo> routeInfos, List<Point> optimalPoints) {

        StringBuilder sb = new StringBuilder();
        // Map type and image size in pixels
        sb.append("https://static-maps.yandex.ru/1.x/?l=map&size=410,450&");
        // The route is drawn only from the first RouteInfo; a null or empty list skips the
        // polyline entirely.
        if (routeInfos != null && !routeInfos.isEmpty()) {
            // Add route with line width 4 and color 009245
            sb.append(routeInfos.get(0).getRoute().size() > 1 ? "pl=w:4,c:009245," : "pt=");
            List<RoutePoint> routes = routeInfos.get(0).getRoute();
            Timber.tag("YandexStaticAPI").i("RouteLine size: " + routes.size());
            int counter = 0;
            // Thins long routes to stay near 50 coordinates. For example, 250 points gives
            // removerStep 5, so indices 0, 5, … 245 are kept, 50 points. This value is used only
            // when size ≥ 100, so it is at least 2 and the modulo never divides by zero.
            int removerStep = (routes.size() / 50);
            for (int i = 0; i < routes.size(); i++) {
                if (routes.size() < 100) {
                    sb.append(routes.get(i).getLon());
                    sb.append(",");
                    sb.append(routes.get(i).getLat());
                    sb.append(",");
                } else {
                    // counter moves in step with i, so this keeps every removerStep-th point
                    // starting with the first.
                    if (counter % removerStep == 0) {
                        sb.append(routes.get(i).getLon());
                        sb.append(",");
                        sb.append(routes.get(i).getLat());
                        sb.append(",");
                    }
                }
                counter++;
            }
            // Drops the comma left after the last latitude before the parameter separator.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("&");
        }
        //Add starting points
        sb.append("pt=");
        sb.append(App.Companion.getLon());
        sb.append(",");
        sb.append(App.Companion.getLat());
        //Мы можем разместить маркер на карте. Например, для маркера вы можете указать «pm2red» (а также «pm2org», «pm2grn», а также «ya_ru», «vkcom» и другие варианты).
        sb.append(",ya_ru");
        // Add location of searched points
        if (routeInfos != null) {
            for (int i = 0; i < optimalPoints.size(); i++) {
                sb.append(",pm2dgl");
                sb.append(i + 1);
                sb.append("~");
                sb.append(optimalPoints.get(i).getLon());
                sb.append(",");
                sb.append(optimalPoints.get(i).getLat());
                sb.append(",pm2dgl");
                sb.append(i + 1);
            }
        } else {
            sb.append(",pm2dgl1~");
            sb.append(optimalPoints.get(0).getLon());
            sb.append(",");
            sb.append(optimalPoints.get(0).getLat());
            sb.append(",pm2dgl1");
        }
        sb.append("&l=map,trf");

        return sb.toString();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_order_offer;
    }

    @Override
    protected void initializeDaggerComponent() {
        // Builds the screen's component from the application's network component and a module
        // bound to this view, and injects the presenter field.
        DaggerOrderOfferComponent.builder().networkComponent(((App) getApplication()).getNetworkComponent()).orderOfferModule(new OrderOfferModule(this)).build().inject(this);
    }


    @Override
    protected void initViews() {

        // On API 27 and later, lets the offer appear over the lock screen, turn the screen on and
        // ask the keyguard to dismiss, so an incoming offer is visible on a locked phone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);

        }
        // Any failure while reading extras or setting up, for example missing extras, logs the
        // stack trace and closes the screen rather than showing a half-built offer.
        try {
            // Read through getOfferIntent, so a re-run from onNewIntent picks up the new offer's
            // extras.
            orderId = getOfferIntent().getExtras().getString("order_id");
            code = getOfferIntent().getExtras().getString("code");
            typeOrder = getOfferIntent().getExtras().getInt("typeOrder", 0);
            secToClose = getOfferIntent().getExtras().getInt("secConfirm", 10);
            source = getOfferIntent().getExtras().getString("source");

            adapter = new BaseItemsAdapter(this);
            rvParams.setAdapter(adapter);

            showOrderLoading(true);

            // Offer types 3 and 7 also wake the screen and loop a bell sound until a button is
            // pressed or the activity is torn down.
            if (typeOrder.equals(3) || typeOrder.equals(7)) {
                Tools.wakeScreen(this);
                mediaPlayer = MediaPlayer.create(this, R.raw.cute_bells);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }

            // Raises the music stream, which MediaPlayer.create uses by default, to its maximum
            // without showing the volume UI.
            String volume = new AppPreferences(this).getText("settings_forced_volume");
            // Forcing volume happens for any stored value except "0", as in the settings.
            if (!volume.equals("0")) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            }
            // Obtained before the presenter is started because showAddresses and showAddress read
            // these arrays when drawing points.
            miniCircle = getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle});
            miniCircle1 = getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle1});
            miniCircle2 = getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle2});
            miniCircle3 = getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle3});

            // init binds the presenter to this view; loadOrderForId then starts the load that
            // fills the screen through the show* callbacks.
            presenter.init(this);
            presenter.loadOrderForId(orderId, typeOrder);

            // Confirm does nothing but show a snackbar when offline. Otherwise it pauses the sound
            // and sends a request whose reply onEvent(PushResponseEvent) matches by uuid.
            btnConfirm.setOnClickListener(v -> {
                if (NetworkState.isConnectedToInternet(this)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    uuid = Tools.generateUUID();
                    // Types 4 to 7 reserve the order with an arrival time of 0 minutes instead of
                    // creating it.
                    if (typeOrder == 4 || typeOrder == 5 || typeOrder == 6 || typeOrder == 7) {
                        typeRequest = "reserve_order";
                        presenter.onReserveOrder(orderId, code, uuid, 0);
                    } else if (!App.Companion.isTaximeterActive()) {
                        if (arrivalTimeFromServer != null && arrivalTimeFromServer.length() > 0) {
                            typeRequest = "create_order";
                            presenter.onCreateOrder(orderId, code, uuid, Integer.parseInt(arrivalTimeFromServer));
                        } else
                            showTimeToClient(true);
                    } else
                        showSnackbar(getString(R.string.error_worker_has_active_order));
                } else
                    showSnackbar(getString(R.string.error_network));

            });

            // Cancel sends a cancel request with a reason code chosen by offer type; types without
            // a code just close the screen.
            btnCancel.setOnClickListener(v -> {
                if (NetworkState.isConnectedToInternet(this)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    uuid = Tools.generateUUID();
                    typeRequest = "cancel_order";
                    switch (typeOrder) {
                        case 2:
                        case 4:
                            presenter.onCancelOrder(orderId, "10", uuid);
                            // Types 2 and 4 also ask list 0 to refresh straight away, without
                            // waiting for the server reply.
                            EventBus.getDefault().post(new UpdateOrderListEvent(0));
                            break;
                        case 3:
                            presenter.onCancelOrder(orderId, "3", uuid);
                            break;
                        case 6:
                        case 8:
                            presenter.onCancelOrder(orderId, "115", uuid);
                            break;
                        case 7:
                            presenter.onCancelOrder(orderId, "118", uuid);
                            break;
                        default:
                            finish();
                            break;
                    }
                } else
                    showSnackbar(getString(R.string.error_network));
            });
            // Closes the offer without sending anything to the server.
            btnClose.setOnClickListener(v -> {
                finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }


    }

    @Override
    public int getTypeOrder() {
        return this.typeOrder;
    }

    // Remaps typeOrder from the loaded order's status before choosing button labels and
    // visibility. This is why the type sent by the Intent may differ from the one the buttons act
    // on.
    @Override
    public void showControlButtons(Profile profile, Status status, String code) {
        // Statuses not listed leave typeOrder as it came from the Intent. Statuses 111, 119, 112
        // and 7 also set code to "55" for later create and reserve requests.
        switch (status.getStatusId()) {
            case "113":
                typeOrder = 8;
                break;
            case "111":
            case "119":
                typeOrder = 8;
                this.code = "55";
                break;
            case "112":
                typeOrder = 9;
                this.code = "55";
                break;
            case "114":
                typeOrder = 9;
                break;
            case "6":
            case "16":
                typeOrder = 4;
                break;
            case "7":
                this.code = "55";
                typeOrder = 2;
                break;
        }
        // A type 6 offer falls back to type 1 (confirm only, no cancel or timer) when the
        // profile's allowReserveUrgentOrders is not "1".
        if (typeOrder == 6 && !profile.getAllowReserveUrgentOrders().equals("1")) {
            typeOrder = 1;
        }
        // Default title; only type 7 replaces it below.
        tvTitle.setText(getString(R.string.orderoffer_title2));
        switch (typeOrder) {
            case 1:
                btnCancel.setVisibility(View.GONE);
                tvTimer.setVisibility(View.GONE);
                break;
            case 2:
            case 8:
                btnConfirm.setText(R.string.orderoffer_btn_pre_begin);
                btnCancel.setText(R.string.orderoffer_btn_pre_cancel);
                break;
            case 3:
                btnCancel.setText(R.string.orderoffer_btn_pre_cancel);
                btnClose.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 6:
                btnConfirm.setText(R.string.orderoffer_btn_confirm_reserve);
                btnCancel.setVisibility(View.GONE);
                break;
            case 5:
                btnConfirm.setText(R.string.orderoffer_btn_confirm_reserve);
                btnCancel.setText(R.string.orderoffer_btn_close);
                break;
            case 9:
                btnConfirm.setText(R.string.orderoffer_btn_pre_begin);
                btnCancel.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
                break;
            // Type 7 hides distance and time and starts the auto-close timer from secToClose; for
            // example, the default of 10 seconds closes the screen 10 seconds after the order
            // loads.
            case 7:
                tvTitle.setText(getString(R.string.orderoffer_title3));
                btnConfirm.setText(R.string.orderoffer_btn_reserve_yes);
                btnCancel.setText(R.string.orderoffer_btn_reserve_no);
                btnClose.setVisibility(View.GONE);
                tvDis.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                showTimer(secToClose);
                break;
        }
    }

    @Override
    public void onItemClick(IHasId item) {
        // Only ItemOrderParam chips are handled, and only by logging their value.
        if (item instanceof ItemOrderParam) {
            ItemOrderParam itemOrderParam = (ItemOrderParam) item;
            Timber.d("onItemClick: %s", itemOrderParam.getValue());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
        initViews();
    }

    // Prefers the Intent from onNewIntent so the latest offer's extras are read.
    private Intent getOfferIntent() {
        return intent == null ? getIntent() : intent;
    }

    @Override
    public void showOrderLoading(boolean show) {
        if (show) {
            fullscreenDialog.setVisibility(View.VISIBLE);
            scView.setVisibility(View.GONE);
            bottomButtons.setVisibility(View.GONE);
        } else {
            fullscreenDialog.setVisibility(View.GONE);
            scView.setVisibility(View.VISIBLE);
            bottomButtons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(int stringRes) {
        // Closes the screen 800 ms after the snackbar, so the message is visible briefly before
        // the activity goes.
        showSnackbar(stringRes);
        new Handler().postDelayed(this::finish, 800);
    }


    @Override
    public void showProgressDialog(boolean show) {
        try {
            if (countDownTimer != null)
                countDownTimer.cancel();
            if (tvTimer.getVisibility() == View.VISIBLE)
                tvTimer.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.showProgressDialog(show);
    }

    @Override
    public void showCustomProgressDialog(boolean show, String msg) {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (tvTimer.getVisibility() == View.VISIBLE)
                tvTimer.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.showCustomProgressDialog(show, msg);
    }

    @Override
    public void showDistance(double lat, double lon) {
        try {
            // Distance from the worker location stored in App.Companion to the given point; any
            // exception leaves the previous text unchanged.
            tvDis.setText(String.format("%s %s", UiUtils.getDistanceRound(lat, lon, App.Companion.getWorkerLocation()), getString(R.string.text_dis)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTime(String time) {
        // An empty string hides the travel-time view instead of showing only the unit.
        if (time.length() > 0)
            tvTime.setText(String.format("%s %s", time, getString(R.string.text_time_min)));
        else
            tvTime.setVisibility(View.GONE);
    }

    @Override
    public void showOrderDate(String date) {
        // An empty date hides the date line.
        if (date.length() > 0)
            tvDate.setText(String.format("%s %s", getString(R.string.order_time), date));
        else
            tvDate.setVisibility(View.GONE);
    }

    @Override
    public void showClientRating(float clientRating) {
        this.clientRating.setRating(clientRating);
        // The rating block becomes visible only once a rating has been delivered.
        llRating.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCart(Cart cart) {
        // A null cart leaves the cart views in their layout state; otherwise the list is shown
        // with a new CartItemAdapter.
        if (cart != null) {
            tvCart.setVisibility(View.VISIBLE);
            rvCartList.setVisibility(View.VISIBLE);

            CartItemAdapter cartAdapter = new CartItemAdapter(this, cart.getItems());
            rvCartList.setAdapter(cartAdapter);
            // The divider is added only on the first call, so repeated calls (after onNewIntent,
            // for example) do not stack dividers.
            if (rvCartList.getItemDecorationCount() == 0)
                rvCartList.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.divider), false, false));
        }
    }

    @Override
    public void showAddresses(List<Point> points) {
        // Rebuilds the point list from scratch on every call, so repeated calls replace the rows
        // rather than appending to them.
        llAddresses.removeAllViews();
        for (int i = 0; i < points.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_point, llAddresses, false);
            // The row background is removed for a lone point, or for a point with neither a
            // comment nor a phone; the literal string "null" counts as no phone.
            if (points.size() == 1)
                view.setBackground(null);
            else if (TextUtils.isEmpty(points.get(i).getComment()) && (TextUtils.isEmpty(points.get(i).getPhone()) || points.get(i).getPhone().equals("null")))
                view.setBackground(null);
            ImageView ivPointStatus = view.findViewById(R.id.iv_point_status);
            // Marker choice by position: one point uses miniCircle; with three points, index 0
            // gets miniCircle1, index 1 miniCircle2 and index 2 miniCircle3.
            if (points.size() == 1)
                ivPointStatus.setImageDrawable(miniCircle.getDrawable(0));
            else {
                if (i == 0)
                    ivPointStatus.setImageDrawable(miniCircle1.getDrawable(0));
                else if (i == points.size() - 1)
                    ivPointStatus.setImageDrawable(miniCircle3.getDrawable(0));
                else
                    ivPointStatus.setImageDrawable(miniCircle2.getDrawable(0));
                ivPointStatus.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            TextView address = view.findViewById(R.id.tv_point_address_full);
            address.setText(UiUtils.parseAddress(this, points.get(i)));
            if (!TextUtils.isEmpty(points.get(i).getComment())) {
                TextView comment = view.findViewById(R.id.tv_comment);
                comment.setText(points.get(i).getComment());
                comment.setVisibility(View.VISIBLE);
            }
            // Phones are shown with a leading "+" and only when present and not the text "null".
            if (!TextUtils.isEmpty(points.get(i).getPhone()) && !points.get(i).getPhone().equals("null")) {
                TextView phone = view.findViewById(R.id.tv_phone);
                phone.setText(String.format("+%s", points.get(i).getPhone()));
                phone.setVisibility(View.VISIBLE);
                // Copied into an effectively final local so the click lambda can capture this
                // row's index.
                int finalI = i;
                phone.setOnClickListener(v -> {
                    // With a ready SIM the dialer opens with the number. Otherwise the number is
                    // copied to the clipboard and a toast explains why, since no call can be
                    // placed.
                    if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY) {
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                        intentPhone.setData(Uri.parse("tel:+" + points.get(finalI).getPhone()));
                        startActivity(intentPhone);
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("phone", "+" + points.get(finalI).getPhone());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(this, getString(R.string.orderoffer_simcard_unavaidable), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Appends at the end, keeping rows in the order of the points list.
            llAddresses.addView(view, llAddresses.getChildCount());
        }
    }

    @Override
    public void showAddress(Point point) {
        llAddresses.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.item_point, llAddresses, false);
        view.setBackground(null);

        ImageView ivPointStatus = view.findViewById(R.id.iv_point_status);

        ivPointStatus.setImageDrawable(miniCircle.getDrawable(0));

        TextView address = view.findViewById(R.id.tv_point_address_full);
        address.setText(UiUtils.parseAddress(this, point));
        address.setTextSize(18);

        llAddresses.addView(view, llAddresses.getChildCount());
    }

    @Override
    public void showOptions(List<Options> options) {
        // Joins option names with ", " and appends the quantity in parentheses only when it is
        // above 1; for example, names A (quantity 2) and B (quantity 1) give "A(2), B". An empty
        // list hides the whole options block.
        if (options.size() > 0) {
            tvOptions.setVisibility(View.VISIBLE);
            StringBuilder optionsList = new StringBuilder();
            for (int i = 0; i < options.size(); i++) {
                if (i != options.size() - 1) {
                    optionsList.append(options.get(i).getName());
                    if (options.get(i).getQuantity() > 1) {
                        optionsList.append("(");
                        optionsList.append(options.get(i).getQuantity());
                        optionsList.append(")");
                    }
                    optionsList.append(", ");
                } else {
                    Timber.d("OPTION: %s", options.get(i));
                    optionsList.append(options.get(i).getName());
                    if (options.get(i).getQuantity() > 1) {
                        optionsList.append("(");
                        optionsList.append(options.get(i).getQuantity());
                        optionsList.append(")");
                    }
                }

            }
            tvOptions.setText(optionsList.toString());
        } else
            llOptions.setVisibility(View.GONE);

    }

    @Override
    public void showClient(String name) {
        tvClient.setVisibility(View.VISIBLE);
        tvClient.setText(String.format("%s %s", getString(R.string.orderinfo_order_client), name));
    }

    @Override
    public void showPhone(String phone, Boolean showPhoneState) {
        tvPhone.setVisibility(View.VISIBLE);
        if (showPhoneState)
            tvPhone.setText(String.format("%s +%s", getString(R.string.orderoffer_number_of_client), phone));
        else
            tvPhone.setText(getString(R.string.hidden));
        tvPhone.setOnClickListener(view -> presenter.callClient());
    }

    @Override
    public void onStartCalling(String phone) {
        // Same SIM check as the point phones: dial when a SIM is ready, else copy "+phone" to the
        // clipboard and show a toast.
        if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+" + phone));
            startActivity(intent);
        } else {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("phone", "+" + phone);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.orderoffer_simcard_unavaidable), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showComment(String str) {
        // Null or empty comments hide the comments block.
        if (str != null && str.length() != 0) {
            llComments.setVisibility(View.VISIBLE);
            tvComment.setText(str);
        } else
            llComments.setVisibility(View.GONE);
    }

    @Override
    public void showSummaryCost(int isFix, String summaryCost, String summaryTime, String summaryDistance) {
        if (summaryCost != null) {
            // isFix 1 is labelled as a fixed cost, and any other value as an estimate. A null
            // cost hides both views.
            String text = (isFix == 1 ? getString(R.string.fixed_cost) : getString(R.string.estimated_cost));
            tvFix.setText(text);
            tvFix.setVisibility(View.VISIBLE);
            tvSummary.setVisibility(View.VISIBLE);
            // Cost, time and distance are separated by two and then three spaces, with the
            // localised minute and distance units after the time and distance.
            tvSummary.setText(String.format("%s  %s %s   %s %s", summaryCost, summaryTime, getString(R.string.text_time_min), summaryDistance, getString(R.string.text_dis)));
        } else {
            tvFix.setVisibility(View.GONE);
            tvSummary.setVisibility(View.GONE);
        }

    }

    @Override
    public void showTariffAndPayType(List<IHasId> items) {
        // Hands the tariff and pay-type items to the chip adapter created in initViews.
        adapter.setItem(items);
    }

    @Override
    public void showTimer(int sec) {
        tvTimer.setVisibility(View.VISIBLE);
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Counts down sec seconds with a tick every second; sec*1000 is int arithmetic in
        // milliseconds.
        countDownTimer = new CountDownTimer(sec * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                try {
                    // Whole seconds remaining, truncated; for example, 4500 ms shows "4".
                    tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                // When the time runs out, the offer closes without sending any answer.
                finish();
            }

        }.start();
    }

    @Override
    public void sendRouteList(List<RouteInfo> routeInfos, List<Point> optimalPoints) {
        // The map image is requested only when route data exists; Fresco's SimpleDraweeView loads
        // the built URL.
        if (routeInfos != null)
            sdvMap.setImageURI(showYandexStaticMap(routeInfos, optimalPoints));
        else
            Timber.e("RouteList is empty");

    }

    @Override
    public void setTimeToClient(List<Integer> waytime) {
        if (!AppParams.ENABLE_CUSTOM_ARRIVAL_TIME) {
            customArrivalTime.setLayoutResource(R.layout.item_order_offer_time);
            View inflated = customArrivalTime.inflate();
            // The inflated stub is itself the sixth TextView in this layout. Values beyond six hit
            // an index exception that is caught and logged, so only the first six show.
            TextView[] tvTimes = {tvArrival1, tvArrival2, tvArrival3, tvArrival4, tvArrival5, (TextView) inflated};
            int index = 0;
            // Each value is stored as the view's tag, which timeOnClick parses as the minutes to
            // send.
            for (Integer integer : waytime) {
                try {
                    tvTimes[index].setText(String.valueOf(integer));
                    tvTimes[index].setTag(integer);
                    index++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            customArrivalTime.setLayoutResource(R.layout.item_order_offer_time_custom);
            View inflated = customArrivalTime.inflate();
            EditText arrivalTime = inflated.findViewById(R.id.et_custom_time);
            // In custom mode the last value in the list becomes the input hint, not a button.
            arrivalTime.setHint(String.valueOf(waytime.get(waytime.size() - 1)));
            arrivalTime.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    UiUtils.hideKeyboard(this, arrivalTime);
                    return true;
                }
                return false;
            });
            Button btnConfirmTime = inflated.findViewById(R.id.btn_custom_time_confirm);
            // Blank input shows a validation snackbar. Otherwise the text goes into the button tag
            // so timeOnClick can parse it like a preset value.
            btnConfirmTime.setOnClickListener(v -> {
                if (arrivalTime.getText().toString().trim().length() > 0) {
                    btnConfirmTime.setTag(arrivalTime.getText().toString());
                    timeOnClick(btnConfirmTime);
                } else
                    showSnackbar(R.string.error_check_values);

            });
            TextView[] tvTimes = {tvArrival1, tvArrival2, tvArrival3, tvArrival4, tvArrival5};
            // Removes the hint value from the caller's list so the remaining values fill the five
            // preset views.
            waytime.remove(waytime.size() - 1);
            int index = 0;
            for (Integer integer : waytime) {
                try {
                    tvTimes[index].setText(String.valueOf(integer));
                    tvTimes[index].setTag(integer);
                    index++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            arrivalTime.requestFocus();
        }

    }

    @Override
    public void beginOrder(Profile profile, String action) {
        startActivity(new Intent(this, WorkShiftActivity.class).putExtra("called_from", "offer_begin_order"));
        finish();
    }

    @Override
    public void initSettings(String data) {
        this.arrivalTimeFromServer = data;
    }

    @Subscribe
    public void onEvent(PushResponseEvent response) {
        if (response.getUuid().equals(uuid)) {
            Timber.d("typeRequest: %s, resp: %s", typeRequest, response.toString());
            // Cancel replies ("cancel_order" and "118") fall through the switch with no action
            // here.
            switch (typeRequest) {
                case "reserve_order":
                    if (!"OK".equals(response.getInfoCode())) {
                        // A failed reservation shows the error text 200 ms later through EventBus,
                        // because the activity finishes right after; success or failure, the
                        // screen closes.
                        handler.postDelayed(() -> EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription(response.getInfoCode()))), 200);
                    }
                    finish();
                    break;

                case "create_order":
                    // A successful create hands off to presenter.saveOrder. On failure, list 1 is
                    // refreshed, the error is shown and the screen closes.
                    if ("OK".equals(response.getInfoCode())) {
                        presenter.saveOrder();
                    } else {
                        handler.postDelayed(() -> EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription(response.getInfoCode()))), 200);
                        EventBus.getDefault().post(new UpdateOrderListEvent(1));
                        finish();
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(PushOrderEvent cmd) {
        // && binds tighter than ||, so "reject_worker_from_order" closes the screen whatever order
        // id the event carries, while "order_is_rejected" needs a matching id.
        if (orderId.equals(cmd.getOrderId()) && cmd.getCommand().equals("order_is_rejected")
                || cmd.getCommand().equals("reject_worker_from_order")) {
            finish();
        }
        EventBus.getDefault().post(new UpdateOrderListEvent(0));
    }

    @Override
    public void onBackPressed() {
        if (typeOrder == 3 || typeOrder == 7) {
            if (NetworkState.isConnectedToInternet(this)) {
                if (typeOrder == 3) {
                    uuid = Tools.generateUUID();
                    typeRequest = "cancel_order";
                    presenter.onCancelOrder(orderId, "3", uuid);
                } else {
                    uuid = Tools.generateUUID();
                    typeRequest = "118";
                    presenter.onCancelOrder(orderId, "118", uuid);
                }
            } else
                showSnackbar(getString(R.string.error_network));
        } else {
            // A non-clickable confirm button means the arrival-time choices are open, so back
            // returns to the order details instead of closing.
            if (btnConfirm.isClickable())
                finish();
            else
                showTimeToClient(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyView();
        // pause and stop are wrapped because mediaPlayer is null for most offer types, and release
        // then runs only for a real player.
        try {
            mediaPlayer.pause();
            mediaPlayer.stop();
        } catch (Exception ignored) {
        }
        if (mediaPlayer != null)
            mediaPlayer.release();
        showProgressDialog(false);
        showCustomProgressDialog(false, "");
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void back(@StringRes int messageRes) {
        new Handler().postDelayed(() -> EventBus.getDefault().post(new ShowSnackbarEvent(messageRes)), 500);
        finish();
    }

    @Override
    public void back(String message) {
        new Handler().postDelayed(() -> EventBus.getDefault().post(new ShowSnackbarEvent(message)), 500);
        finish();
    }

    @Override
    public void closeOffer() {
        int event;
        switch (source) {
            case "finish":
                event = 1;
                break;
            case "own":
                event = 0;
                break;
            case "free":
                event = 2;
                break;
            case "pre":
                event = 3;
                break;
            default:
                event = -1;
        }
        // "finish" and "own" refresh list 0, "free" refreshes list 1 and "pre" list 2; any other
        // source posts nothing.
        switch (event) {
            case 0:
            case 1:
                EventBus.getDefault().post(new UpdateOrderListEvent(0));
                break;
            case 2:
                EventBus.getDefault().post(new UpdateOrderListEvent(1));
                break;
            case 3:
                EventBus.getDefault().post(new UpdateOrderListEvent(2));
                break;
        }
        finish();
    }

    // Sends the arrival time picked from a view's tag, either a preset Integer or the custom text.
    // Type 6 reserves with that time instead of creating the order.
    public void timeOnClick(View view) {
        if (!typeOrder.equals(6)) {
            if (NetworkState.isConnectedToInternet(this)) {
                uuid = Tools.generateUUID();
                typeRequest = "create_order";
                // Creates the order with the tag parsed as whole minutes; for example, a tag of 15
                // sends 15.
                presenter.onCreateOrder(orderId, code, uuid, Integer.parseInt(view.getTag().toString()));

            } else
                showSnackbar(getString(R.string.error_network));
        } else {
            // This branch sends with the existing uuid and has no network check, unlike the create
            // branch.
            typeRequest = "reserve_order";
            presenter.onReserveOrder(orderId, code, uuid, Integer.parseInt(view.getTag().toString()));
        }
    }

    // Switches between the order details and the arrival-time row. Confirm's clickable state marks
    // which one is showing, and onBackPressed reads that state.
    private void showTimeToClient(boolean show) {
        if (show) {
            scView.setVisibility(View.GONE);
            llBtnsTime.setVisibility(View.VISIBLE);
            btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_second_comment_light));
            btnConfirm.setClickable(false);
        } else {
            scView.setVisibility(View.VISIBLE);
            llBtnsTime.setVisibility(View.GONE);
            btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_button_light));
            btnConfirm.setClickable(true);
        }
    }

}
