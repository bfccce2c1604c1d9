/*
 * Hosts the driver's work-shift screens in one container and swaps fragments by tag. Two static
 * strings track navigation: rootFragment is the base screen for the current order or trip stage,
 * and shownFragment is the screen on top. Presenter callbacks through WorkShiftContract.IView and
 * EventBus events choose the root screen via switchStageOrder and the replace... methods. Menu
 * buttons, intents and events push overlay fragments onto the back stack after
 * removeCurrentFragment clears the previous overlay, and onBackPressed pops one entry and maps
 * shownFragment back to its parent tag. Events also drive the GPS, socket and unread-chat
 * indicators, the pause switch, sounds and dialogs.
 */
package com.dorlato.driver.screen.workshiftscreen;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dorlato.driver.App;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.app.MenuItem;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.events.MainServiceStateEvent;
import com.dorlato.driver.data.events.PhotocontrolRequiredEvent;
import com.dorlato.driver.data.events.PushOrderEvent;
import com.dorlato.driver.data.events.RequestPermissionsEvent;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;
import com.dorlato.driver.data.events.chat.ChatUnreadedCount;
import com.dorlato.driver.data.events.chat.OnNewMessageEvent;
import com.dorlato.driver.data.events.chat.SocketConnectionStateEvent;
import com.dorlato.driver.data.events.location.SatelliteInfoEvent;
import com.dorlato.driver.data.events.location.TrackingEvent;
import com.dorlato.driver.data.events.location.WorkerPositionEvent;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.di.MediaPlayerModule;
import com.dorlato.driver.di.TextToSpeechModule;
import com.dorlato.driver.screen.base.BaseActivity;
import com.dorlato.driver.screen.communication.CommunicationFragment;
import com.dorlato.driver.screen.dialogs.AlertInfoDialog;
import com.dorlato.driver.screen.dialogs.AppMenuDialog;
import com.dorlato.driver.screen.dialogs.CarMileageDialog;
import com.dorlato.driver.screen.dialogs.RadioButtonPickerDialog;
import com.dorlato.driver.screen.dialogs.SatellitesProgressDialog;
import com.dorlato.driver.screen.entrancescreen.EntranceActivity;
import com.dorlato.driver.screen.income.IncomeFragment;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceFragment;
import com.dorlato.driver.screen.workscreen.browser.InfoFragment;
import com.dorlato.driver.screen.workscreen.profile.ProfileFragment;
import com.dorlato.driver.screen.workscreen.settings.PreferencesFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.OrderInfoFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewFragment;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishFragment;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.OrdersFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoFragment;
import com.dorlato.driver.screen.workshiftscreen.sos.SosFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoFragment;
import com.dorlato.driver.utils.DebouncingOnClickListener;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class WorkShiftActivity extends BaseActivity implements WorkShiftContract.IView  {

    /**
     * Tag of the base screen for the current work state. Only replaceMainFragment,
     * replaceMainActiveOrderFragment, replaceFinishOrderFragment, replaceMainTripExecutingFragment
     * and replacePhotocontrolFragment assign it. It is static, so every instance of this activity
     * shares it and it outlives any one instance. removeCurrentFragment never removes a fragment
     * with this tag, and back navigation falls back to it.
     */
    public static String rootFragment = "ftMain";
    /**
     * Tag of the fragment currently on top. Each navigation method sets it right after committing
     * its transaction. Handlers compare it with a target tag so they don't open a screen that is
     * already showing. When it equals rootFragment, no overlay is open and removeCurrentFragment
     * does nothing.
     */
    public static String shownFragment = "ftMain";

    private final int MENU_IS_SHOWING = 1;
    private final int MENU_IS_HIDDEN = 0;

    @BindView(R.id.ll_menu_shiftwork)
    LinearLayout llMenu;
    @BindView(R.id.fl_mainmenu_1)
    FrameLayout flMainMenu1;
    @BindView(R.id.fl_mainmenu_2)
    ConstraintLayout flMainMenu2;
    @BindView(R.id.fl_mainmenu_4)
    FrameLayout flMainMenu4;
    @BindView(R.id.fl_mainmenu_5)
    FrameLayout flMainMenu5;
    @BindView(R.id.iv_sec_menu_2)
    ImageView ivSecMenu2;
    @BindView(R.id.main_balance)
    TextView tvBalance;
    @BindView(R.id.main_currency)
    TextView tvCurrency;
    @BindView(R.id.switch_layout)
    ConstraintLayout switchLayout;
    @BindView(R.id.iv_gps_level)
    ImageView ivGpsLevel;
    @BindView(R.id.switch_pause)
    Switch switchPause;
    @BindView(R.id.fl_work_container)
    FrameLayout flContainer;
    @BindView(R.id.indicator)
    FrameLayout flIndicator;
    @BindView(R.id.tv_indicator)
    TextView tvIndicatorCount;
    @BindView(R.id.iv_socket_status)
    ImageView ivSocketStatus;
    /**
     * Injected speech engine, used by speak. It is shut down in onDestroy.
     */
    @Inject
    TextToSpeech textToSpeech;

    /**
     * Injected player for notification sounds. initViews registers its hashCode with App.
     * playSound plays only while App.getMediaPlayer still returns that same value.
     */
    @Inject
    MediaPlayer mediaPlayer;

    private AppPreferences appPreferences;

    /**
     * Kept so a tap while the menu dialog is still added does not open a second copy.
     */
    private DialogFragment dialogMenu;

    private FragmentManager fragmentManager;
    /**
     * Shared transaction slot that several methods reassign before use. Each user begins a fresh
     * transaction rather than reusing a committed one.
     */
    private FragmentTransaction fragmentTransaction;

    private CarMileageDialog carMileageDialog;
    private SatellitesProgressDialog sattelitesDialog;
    private AlertInfoDialog alertInfoDialog;

   /**
    * Theme attribute arrays resolved in initViews. Index 0 holds the theme-specific drawable, and
    * -1 is the fallback passed to getResourceId. All four are recycled in onDestroy.
    */
   private TypedArray gpsLow;
   private TypedArray gpsMiddle;
   private TypedArray taChat;
   private TypedArray taOrders;
    @Inject
    public WorkShiftPresenter presenter;

    /**
     * Set by initParams. It is read when the menu is built, for the avatar and for the chat
     * indicator.
     */
    private Profile profile;

    /**
     * Lazily created fragment instances, reused on later navigations instead of creating new ones.
     */
    private Fragment fragmentIncome;
    private Fragment fragmentWorkShift;
    private Fragment fragmentFinishOrder;
    private Fragment fragmentActiveOrder;
    private Fragment fragmentOrders;

    @Override
    protected void initializeDaggerComponent() {
        // The component injects the presenter, player and speech engine. EventBus registration
        // comes after injection because the @Subscribe handlers use these fields.
        DaggerWorkShiftComponent.builder()
                .networkComponent(((App) (getApplication())).getNetworkComponent())
                .workShiftModule(new WorkShiftModule(this))
                .mediaPlayerModule(new MediaPlayerModule(this))
                .textToSpeechModule(new TextToSpeechModule(this))
                .build()
                .inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        appPreferences = new AppPreferences(this);
        // obtainStyledAttributes returns TypedArrays that must be recycled. onDestroy does this
        // for all four.
        gpsLow = getTheme().obtainStyledAttributes(new int[]{R.attr.gps_low_level});
        gpsMiddle = getTheme().obtainStyledAttributes(new int[]{R.attr.gps_middle_level});
        taChat = getTheme().obtainStyledAttributes(new int[]{R.attr.chat});
        taOrders = getTheme().obtainStyledAttributes(new int[]{R.attr.orders});

        fragmentManager = getSupportFragmentManager();

        // A checked switch means the driver is working. The switchLayout click handler reads
        // checked as "not paused, so pause now".
        switchPause.setChecked(true);

        // initWorker decides whether a shift can go on. If it returns false, exitShiftWork stops
        // MainService, opens EntranceActivity and finishes this activity.
        if (presenter.initWorker(this)){
            // A failure in loadBalance or loadParkingList is printed and swallowed, so
            // loadMenuData and checkWorkShift still run.
            try {
                presenter.loadBalance();
                presenter.loadParkingList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.loadMenuData();
            presenter.checkWorkShift();
        }else {
            exitShiftWork();
        }

        // Sends the launching intent through the same routing as later intents. Extras such as
        // orders_intent or sos_intent then open their screen on the first launch too.
        onNewIntent(getIntent());

        // Records this player's hashCode in App. playSound compares against it before playing.
        mediaPlayer.setLooping(false);
        ((App) getApplication()).setMediaPlayer(mediaPlayer.hashCode());

        // The satellites dialog stays up and cannot be cancelled until the first TrackingEvent
        // dismisses it. Its listener restarts MainService on success and ends the shift on cancel.
        sattelitesDialog = new SatellitesProgressDialog(listener);
        sattelitesDialog.setCancelable(false);

        // DialogFragment.show commits without allowing state loss and can throw if state is
        // already saved. The exception is printed so the rest of setup continues.
        try {
            sattelitesDialog.show(getSupportFragmentManager(), sattelitesDialog.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // post defers this until after layout, so getHeight and getWidth return measured sizes.
        // Each of five menu cells becomes square. In portrait a bar 1080 wide gets height 1080 / 5
        // = 216. In landscape the width becomes height / 5. Any other orientation value leaves the
        // params unchanged.
        llMenu.post(() -> {
            if (null != llMenu) {
                final int height = llMenu.getHeight();
                final int width = llMenu.getWidth();

                int orientation = getResources().getConfiguration().orientation;
                // We check which is the orientation
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llMenu.getLayoutParams();
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT: {
                        layoutParams.height = width / 5;
                        layoutParams.width = width;
                    }
                    break;
                    case Configuration.ORIENTATION_LANDSCAPE: {
                        layoutParams.height = height;
                        layoutParams.width = height / 5;
                    }
                    break;
                }
                llMenu.setLayoutParams(layoutParams);
            }
        });

        // The debounced listener ignores rapid repeat taps. The menu opens only when no menu
        // dialog exists or the previous one is no longer added.
        flMainMenu1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (dialogMenu == null || !dialogMenu.isAdded()) {
                    // The item list comes from prepareMenuList, so TRIPS and SOS appear only when
                    // the profile flags allow them. The avatar callback reads the profile field
                    // set by initParams.
                    dialogMenu = new AppMenuDialog(prepareMenuList(), new AppMenuDialog.MenuClickedListener() {
                        @NotNull
                        @Override
                        public String getProfileAvatar() {
                            return profile.getWorkerPhoto();
                        }

                        @Override
                        public void onItemSelected(@NotNull MenuItem menuItem) {
                            // Every branch follows the same pattern. It skips if the target tag is
                            // already shown, calls removeCurrentFragment to drop the current
                            // overlay, adds the new fragment with a back-stack entry, and then
                            // records the tag in shownFragment.
                            if (menuItem == MenuItem.PROFILE) {
                                // ftDocuments counts as already being in the profile area, because
                                // onBackPressed maps ftDocuments back to ftProfile.
                                if (!shownFragment.equals("ftProfile") && !shownFragment.equals("ftDocuments")) {
                                    removeCurrentFragment();
                                    fragmentManager.beginTransaction()
                                            .add(R.id.fl_work_container, new ProfileFragment(), "ftProfile")
                                            .addToBackStack(null)
                                            .setCustomAnimations(R.anim.slide_down, R.anim.slide_up)
                                            .commitAllowingStateLoss();
                                    shownFragment = "ftProfile";
                                }
                            } else if (menuItem == MenuItem.ORDER_LIST) {
                                if (!shownFragment.equals("ftOrders")) {
                                    removeCurrentFragment();
                                    fragmentManager.beginTransaction()
                                            .add(R.id.fl_work_container, new OrdersFragment(), "ftOrders")
                                            .addToBackStack(null)
                                            .setCustomAnimations(R.anim.slide_down, R.anim.slide_up)
                                            .commitAllowingStateLoss();
                                    shownFragment = "ftOrders";
                                }
                            } else if (menuItem == MenuItem.EARNINGS) {
                                // All five income-related tags count as already being in earnings,
                                // so the menu does not stack a second IncomeFragment over its own
                                // sub-screens.
                                if (!shownFragment.equals("ftIncome") && !shownFragment.equals("ftIncomePager") && !shownFragment.equals("ftIncomeTransactions") && !shownFragment.equals("ftIncomeDetail") && !shownFragment.equals("ftWithdraw")) {
                                    removeCurrentFragment();
                                    // The cached IncomeFragment is reused. If it is still added,
                                    // it is first removed in its own committed transaction,
                                    // because adding an already-added fragment throws. The add
                                    // then runs on a fresh transaction.
                                    if (fragmentIncome == null) {
                                        fragmentIncome = new IncomeFragment();
                                    }
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    if (fragmentIncome.isAdded()) {
                                        fragmentTransaction.remove(fragmentIncome).commit();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                    }
                                    fragmentTransaction.add(R.id.fl_work_container, fragmentIncome, "ftIncome")
                                            .addToBackStack(null)
                                            .setCustomAnimations(R.anim.slide_down, R.anim.slide_up)
                                            .commitAllowingStateLoss();
                                    shownFragment = "ftIncome";
                                }
                            } else if (menuItem == MenuItem.TRIPS) {
                                // The trips screen opens only if the presenter reports the module
                                // available. Otherwise an error snackbar is shown.
                                if (presenter.checkTripAvailable()) {
                                    if (!shownFragment.equals("ftTripList")) {
                                        removeCurrentFragment();
                                        fragmentManager.beginTransaction()
                                                .add(R.id.fl_work_container, new TripListFragment(), "ftTripList")
                                                .addToBackStack(null)
                                                .setCustomAnimations(R.anim.slide_down, R.anim.slide_up)
                                                .commitAllowingStateLoss();
                                        shownFragment = "ftTripList";
                                    }
                                } else {
                                    showSnackbar(getString(R.string.error_module_disabled));
                                }
                            } else if (menuItem == MenuItem.INFO) {

                                if (!shownFragment.equals("ftInfo")) {
                                    removeCurrentFragment();
                                    fragmentManager.beginTransaction()
                                            .add(R.id.fl_work_container, new InfoFragment(), "ftInfo")
                                            .addToBackStack(null)
                                            .setCustomAnimations(R.anim.slide_down, R.anim.slide_up)
                                            .commitAllowingStateLoss();
                                    shownFragment = "ftInfo";
                                }
                            } else if (menuItem == MenuItem.SOS) {
                                if (!shownFragment.equals("ftSos")) {
                                    removeCurrentFragment();
                                    fragmentManager.beginTransaction()
                                            .add(R.id.fl_work_container, new SosFragment(), "ftSos")
                                            .addToBackStack(null)
                                            .setCustomAnimations(R.anim.slide_down, R.anim.slide_up)
                                            .commitAllowingStateLoss();
                                    shownFragment = "ftSos";
                                }
                            } else if (menuItem == MenuItem.SETTINGS) {
                                if (!shownFragment.equals("ftSettings")) {
                                    removeCurrentFragment();
                                    fragmentManager.beginTransaction()
                                            .add(R.id.fl_work_container, new PreferencesFragment(), "ftSettings")
                                            .addToBackStack(null)
                                            .setCustomAnimations(R.anim.slide_down, R.anim.slide_up)
                                            .commitAllowingStateLoss();
                                    shownFragment = "ftSettings";
                                }
                            } else if (menuItem == MenuItem.END_WORKSHIFT) {
                                // The shift cannot end while the root is an active order, a
                                // finishing order or an active trip, and the snackbar says which.
                                // Otherwise presenter.checkCarMileage runs. showCarMileageDialog
                                // is the view callback that collects mileage and passes it to
                                // endWorkShift.
                                if (!rootFragment.equals("ftActiveOrder") && !rootFragment.equals("ftFinishOrder") && !rootFragment.equals("ftTripActive")){
                                    presenter.checkCarMileage();
                                }else {
                                    if (rootFragment.equals("ftTripActive")){
                                    showSnackbar(R.string.error_worker_has_active_trip);
                                    }else {
                                        showSnackbar(R.string.status_on_order);
                                    }
                                }
                            }
                        }
                    });
                    // showNow commits synchronously, so isAdded is already true on the next tap.
                    // The guard at the top of this listener relies on that.
                    dialogMenu.showNow(getSupportFragmentManager(), "dMenuDialog");
                }
            }
        });

        // Opens the balance screen unless it is already shown or still added. Its button is
        // enabled only when initParams finds card refills allowed.
        flMainMenu4.setOnClickListener(view -> {
            if (isFragmentNotInHistoryOrForeground("ftBalance")){
                removeCurrentFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.fl_work_container, new BalanceFragment(), "ftBalance")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                shownFragment = "ftBalance";
            }
        });

        // Uses the same root-stage guard as ending the shift. A checked switch pauses with the
        // "other" reason and darkens the bar. An unchecked switch resumes with an empty reason and
        // re-checks the switch. The pause branch does not uncheck the switch here; changeSwitch
        // and the ON_BREAK position event are where that happens.
        switchLayout.setOnClickListener(view -> {
            if (!rootFragment.equals("ftActiveOrder") && !rootFragment.equals("ftFinishOrder") && !rootFragment.equals("ftTripActive")) {
                if (switchPause.isChecked()) {
                    switchLayout.setBackgroundColor(getResources().getColor(R.color.border));
                    presenter.setPause(getString(R.string.status_dialog_other), true);
                } else {
                    switchLayout.setBackgroundColor(getResources().getColor(R.color.bg_button_light));
                    presenter.setPause("", false);
                    switchPause.setChecked(true);
                }
            }else {
                if (rootFragment.equals("ftTripActive")){
                    showSnackbar(R.string.error_worker_has_active_trip);
                }else {
                    showSnackbar(R.string.status_on_order);
                }
            }

        });
    }

    /**
     * Returns false when the tag is the shown screen. Otherwise returns true when no fragment has
     * that tag or the one found is not added. The switch has only a default case, so every tag
     * follows this rule. Example: shownFragment is ftMain and ftBalance was never added, so the
     * result is true.
     */
    private boolean isFragmentNotInHistoryOrForeground(String tag){
        if (shownFragment.equals(tag)){
            return false;
        }else switch (tag){
            default:
                return fragmentManager.findFragmentByTag(tag) == null
                        || !fragmentManager.findFragmentByTag(tag).isAdded();
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_workshift;
    }

    /**
     * Order matters because the menu dialog shows items in list order. PROFILE, ORDER_LIST,
     * EARNINGS, INFO, SETTINGS and END_WORKSHIFT are always present. TRIPS and SOS are added only
     * when their profile flag equals 1. With both flags at 0 the list has six items; with both at
     * 1 it has eight.
     */
    private List<MenuItem> prepareMenuList(){
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(MenuItem.PROFILE);
        menuItemList.add(MenuItem.ORDER_LIST);
        menuItemList.add(MenuItem.EARNINGS);
        if (profile.getShowTrip() == 1) {
            menuItemList.add(MenuItem.TRIPS);
        }
       menuItemList.add(MenuItem.INFO);
       if (profile.getShowSosButton() == 1) {
           menuItemList.add(MenuItem.SOS);
       }
        menuItemList.add(MenuItem.SETTINGS);
        menuItemList.add(MenuItem.END_WORKSHIFT);
        return menuItemList;
    }

    @Override
    public void initParams(@Nullable Profile profile) {
        this.profile = profile;
        if (profile.getShowChatWithDispatcherOnShift() == 1){
            ivSecMenu2.setImageResource(taChat.getResourceId(0, -1));
        }else {
            ivSecMenu2.setImageResource(taOrders.getResourceId(0, -1));
        }

        flMainMenu4.setEnabled(profile.getAllowRefillBalanceByBankCard() == 1);

        // The click lambda captures the method parameter profile, not the field, so it keeps the
        // profile passed to this call. Navigation errors are printed and swallowed.
        flMainMenu2.setOnClickListener(view -> {
            try {
                if (profile != null && profile.getShowChatWithDispatcherOnShift() == 1) {
                    if (isFragmentNotInHistoryOrForeground("ftCommunication")){
                        removeCurrentFragment();
                        fragmentManager.beginTransaction()
                                .add(R.id.fl_work_container, new CommunicationFragment(), "ftCommunication")
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        shownFragment = "ftCommunication";
                    }
                } else {
                    if (isFragmentNotInHistoryOrForeground("ftOrders")) {
                        removeCurrentFragment();
                        fragmentManager.beginTransaction()
                                .add(R.id.fl_work_container, new OrdersFragment(), "ftOrders")
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        shownFragment = "ftOrders";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

           Timber.tag("WORK_SHIFT").d("onNewIntent: %s", intent);
        try {
            presenter.checkActiveOrderOrTrip(false);
        } catch (Exception e) {
            // Logs and records the failure to Crashlytics, including the called_from extra, and
            // goes on to route the intent.
            FirebaseCrashlytics.getInstance().log("WorkShiftActivity onNewIntent order checking is null: " + e.getLocalizedMessage()+", caller is: "+ intent.getExtras().getString("called_from"));
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Re-reads the fragment manager because initViews calls this method before fragmentManager
        // would otherwise be guaranteed set.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        if (intent.getExtras() != null) {
            try {
                // The int value of orders_intent is passed to OrdersFragment as its "page"
                // argument.
                if (intent.getExtras().containsKey("orders_intent")) {
                        Timber.tag("WORK_SHIFT").d("onNewIntent = orders_intent: %s", intent.getExtras().getInt("orders_intent"));
                    if (!shownFragment.equals("ftOrders")) {
                        removeCurrentFragment();
                        final OrdersFragment orderPPFragment = new OrdersFragment();
                        final Bundle args = new Bundle();
                        args.putInt("page", intent.getExtras().getInt("orders_intent"));
                        orderPPFragment.setArguments(args);
                        fragmentTransaction = fragmentManager.beginTransaction();
                        // If add throws, the same transaction falls back to replace for the
                        // ftOrders fragment, so the commit below still shows the list.
                        try {
                            fragmentTransaction.add(R.id.fl_work_container, orderPPFragment, "ftOrders");
                        } catch (Exception e) {
                            e.printStackTrace();
                            fragmentTransaction.replace(R.id.fl_work_container, orderPPFragment, "ftOrders");
                        }
                        fragmentTransaction.addToBackStack(null)
                                .commitAllowingStateLoss();
                        shownFragment = "ftOrders";
                    }
                } else if (intent.getExtras().containsKey("sos_intent")) {
                    Timber.tag("WORK_SHIFT").d("onNewIntent = sos_intent");
                    try {
                        removeCurrentFragment();
                        final WorkShiftFragment workShiftFragment = new WorkShiftFragment();
                        final Bundle args = new Bundle();
                        args.putFloat("lat", intent.getExtras().getFloat("lat"));
                        args.putFloat("lon", intent.getExtras().getFloat("lon"));
                        args.putString("car_data", intent.getExtras().getString("car_data"));
                        workShiftFragment.setArguments(args);
                        fragmentManager.beginTransaction()
                                .replace(R.id.fl_work_container, workShiftFragment, "ftMain")
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        shownFragment = "ftMain";
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("WorkShiftActivity onNewIntent sos_intent: " + e.getLocalizedMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                } else if (intent.getExtras().containsKey("chat_intent")) {
                    Timber.tag("WORK_SHIFT").d("onNewIntent = chat_intent");
                    try {
                        removeCurrentFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.fl_work_container, new CommunicationFragment(), "ftCommunication")
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        shownFragment = "ftCommunication";
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("WorkShiftActivity onNewIntent chat_intent: " + e.getLocalizedMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                } else if (intent.getExtras().containsKey("balance_intent")) {
                    Timber.tag("WORK_SHIFT").d("onNewIntent = balance_intent");
                    try {
                        removeCurrentFragment();
                        fragmentManager.beginTransaction()
                                .add(R.id.fl_work_container, new BalanceFragment(), "ftBalance")
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        shownFragment = "ftBalance";
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("WorkShiftActivity onNewIntent balance_intent: " + e.getLocalizedMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                } else if (intent.getExtras().containsKey("fragment")) {
                    // Only the value ftSettings is acted on. Any other fragment value is ignored.
                    if (intent.getExtras().getString("fragment").equals("ftSettings")) {
                        replaceSettingsFragment();
                    }
                }else if (intent.getExtras().containsKey("photocontrol_intent")) {
                    Timber.tag("WORK_SHIFT").d("onNewIntent = photocontrol_intent");
                    replacePhotocontrolFragment();
                }
                // Clears the extras so the same Intent object routes to nothing if it is handled
                // again, for example when initViews calls onNewIntent(getIntent()).
                intent.replaceExtras(new Bundle());
            } catch (Exception e){
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log("WorkShiftActivity onNewIntent: " + e.getLocalizedMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Maps an order stage to a root screen. Stages below 3, negatives included, go to the active
     * order. Stage 3 goes to finishing the order, 6 to the main screen with the order list on top,
     * and 7 to the executing trip. Stage 10 leaves the screen as it is, and any other stage goes
     * to the main screen. dialogResilt 1 announces finished, 2 announces rejected, and any other
     * value shows nothing. Example: stage 6 with dialogResilt 0 ends with ftOrders shown over root
     * ftMain.
     */
    public void switchStageOrder(int stage, int dialogResilt) {
        Timber.d("SwitchStageOrder. Stage: " + stage + ". Dialog type: " + dialogResilt);
        if (stage < 3) {
            replaceMainActiveOrderFragment();
        } else if (stage == 3) {
            replaceFinishOrderFragment();
        } else if (stage == 6) {
            replaceMainFragment();
            // replaceMainFragment runs first and sets shownFragment to ftMain, so the
            // not-already-shown check in replaceOrderListFragment passes and the list lands over
            // the main root.
            replaceOrderListFragment();
        } else if (stage == 7) {
            replaceMainTripExecutingFragment();
        } else if (stage == 10) {
            // stage 10 keeps the current screen
        } else {
            replaceMainFragment();
        }


        switch (dialogResilt) {
            case 1:
                showSnackbar(getString(R.string.order_status_finished));
                showDialog(getString(R.string.order_status_finished));
                break;
            case 2:
                showSnackbar(getString(R.string.order_status_rejected));
                showDialog(getString(R.string.order_status_rejected));
                break;
            case 0:
                break;
        }
    }

    /**
     * Opens the border screen as an overlay, unless it is already shown or still added.
     */
    public void replaceBorderFragment() {
        if (isFragmentNotInHistoryOrForeground("ftBorder")){
            removeCurrentFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_work_container, new BorderFragment(), "ftBorder")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            shownFragment = "ftBorder";
        }
    }

    /**
     * Unlike other overlays, this adds the tariff without calling removeCurrentFragment, so the
     * screen below stays in place. onBackPressed maps ftTariff back to ftOrderInfo.
     */
    public void replaceOrderTariffFragment() {
        if (!shownFragment.equals("ftTariff")) {
            fragmentManager.beginTransaction()
                    .add(R.id.fl_work_container, new TariffViewFragment(), "ftTariff")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            shownFragment = "ftTariff";
        }
    }

    /**
     * Reuses the cached OrdersFragment and always resets its page argument to 0. As in
     * onNewIntent, replace is the fallback if add throws.
     */
    private void replaceOrderListFragment() {
        if (!shownFragment.equals("ftOrders")) {
            if (fragmentOrders == null){
                fragmentOrders = new OrdersFragment();
            }
            removeCurrentFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            try {
                fragmentTransaction.add(R.id.fl_work_container, fragmentOrders, "ftOrders");
            } catch (Exception e) {
                e.printStackTrace();
                fragmentTransaction.replace(R.id.fl_work_container, fragmentOrders, "ftOrders");
            }
            Bundle args = new Bundle();
            args.putInt("page", 0);
            fragmentOrders.setArguments(args);
            fragmentTransaction.addToBackStack(null)
                    .commitAllowingStateLoss();
            shownFragment = "ftOrders";
        }
    }

    /**
     * Makes photocontrol both the shown and the root screen. removeCurrentFragment skips the
     * ftPhotocontrol tag, so later overlays do not remove it.
     */
    public void replacePhotocontrolFragment() {
        removeCurrentFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.fl_work_container, new PhotocontrolInfoFragment(), "ftPhotocontrol")
                .addToBackStack(null)
                .commitAllowingStateLoss();
        shownFragment = "ftPhotocontrol";
        rootFragment = "ftPhotocontrol";
    }

    /**
     * Uses replace rather than add, so the container holds only the settings screen. A back-stack
     * entry is still recorded.
     */
    public void replaceSettingsFragment() {
        removeCurrentFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.fl_work_container, new PreferencesFragment(), "ftSettings")
                .addToBackStack(null)
                .commitAllowingStateLoss();
        shownFragment = "ftSettings";
    }

    /**
     * Makes the cached WorkShiftFragment the root. There is no back-stack entry, so back cannot
     * pop past it. The background colour change goes through runOnUiThread because EventBus
     * handlers call this method and may run off the main thread.
     */
    public void replaceMainFragment() {
        if (fragmentWorkShift == null){
            fragmentWorkShift = new WorkShiftFragment();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.fl_work_container, fragmentWorkShift, "ftMain")
                .commitAllowingStateLoss();
        rootFragment = "ftMain";
        shownFragment = "ftMain";
        runOnUiThread(() -> switchLayout.setBackgroundColor(getResources().getColor(R.color.bg_button_light)));
    }

    /**
     * Re-shows an existing fragment found by tag, without a back-stack entry. onBackPressed uses
     * it when the back stack is empty. A missing tag is only logged.
     */
    public void replaceFragmentByTag(String tag){
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.replace(R.id.fl_work_container, fragment).commitAllowingStateLoss();
        }else {
            Timber.e("Fragment with tag: %1$s is null", tag);
        }
    }

    /**
     * Clears the current overlay before a new screen is pushed. It acts only when shownFragment
     * differs from rootFragment and the back stack is not empty. Each added non-dialog fragment
     * whose tag is neither the root nor ftPhotocontrol is removed, one back-stack entry is popped,
     * and pending work is executed at once. Example: root ftMain and shown ftOrders, so ftOrders
     * is removed and ftMain stays. shownFragment is not changed here; callers set it afterwards.
     */
    public void removeCurrentFragment() {
        try {
            if (shownFragment != null && !shownFragment.equals(rootFragment)) {
                Timber.d("removeCurrentFragment    Shown: " + shownFragment + " Root: " + rootFragment + " count: " + getSupportFragmentManager().getBackStackEntryCount());
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        // Dialogs are left alone, and a fragment already taken out by an earlier
                        // pop is not removed or popped again.
                        if (fragment.getTag() != null && fragment.isAdded() && !(fragment instanceof DialogFragment)
                                && !fragment.getTag().equals(rootFragment) && !fragment.getTag().equals("ftPhotocontrol")) {
                            Timber.d("Removing: %s", fragment.getTag());
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.remove(fragment).commitAllowingStateLoss();
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    }
                }
                Timber.d("Removing Done");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the active trip the root, with no back-stack entry, and darkens the pause bar because
     * pausing is blocked during a trip.
     */
    public void replaceMainTripExecutingFragment() {
        removeCurrentFragment();
        fragmentManager.beginTransaction().replace(R.id.fl_work_container, new ActiveTripFragment(), "ftTripActive")
                .commitAllowingStateLoss();
        shownFragment = "ftTripActive";
        rootFragment = "ftTripActive";
        runOnUiThread(() -> switchLayout.setBackgroundColor(getResources().getColor(R.color.border)));
    }

    /**
     * Opens trip details as an overlay. onBackPressed returns to ftTripActive when that is the
     * root, and otherwise to ftTripList.
     */
    public void replaceTripInfoFragment(String tripId, Boolean disputeOpened) {
        removeCurrentFragment();
        fragmentManager.beginTransaction()
                .add(R.id.fl_work_container,TripInfoFragment.Companion.createInstance(tripId, disputeOpened), "ftTripInfo")
                .addToBackStack(null)
                .commitAllowingStateLoss();
        shownFragment = "ftTripInfo";
    }

    /**
     * Makes the cached ActiveOrderFragment the root. replace is tried first, and add is the
     * fallback if replace throws. There is no back-stack entry, and the bar is darkened because
     * pausing is blocked while on an order.
     */
    public void replaceMainActiveOrderFragment() {
        if (fragmentActiveOrder == null) {
            fragmentActiveOrder = new ActiveOrderFragment();
        }

        removeCurrentFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        try {
            fragmentTransaction.replace(R.id.fl_work_container, fragmentActiveOrder, "ftActiveOrder");
        } catch (Exception e) {
            fragmentTransaction.add(R.id.fl_work_container, fragmentActiveOrder, "ftActiveOrder");
            e.printStackTrace();
        }
        fragmentTransaction.commitAllowingStateLoss();

        shownFragment = "ftActiveOrder";
        rootFragment = "ftActiveOrder";
        runOnUiThread(() -> switchLayout.setBackgroundColor(getResources().getColor(R.color.border)));
    }

    /**
     * Same pattern as replaceMainActiveOrderFragment, using the cached FinishFragment under the
     * ftFinishOrder tag.
     */
    private void replaceFinishOrderFragment() {
        if (fragmentFinishOrder == null) {
            fragmentFinishOrder = new FinishFragment();
        }
        removeCurrentFragment();
        fragmentTransaction = fragmentManager.beginTransaction();

        try {
            fragmentTransaction.replace(R.id.fl_work_container, fragmentFinishOrder, "ftFinishOrder");
        } catch (Exception e) {
            fragmentTransaction.add(R.id.fl_work_container, fragmentFinishOrder, "ftFinishOrder");
            e.printStackTrace();
        }
        fragmentTransaction.commitAllowingStateLoss();
        shownFragment = "ftFinishOrder";
        rootFragment = "ftFinishOrder";
        runOnUiThread(() -> switchLayout.setBackgroundColor(getResources().getColor(R.color.border)));
    }

    /**
     * Lets the presenter read which screen is on top.
     */
    @Override
    public String getShownScreen() {
        return shownFragment;
    }

    @Override
    public void updateMenu(final String balance, final String currency) {
        // The presenter may call this from any thread, so the text views are set on the UI thread.
        runOnUiThread(() -> {
            try {
                tvCurrency.setText(currency);
                tvBalance.setText(String.valueOf(balance));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void updateMenuData(String photo, String name, Double balance, String currency) {
    }

    @Override
    public void showPauseDialog() {
        // The order of this list defines the picker positions, and position 0 is preselected. The
        // text of the chosen entry is passed to the presenter as the pause reason.
        final List<String> reasonList = new ArrayList<String>() {
            {
                add(getString(R.string.status_dialog_pause));
                add(getString(R.string.status_dialog_break));
                add(getString(R.string.status_dialog_dtp));
                add(getString(R.string.status_dialog_gb2d));
                add(getString(R.string.status_dialog_other));
            }
        };
        UiUtils.showRadioButtonPickerDialog(getSupportFragmentManager(), reasonList, getString(R.string.workshift_pause), 0,
                new RadioButtonPickerDialog.PickerListener() {
                    @Override
                    public void onPickerConfirmClicked(int position) {
                        switchLayout.setBackgroundColor(getResources().getColor(R.color.border));
                        presenter.setPause(reasonList.get(position), true);
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    public void showWorkerStatus(String status) {
        // Acts only while a fragment tagged ftMain exists. Every ftMain transaction in this
        // activity uses a WorkShiftFragment, which the cast relies on. The status code is turned
        // into a string resource through BusinessConstants.
        if (fragmentManager.findFragmentByTag("ftMain") != null) {
            ((WorkShiftFragment) fragmentManager.findFragmentByTag("ftMain"))
                    .showStatus(getString(BusinessConstants.getWorkerStatusDescription(status)));
        }
    }

    @Override
    public void showParking(Parking parking) {
        // Same ftMain lookup and cast as showWorkerStatus, forwarding the parking to the main
        // screen.
        if (fragmentManager.findFragmentByTag("ftMain") != null) {
            ((WorkShiftFragment) fragmentManager.findFragmentByTag("ftMain"))
                    .showParking(parking);
        }
    }


    @Override
    public void showCarMileageDialog() {
        // A new dialog is made on each call. Confirming passes the entered mileage to
        // presenter.endWorkShift and then dismisses it.
        carMileageDialog  = new CarMileageDialog();
        carMileageDialog.setListener( mileage -> {
            presenter.endWorkShift(mileage);
            carMileageDialog.dismiss();
        });
        carMileageDialog.show(fragmentManager, "dCarMileageDialog");
    }

    @Override
    public void changeSwitch(boolean chousen) {
        // Lets the presenter set the pause switch state. Checked means working.
        switchPause.setChecked(chousen);
    }

    @Override
    public void showInfoFragment(Bundle bundle) {
        // Replaces the container with an InfoFragment built from the given arguments and records a
        // back-stack entry.
        removeCurrentFragment();
        final InfoFragment infoFragment = new InfoFragment();
        infoFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.fl_work_container, infoFragment, "ftInfo")
                .addToBackStack(null)
                .commitAllowingStateLoss();
        shownFragment = "ftInfo";
    }

    @Override
    public void showOrderInfoFragment(int stage, String orderId) {
        // Adds the order details as an overlay. The stage and orderId parameters are not passed to
        // the fragment here.
        removeCurrentFragment();
        fragmentManager.beginTransaction().add(R.id.fl_work_container, new OrderInfoFragment(), "ftOrderInfo")
                .addToBackStack(null)
                .commitAllowingStateLoss();
        shownFragment = "ftOrderInfo";
    }

    @Override
    public void showOrderMapFragment(String orderId, int stage) {
        // The order id and stage reach the map screen as "order_id" and "stage" arguments.
        final OrderMapFragment orderMapFragment = new OrderMapFragment();
        removeCurrentFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        final Bundle args = new Bundle();
        args.putString("order_id", orderId);
        args.putInt("stage", stage);
        orderMapFragment.setArguments(args);
        fragmentTransaction.add(R.id.fl_work_container, orderMapFragment, "ftOrderMap")
                .addToBackStack(null)
                .commitAllowingStateLoss();
        shownFragment = "ftOrderMap";
    }

    @Override
    public void changeMainFragment(int stage) {
        // Stage change without a completion dialog, since dialogResilt is 0.
        switchStageOrder(stage, 0);
    }

    @Override
    public String getStringObj(int id) {
        return getString(id);
    }

    @Override
    public void exitShiftWork() {
        // Clears the on-shift flag, stops the location service, and returns to EntranceActivity
        // with CLEAR_TOP so this task's activities above it are dropped.
        appPreferences.saveText("on_shift", "0");
        stopService(new Intent(this, MainService.class));
        startActivity(new Intent(this, EntranceActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onBackPressed() {
        try {
            Timber.d("BackStackCount: %s", getSupportFragmentManager().getBackStackEntryCount());
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // Logs the tag of the newest fragment. Any exception here is caught by the outer
                // try.
                Timber.d("Shown: " + shownFragment + " Root: " + rootFragment + " CurrentFragment: " + getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1).getTag());
                if (!shownFragment.equals(rootFragment)) {
                    getSupportFragmentManager().popBackStack();
                }
                switch (shownFragment) {
                    case "ftIncome":
                        shownFragment = rootFragment;
                        break;
                    case "ftWithdraw":
                        shownFragment = "ftIncome";
                        break;
                    case "ftIncomeDetail":
                        shownFragment = "ftIncomePager";
                        break;
                    case "ftCommunication":
                        shownFragment = rootFragment;
                        break;
                    case "ftOrders":
                        shownFragment = rootFragment;
                        break;
                    case "ftInfo":
                        shownFragment = rootFragment;
                        break;
                    case "ftSettings":
                        shownFragment = rootFragment;
                        break;
                    case "ftIncomePager":
                        shownFragment = "ftIncome";
                        break;

                    case "ftIncomeTransactions":
                        shownFragment = "ftIncome";
                        break;

                    case "ftTripList" :
                        shownFragment = rootFragment;
                        break;

                    case "ftTripCreate" :
                        shownFragment = "ftTripList";
                        break;

                    case "ftTripInfo" :
                        if (rootFragment.equals("ftTripActive")) {
                            shownFragment = "ftTripActive";
                        } else {
                            shownFragment = "ftTripList";
                        }
                        break;
                    case "ftTripPassengers" :
                        shownFragment = "ftTripInfo";
                        break;

                    case "ftBalance" :
                        // Balance returns to income only when an IncomeFragment is still added and
                        // not shown. Otherwise it returns to the root.
                        shownFragment = isFragmentNotInHistoryOrForeground("ftIncome") ? rootFragment : "ftIncome";
                        break;
                    case "ftIncomeCardList" :
                        shownFragment = "ftBalance";
                        break;

                    case "ftDocuments" :
                        shownFragment = "ftProfile";
                        break;

                    case "ftTariff":
                        shownFragment = "ftOrderInfo";
                        break;

                    // Any tag not listed, such as ftBorder or ftOrderMap, maps straight back to
                    // the root.
                    default:
                        shownFragment = rootFragment;
                        break;
                }
            } else {
                Timber.d("ReplaceByTag: %s", rootFragment);
                replaceFragmentByTag(rootFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks fragments newest first and queues one back-stack pop for each tagged fragment not
     * tagged as the root. The pops run asynchronously, and shownFragment is set to the root at
     * once.
     */
    public void showRootFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments().subList(0, getSupportFragmentManager().getFragments().size());
        Collections.reverse(fragments);
        for (Fragment f : fragments) {
            if (f.getTag() != null && !f.getTag().equals(rootFragment)) {
                getSupportFragmentManager().popBackStack();
            }
        }
        shownFragment = rootFragment;
    }

    @Subscribe
    public void onEvent(final TrackingEvent trackingEvent) {
        // The first location fix dismisses the satellites dialog.
        if (sattelitesDialog != null && sattelitesDialog.isAdded()) {
            sattelitesDialog.dismiss();
        }

        // A smaller accuracy value is better. Values up to ACCURACY_GPS_HIGH show the high icon,
        // values up to ACCURACY_GPS_MIDDLE show the theme's middle icon, and larger values show
        // the low icon. The views are set directly without runOnUiThread, so this relies on the
        // event being posted on the main thread.
        if (trackingEvent.getAccuracyGps() <= AppConstants.ACCURACY_GPS_HIGH) {
            ivGpsLevel.setImageResource(R.drawable.gps_hight_level);
        } else if (trackingEvent.getAccuracyGps() <= AppConstants.ACCURACY_GPS_MIDDLE){
            ivGpsLevel.setImageResource(gpsMiddle.getResourceId(0, -1));
        }else {
            ivGpsLevel.setImageResource(gpsLow.getResourceId(0, -1));
        }
    }

    @Subscribe
    public void onEvent(final SocketConnectionStateEvent socketConnectionStateEvent) {
        // Socket events may arrive off the main thread, so the icon is set in runOnUiThread. A
        // disconnected icon is scaled down to 0.8.
        runOnUiThread(() -> {
            try {
                if (socketConnectionStateEvent.getConnected()){
                    ivSocketStatus.setImageDrawable(getResources().getDrawable(R.drawable.ok_ok));
                    ivSocketStatus.setScaleX(1.0f);
                    ivSocketStatus.setScaleY(1.0f);
                }else {
                    ivSocketStatus.setImageDrawable(getResources().getDrawable(R.drawable.close_red));
                    ivSocketStatus.setScaleX(0.8f);
                    ivSocketStatus.setScaleY(0.8f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe
    public void onEvent(final OnNewMessageEvent newMessageEvent) {
        Timber.d("WORK_SHIFT  OnNewMessageEvent: %s", newMessageEvent.getMessage()) ;
    }


    @Subscribe
    public void onEvent(final ChatUnreadedCount unreadedCount) {
        Timber.d("WORK_SHIFT ChatUnreadedCount: %s", unreadedCount.getCount());
        // The badge shows the count only when it is above 0, a profile is loaded and chat is
        // enabled for the shift. Otherwise the badge is hidden. Example: count 3 with chat flag 1
        // shows "3"; count 3 with flag 0 hides it.
        handler.post(() -> {
            try {
                if (unreadedCount.getCount() > 0 && profile != null && profile.getShowChatWithDispatcherOnShift() == 1) {
                    flIndicator.setVisibility(View.VISIBLE);
                    tvIndicatorCount.setText(String.valueOf(unreadedCount.getCount()));
                } else {
                    flIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe
    public void onEvent(final PhotocontrolRequiredEvent photocontrolRequiredEvent){
        // Switches to photocontrol as both shown and root screen.
        replacePhotocontrolFragment();
    }

    @Subscribe
    public void onEvent(final SatelliteInfoEvent satelliteInfoEvent) {
        if (sattelitesDialog != null && sattelitesDialog.isAdded()) {
            // Fills the search message with " used/total", for example " 5/12". It updates only
            // while the dialog is added.
            sattelitesDialog.setMessage(String.format(getString(R.string.search_sattelite), " " + satelliteInfoEvent.getSatelliteCoustUsed() + "/" + satelliteInfoEvent.getSatelliteCount()));
        }
    }

    @Subscribe
    public void onEvent(final WorkerDataUpdateEvent workerDataUpdateEvent) {
        // The presenter extracts and shows the new balance.
        presenter.updateBalance(workerDataUpdateEvent);
    }

    @Subscribe
    public void onEvent(final PushOrderEvent event) {
        // Converts the push command into a local code. These codes differ from the stages used by
        // switchStageOrder. An unknown command keeps -1 and nothing happens. New and updated
        // orders are ignored here.
        int stage = -1;
        switch (event.getCommand()) {
            case "order_new":
                stage = 0;
                break;
            case "order_is_updated":
                stage = 1;
                break;
            case "order_is_rejected":
                stage = 2;
                break;
            case "complete_order":
                stage = 4;
                break;
            case "reject_worker_from_order":
                stage = 3;
                break;
        }
        switch (stage) {
            case 0:
            case 1:
                break;

            case 2:
            case 3:
                // Sound, removal of the pending dContinueDialog, and the rejection dialog happen
                // only when the event reports the order as started. The return to the main screen
                // happens in both cases.
                if (event.isStarted()) {
                    // Plays the "rejected" clip resolved from the raw resources for the voice
                    // language.
                    playSound(FileUtils.resourceUri(this, FileUtils.getResourceIdFromStr(this, "raw", Tools.getVoiceResourceName("rejected",getLocale()))));
                    if (getSupportFragmentManager().findFragmentByTag("dContinueDialog") != null) {
                        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().
                                findFragmentByTag("dContinueDialog")).commitAllowingStateLoss();
                    }
                    showDialog(getString(R.string.order_status_rejected));
                }
                replaceMainFragment();

                break;
            case 4:
                // Completion plays the chord clip for the voice language, then returns to the main
                // screen and shows the finished dialog.
                playSound(FileUtils.resourceUri(this, FileUtils.getResourceIdFromStr(this, "raw", Tools.getVoiceResourceName("mirimba_chord",getLocale()))));
                replaceMainFragment();
                showDialog(getString(R.string.order_status_finished));
                break;
        }
    }

    private String getLocale(){
        // Uses the stored voice_lang preference. When that preference is empty, it uses the device
        // language code.
        return appPreferences.getText("voice_lang").isEmpty() ? Locale.getDefault().getLanguage() : appPreferences.getText("voice_lang");
    }

    @Subscribe
    public void onEvent(final WorkerPositionEvent workerPositionEvent) {

        // A closed position ends the shift with an empty mileage. Otherwise switchLayout is made
        // clickable again, the status and parking are shown, and the switch is set from the worker
        // status.
        if (workerPositionEvent.getClosed()) {
            presenter.endWorkShift("");

        } else if (!workerPositionEvent.getClosed()){
            switchLayout.setClickable(true);
            showWorkerStatus(workerPositionEvent.getWorkerStatus());
            showParking(workerPositionEvent.getParking());

            // ON_BREAK unchecks the switch and ON_ORDER keeps it checked, both on the dark bar.
            // REQUIRED_INSPECTION_CAR unchecks the switch and makes it non-clickable. Any other
            // status, such as a free driver, gets the light bar with the switch checked.
            switch (workerPositionEvent.getWorkerStatus()){
                case "ON_BREAK" : {
                    switchLayout.setBackgroundColor(getResources().getColor(R.color.border));
                    switchPause.setChecked(false);
                    break;
                }

                case "ON_ORDER" : {
                    switchLayout.setBackgroundColor(getResources().getColor(R.color.border));
                    switchPause.setChecked(true);
                    break;
                }
                case "REQUIRED_INSPECTION_CAR" : {
                    switchPause.setChecked(false);
                    switchPause.setClickable(false);
                    switchLayout.setBackgroundColor(getResources().getColor(R.color.border));
                    break;
                }

                default:
                    switchLayout.setBackgroundColor(getResources().getColor(R.color.bg_button_light));
                    switchPause.setChecked(true);
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(final ShowSnackbarEvent showSnackbarEvent) {
        // Waits 300 ms on the main thread before showing. A resource id of 0 means the plain text
        // is used instead.
        runOnUiThread(() -> new Handler().postDelayed(() -> {
            if (showSnackbarEvent.getStringResId() != 0) {
                showSnackbar(showSnackbarEvent.getStringResId());
            } else {
                showSnackbar(showSnackbarEvent.getText());
            }
        }, 300));
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching views that are being torn down. On MIUI
        // devices a MainServiceStateEvent(true) is then posted. The player, the styled arrays and
        // the speech engine are released before super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (Tools.isMIUI(this)) {
            EventBus.getDefault().post(new MainServiceStateEvent(true));
        }
        presenter.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        for (TypedArray typedArray : new TypedArray[]{gpsLow, gpsMiddle, taChat, taOrders}) {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shift state is re-checked on every start. The location permission is checked only on
        // API 23 and above, where runtime permissions exist.
        presenter.checkWorkShift();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        // The preference flag records whether the rationale was shown: "1" after the rationale,
        // "0" after a grant. A denial that is not permanent, before any rationale, asks again.
        // Otherwise the app's system settings page opens. Example: a denial after the rationale
        // set the flag to "1" opens settings.
        Dexter.withContext(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Timber.d("TEST MY1: " + response.getPermissionName());
                        appPreferences.saveText("pref_is_user_was_notified_about_location_permissions", "0");
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (!response.isPermanentlyDenied() && !appPreferences.getText("pref_is_user_was_notified_about_location_permissions").equals("1")) {
                            checkPermissions();
                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        }
                        Timber.d("TEST MY2: " + response.isPermanentlyDenied() + ", and: " + response.getRequestedPermission().getName() + ", " + response.getPermissionName());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        Timber.d("TEST MY3: " + permission.getName() + ", and: " + permission);
                        // Records that the rationale was shown. The request goes on only if the
                        // driver taps OK; cancel ends it.
                        appPreferences.saveText("pref_is_user_was_notified_about_location_permissions", "1");
                        final AlertDialog terminatingDialog = new AlertDialog.Builder(WorkShiftActivity.this , R.style.DialogStyle)
                                .setTitle(getString(R.string.entrance_exit_title))
                                .setMessage(Tools.getPermissionDescription(WorkShiftActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)+" "+ getString(R.string.permission_request_background_location_additional))
                                .setNegativeButton(getString(R.string.permission_dialog_cancel), (dialog, which) -> {
                                    token.cancelPermissionRequest();
                                    dialog.dismiss();
                                })
                                .setOnCancelListener(dialog -> token.cancelPermissionRequest())
                                .setPositiveButton(getString(R.string.permission_dialog_ok), (dialog, which) -> {
                                    token.continuePermissionRequest();
                                    dialog.dismiss();
                                })
                                .create();
                        terminatingDialog.setOnShowListener(dialog -> {
                            terminatingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                            terminatingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                        });
                        terminatingDialog.show();
                    }
                }).check();
    }

    /**
     * Re-checks the active order or trip on each resume, with the argument true. Failures are
     * printed and logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            presenter.checkActiveOrderOrTrip(true);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("!!!error!");
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Boxes the grant results into a list and posts them on EventBus together with the request
        // code, so subscribers can react.
        ArrayList<Integer> gResults = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults) {
            gResults.add(grantResult);
        }
        EventBus.getDefault().post(new RequestPermissionsEvent(requestCode, gResults));
    }

    private void showDialog(String message) {
        // Runs on the UI thread because event handlers call it. The dialog cannot be cancelled by
        // back or an outside tap. Closing it stops any playing sound. The title is set after show.
        runOnUiThread(() -> {
            alertInfoDialog = new AlertInfoDialog(() -> {
                stopMediaPlayer();
                alertInfoDialog.dismiss();
            });
            alertInfoDialog.setCancelable(false);
            alertInfoDialog.show(fragmentManager, "dSimpleDialog");
            alertInfoDialog.setTitle(message);
        });
    }

    private void stopMediaPlayer() {
        // Pauses only while playing. playSound resets the player before each use anyway.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private final SatellitesProgressDialog.DialogListener listener = new SatellitesProgressDialog.DialogListener() {
        @Override
        public void onSuccess() {
            stopService(new Intent(WorkShiftActivity.this, MainService.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(WorkShiftActivity.this, MainService.class));
            } else {
                startService(new Intent(WorkShiftActivity.this, MainService.class));
            }
        }

        @Override
        public void onCancel() {
            // Cancelling the satellites search ends the shift with an empty mileage and clears the
            // on-shift flag.
            presenter.endWorkShift("");
            appPreferences.saveText("on_shift", "0");
        }
    };

    public void speak(String phrase, String utteranceId) {
        // QUEUE_FLUSH drops any phrase still queued, so the newest phrase plays at once. The
        // utteranceId tags the request for progress callbacks.
        textToSpeech.speak(phrase, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    private void playSound(final Uri sourceUri) {
        try {
            // Skips a null uri. It plays only while App still holds this player's hashCode, as
            // registered in initViews.
            if (sourceUri != null && mediaPlayer.hashCode() == ((App) getApplication()).getMediaPlayer()) {
                // reset returns the player to idle from any state, so setDataSource is allowed.
                // prepareAsync does not block the calling thread, and start runs in the prepared
                // callback.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, sourceUri);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnPreparedListener(mediaPlayer -> WorkShiftActivity.this.mediaPlayer.start());
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
