/*
 * Drives the screen a driver sees before a work shift: it shows city, position, car, tariff,
 * balance and company logo, and it gates the start-shift button. The injected MainWorkPresenter
 * pushes data in through the MainWorkContract.IView methods. Row taps go back to the presenter for
 * pickers, or swap tariff and balance fragments into the host's fl_work_container. A start press
 * runs a fixed chain: battery-optimisation exemption, GPS provider on, fine location permission,
 * overlay permission on Android 10 and up, then presenter.checkCarMileage. The mileage dialog
 * calls presenter.startWorkShift, which can call back startWorkShiftActivity. AppPreferences
 * string flags ("0"/"1") are state shared by the permission steps and the shift start.
 */
package com.dorlato.driver.screen.workscreen.main;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dorlato.driver.App;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.Balance;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.entity.profile.Position;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.dialogs.CarMileageDialog;
import com.dorlato.driver.screen.dialogs.OldVersionDialog;
import com.dorlato.driver.screen.dialogs.RadioButtonPickerDialog;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workscreen.main.di.DaggerMainWorkComponent;
import com.dorlato.driver.screen.workscreen.main.di.MainWorkModule;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsFragment;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class MainWorkFragment extends BaseFragment implements MainWorkContract.IView {
    /**
     * States passed to startButtonState; the switch there has no default, so any other int leaves
     * the button and progress bar as they are.
     */
    static final int WORKSHIFT_BUTTON_ENABLED = 1;
    static final int WORKSHIFT_BUTTON_DISABLED = 2;
    static final int WORKSHIFT_BUTTON_HIDDEN = 3;
    
    /**
     * Filled by MainWorkFragment_ViewBinding and set back to null on unbind, which is why most
     * show* methods wrap their view access in try/catch.
     */
    @BindView(R.id.tv_city)
    TextView tvCity;
    
    @BindView(R.id.tv_position)
    TextView tvPosition;
    
    @BindView(R.id.tv_car)
    TextView tvCar;
    
    @BindView(R.id.tv_tariff)
    TextView tvTariff;
    
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    
    @BindView(R.id.ll_position)
    LinearLayout llProf;
    
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    
    @BindView(R.id.ll_tariff)
    LinearLayout llTariff;
    
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    
    @BindView(R.id.swipe_refresh_work)
    SwipeRefreshLayout swipeRefreshLayout;
    
    @BindView(R.id.sdv_work)
    SimpleDraweeView serviceImage;
    
    @BindView(R.id.btn_start_work)
    Button btnStart;
    
    @BindView(R.id.progressBar)
    ProgressBar pBar;
    
    @BindView(R.id.fullscreen_dialog)
    View fullscreenDialog;
    
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    
    /**
     * Set by initializeDaggerComponent through MainWorkFragment_MembersInjector; every presenter
     * call in initViews and in the listeners assumes that has already run.
     */
    @Inject
    MainWorkPresenter presenter;
    
    /**
     * The activity's support FragmentManager, assigned in initViews; the mileage dialog and the
     * tariff and balance fragment swaps need it to be non-null.
     */
    private FragmentManager fragmentManager;
    /**
     * Kept in a field so the mileage listener can dismiss the dialog after starting the shift.
     */
    private CarMileageDialog carMileageDialog;
    /**
     * Created in initViews and used by the permission listeners and startWorkShiftActivity; values
     * are stored as "0"/"1" strings.
     */
    private AppPreferences appPreferences;
    
    @Override
    protected void initializeDaggerComponent() {
        // Combines the application's network component with a module bound to this view;
        // getActivity() must be attached here.
        DaggerMainWorkComponent.builder()
                .networkComponent(((App) getActivity().getApplication())
                        .getNetworkComponent())
                .mainWorkModule(new MainWorkModule(this))
                .build()
                .inject(this);
    }
    
    @Override
    protected int layoutResId() {
        return R.layout.fragment_mainwork;
    }
    
    @Override
    protected void initViews() {
        appPreferences = new AppPreferences(getActivity());
        // Writes the default "1" only when the stored text is empty, so an existing setting is
        // kept.
        if (appPreferences.getText("settings_forced_volume").equals("")) {
            appPreferences.saveText("settings_forced_volume", "1");
        }
        
        int force = 0;
        // The "force" argument is read once and then cleared, so it acts one time: force=1 gives
        // loadDriver(true) now, and a later initViews on the same arguments reads 0 and calls
        // loadDriver(false).
        final Bundle data = getArguments();
        if (data != null) {
            force = data.getInt("force", 0);
            data.clear();
        }
        
        // Crops the company logo to a circle on the bitmap itself (BITMAP_ONLY) instead of using
        // an overlay.
        final RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // A pull to refresh hides the start button behind the progress bar and reloads
                    // with force=true; the refresh spinner is cleared as soon as loadDriver
                    // returns.
                    swipeRefreshLayout.setRefreshing(true);
                    startButtonState(WORKSHIFT_BUTTON_HIDDEN);
                    presenter.loadDriver(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
        );
        serviceImage.getHierarchy().setRoundingParams(roundingParams);
        
        // The button stays disabled until the presenter reports a state through startButtonState,
        // showError or showToast.
        startButtonState(WORKSHIFT_BUTTON_DISABLED);
        
        // initCurrentDriver is called before loadDriver, and the logo request follows both.
        presenter.initCurrentDriver(getActivity());
        presenter.loadDriver(force == 1);
        presenter.getCompanyLogo();
        
        fragmentManager = getActivity().getSupportFragmentManager();
        
        llCity.setOnClickListener(view -> presenter.onClickCity());
        
        llProf.setOnClickListener(view -> presenter.onClickPosition());
        
        llCar.setOnClickListener(view -> presenter.onClickCar());
        
        // Tariff and balance taps swap fragments directly; city, position and car go through the
        // presenter, which answers with the show*Dialog methods.
        llTariff.setOnClickListener(view -> startTariffActivity());
        
        llBalance.setOnClickListener(view -> showBalanceFragment());
        
        // Each press stops at the first unmet requirement and sends the user to fix it, so the
        // user has to press again to move on to the next check.
        btnStart.setOnClickListener(view -> {
            // From API 23, the app must be exempt from battery optimisation before location is
            // checked at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE))
                        .isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
                    final ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Only logs the background-restriction flag; it does not change the flow.
                        Timber.d("ActivityManager is background restricted: %s", activityManager.isBackgroundRestricted());
                    }
                    // On API 30+ where Tools.isMIUI returns true, opens that system's per-app
                    // power screen with this package's name and label; otherwise
                    // Tools.openPowerSettings is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Tools.isMIUI(getActivity())) {
                        final Intent batterySettingsIntent = new Intent();
                        batterySettingsIntent.setClassName(
                                "com.miui.powerkeeper",
                                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                        );
                        batterySettingsIntent.putExtra("package_name", getActivity().getPackageName());
                        batterySettingsIntent.putExtra("package_label", getText(R.string.app_name));
                        startActivity(batterySettingsIntent);
                    } else {
                        Tools.openPowerSettings(getActivity());
                    }
                } else {
                    // With the GPS provider on, the flow moves on to the permission checks;
                    // otherwise the location source settings open.
                    if (((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
                            .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        verifyLocationPermissions();
                    } else {
                        // Started from the activity, so the result for request code
                        // REQUEST_LOCATION_PROVIDER_REQUEST goes to the activity's
                        // onActivityResult, not this fragment's.
                        getActivity().startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.REQUEST_LOCATION_PROVIDER_REQUEST); //no switch GPS
                    }
                }
            } else {
                // Below API 23 there is no battery check, so the press goes straight to the GPS
                // check.
                if (((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    verifyLocationPermissions();
                } else {
                    getActivity().startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.REQUEST_LOCATION_PROVIDER_REQUEST); //no switch GPS
                }
            }
        });
    }
    
    @Override
    public void showError(@IdRes int message) {
        // Re-enables the start button after the snackbar so the user can try again.
        showSnackbar(message);
        startButtonState(WORKSHIFT_BUTTON_ENABLED);
    }
    
    @Override
    public void showUpdateAppDialog() {
        new OldVersionDialog().show(getActivity().getSupportFragmentManager(), "dOldVersionDialog");
    }
    
    @Override
    public void showCompanyLogo(String url, String name) {
        // A null logo URL falls back to the launcher icon; the company name is set in both cases.
        if (url != null) {
            serviceImage.setImageURI(Uri.parse(url));
        } else {
            serviceImage.setImageResource(R.mipmap.ic_launcher);
        }
        tvCompanyName.setText(name);
    }
    
    @Override
    public void startWorkShiftActivity() {
        // Resets both location-permission flags to "0", so the next permission flow starts without
        // the earlier rationale history.
        appPreferences.saveText("pref_is_user_was_notified_about_location_permissions", "0");
        appPreferences.saveText("pref_is_user_cancelled_location_permissions_request", "0");
        
        // Stops any running MainService before starting it again, so the shift begins with a fresh
        // service start; on API 26+ startForegroundService requires the service to call
        // startForeground soon after.
        getActivity().stopService(new Intent(getActivity(), MainService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(), MainService.class));
        } else {
            getActivity().startService(new Intent(getActivity(), MainService.class));
        }
        
        // Marks the driver as on shift and opens WorkShiftActivity with CLEAR_TOP | NEW_TASK;
        // finishing the host activity afterwards means Back does not return to this screen.
        appPreferences.saveText("on_shift", "1");
        startActivity(new Intent(getActivity(), WorkShiftActivity.class)
                .putExtra("called_from", "main_work_fragment")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
        );
        getActivity().finish();
    }
    
    @Override
    public void showNetworkStateDialog() {
        UiUtils.networkDialog(getActivity());
    }
    
    @Override
    public void showCarMileageDialog(Car car) {
        // A new dialog is made on each call. The listener reports whether a car exists: for car ==
        // null it calls startWorkShift(mileage, false, activity).
        carMileageDialog = new CarMileageDialog();
        carMileageDialog.setListener(mileage -> {
            presenter.startWorkShift(mileage, car != null, getActivity());
            carMileageDialog.dismiss();
        });
        carMileageDialog.show(fragmentManager, "dCarMileageDialog");
    }
    
    @Override
    public void initParams(Profile profile) {
        // Nothing happens when the fragment is detached; runOnUiThread lets the presenter call
        // this from a background thread.
        final WorkActivity activity = (WorkActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(() ->
                    activity.initParams(profile)
            );
        }
    }
    
    @Override
    public void balanceBtnState(boolean state) {
        llBalance.setEnabled(state);
    }
    
    @Override
    public void showCity(String city) {
        // A null or empty city resets car, tariff and position to their placeholders as well,
        // makes all four rows unclickable and disables the start button.
        try {
            if (city != null && city.length() > 0) {
                tvCity.setText(city);
                llCity.setClickable(true);
            } else {
                tvCity.setText(R.string.download_empty_city);
                llCity.setClickable(false);
                tvCar.setText(R.string.download_empty_car);
                llCar.setClickable(false);
                tvTariff.setText(R.string.text_tariff_empty);
                llTariff.setClickable(false);
                tvPosition.setText(R.string.download_empty_prof);
                llProf.setClickable(false);
                startButtonState(WORKSHIFT_BUTTON_DISABLED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showPosition(String position) {
        try {
            if (position != null && position.length() > 0) {
                tvPosition.setText(position);
                llProf.setClickable(true);
            } else {
                tvPosition.setText(R.string.download_empty_prof);
                llProf.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showCar(String car) {
        try {
            if (car != null && car.length() > 0) {
                tvCar.setText(car);
                llCar.setClickable(true);
            } else {
                tvCar.setText(R.string.download_empty_car);
                llCar.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showTariff(String tariffName, boolean isEnabled) {
        try {
            // The tariff text is shown as given; only isEnabled decides whether the row opens the
            // tariffs screen.
            tvTariff.setText(tariffName);
            llTariff.setClickable(isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showProgressDialog(boolean isShow) {
        try {
            // The full-screen progress view and the scroll view are always toggled in opposite
            // directions, so only one of them is visible.
            if (isShow) {
                fullscreenDialog.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                fullscreenDialog.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void startButtonState(int state) {
        // Example: WORKSHIFT_BUTTON_HIDDEN shows the progress bar and removes the button from the
        // layout, while DISABLED keeps the button visible but not pressable.
        switch (state) {
            case WORKSHIFT_BUTTON_ENABLED:
                pBar.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
                btnStart.setEnabled(true);
                break;
            
            case WORKSHIFT_BUTTON_DISABLED:
                pBar.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
                btnStart.setEnabled(false);
                break;
            
            case WORKSHIFT_BUTTON_HIDDEN:
                pBar.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                btnStart.setEnabled(false);
                break;
        }
    }
    
    @Override
    public void showBalance(Balance balance) {
        try {
            // The second argument passed is an empty string; a NullPointerException leaves the
            // previous balance text on screen.
            tvBalance.setText(Round.getCostWithRoundingByCurrency(balance, ""));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void updateDriver(Profile update) {
        // Forwards to the host WorkActivity; a failed cast or a detached fragment is only logged.
        try {
            ((WorkActivity) getActivity()).updateDriver(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showCityDialog(final List<City> cityList, String title, int checkedItem) {
        // An empty list shows no dialog. Otherwise selectedIndex is used as an index into the same
        // list passed in here.
        if (cityList.size() > 0) {
            UiUtils.showRadioButtonPickerDialog(
                    getActivity().getSupportFragmentManager(),
                    cityList,
                    title,
                    checkedItem,
                    new RadioButtonPickerDialog.PickerListener() {
                        @Override
                        public void onPickerConfirmClicked(int selectedIndex) {
                            presenter.onSelectedCity(cityList.get(selectedIndex));
                        }
                        
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }
    
    @Override
    public void showPositionDialog(final List<Position> positionList, String title, int checkedItem) {
        if (positionList.size() > 0) {
            UiUtils.showRadioButtonPickerDialog(
                    getActivity().getSupportFragmentManager(),
                    positionList,
                    title,
                    checkedItem,
                    new RadioButtonPickerDialog.PickerListener() {
                        @Override
                        public void onPickerConfirmClicked(int selectedIndex) {
                            presenter.onSelectedPosition(positionList.get(selectedIndex));
                        }
                        
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }
    
    @Override
    public String getStringObj(@StringRes int id) {
        // Resolves through the activity, so it needs the fragment to be attached.
        return getActivity().getString(id);
    }
    
    @Override
    public void showCarDialog(final List<Car> carList, String title, int checkedItem) {
        if (carList.size() > 0) {
            UiUtils.showRadioButtonPickerDialog(
                    getActivity().getSupportFragmentManager(),
                    carList,
                    title,
                    checkedItem,
                    new RadioButtonPickerDialog.PickerListener() {
                        @Override
                        public void onPickerConfirmClicked(int selectedIndex) {
                            presenter.onSelectedCar(carList.get(selectedIndex));
                        }
                        
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }
    
    @Override
    public void startTariffActivity() {
        // The tariffs fragment replaces whatever fl_work_container holds, and the host then hides
        // its second menu for the current orientation.
        fragmentManager
                .beginTransaction()
                .replace(R.id.fl_work_container, new WorkerTariffsFragment(), "ftTariffs")
                .commit();
        ((WorkActivity) getActivity()).hideMenuSecond(getResources().getConfiguration().orientation);
    }
    
    @Override
    public void showBalanceFragment() {
        // Same swap as startTariffActivity, but with BalanceFragment under the tag "ftBalance".
        fragmentManager
                .beginTransaction()
                .replace(R.id.fl_work_container, new BalanceFragment(), "ftBalance")
                .commit();
        ((WorkActivity) getActivity()).hideMenuSecond(getResources().getConfiguration().orientation);
    }
    
    /**
     * Requests ACCESS_FINE_LOCATION with Dexter when it is missing and continues to
     * verifyOverlayPermission once it is granted. The notified flag changes how a denial is
     * handled: with the flag at "0" and no permanent denial, the request runs again; once the
     * rationale has set it to "1", a denial opens this app's system settings page.
     */
    private void verifyLocationPermissions() {
        if (!Tools.isLocationPermissionsGranted(getActivity())) {
            Dexter
                    .withContext(getActivity())
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            appPreferences.saveText("pref_is_user_was_notified_about_location_permissions", "0");
                            verifyOverlayPermission();
                        }
                        
                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            if (response.isPermanentlyDenied() || appPreferences.getText("pref_is_user_was_notified_about_location_permissions").equals("1")) {
                                final Intent appDetailsSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                appDetailsSettings.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                startActivity(appDetailsSettings);
                            } else {
                                verifyLocationPermissions();
                            }
                        }
                        
                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            appPreferences.saveText("pref_is_user_was_notified_about_location_permissions", "1");
                            final String dialogMessage;
                            final String positiveButton;
                            // On API 30+ the positive button uses the system's own label for the
                            // background-location option; below that, an extra background-location
                            // note is added to the message and a generic OK label is used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                dialogMessage = Tools.getPermissionDescription(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                                positiveButton = getActivity().getPackageManager().getBackgroundPermissionOptionLabel().toString();
                            } else {
                                dialogMessage = Tools.getPermissionDescription(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                        + "\n\n" + getString(R.string.permission_request_background_location_additional);
                                positiveButton = getString(R.string.permission_dialog_ok);
                            }
                            
                            // The negative button, the positive button and a cancel by back or an
                            // outside tap each answer the Dexter token, so the pending request is
                            // always continued or cancelled.
                            final AlertDialog permissionDialog =
                                    new AlertDialog.Builder(getActivity(), R.style.DialogStyleAccent)
                                            .setTitle(getString(R.string.entrance_exit_title))
                                            .setMessage(dialogMessage)
                                            .setNegativeButton(getString(R.string.permission_dialog_cancel), (dialogInterface, i) -> {
                                                token.cancelPermissionRequest();
                                                dialogInterface.dismiss();
                                            })
                                            .setOnCancelListener(dialogInterface -> token.cancelPermissionRequest())
                                            .setPositiveButton(positiveButton, (dialogInterface, i) -> {
                                                // Only the positive button continues the request;
                                                // cancel ends it and closes the dialog.
                                                token.continuePermissionRequest();
                                                dialogInterface.dismiss();
                                            })
                                            .create();
                            
                            // The button colours are set in the show listener because AlertDialog
                            // buttons can only be reached once the dialog has been shown.
                            permissionDialog.setOnShowListener(d -> {
                                permissionDialog
                                        .getButton(DialogInterface.BUTTON_POSITIVE)
                                        .setTextColor(getResources().getColor(R.color.colorAccent));
                                permissionDialog
                                        .getButton(DialogInterface.BUTTON_NEGATIVE)
                                        .setTextColor(getResources().getColor(R.color.colorAccent));
                            });
                            permissionDialog.show();
                        }
                    })
                    .check();
        } else {
            verifyOverlayPermission();
        }
    }
    
    private void verifyOverlayPermission() {
        // The overlay check runs only on API 29+ and not on Android Go editions; in every other
        // case the flow goes straight to the mileage check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Tools.isAndroidGoEdition(getActivity())) {
            if (!Tools.canDrawOverlays(getActivity())) {
                // The result returns to this fragment with request code
                // ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE; checkCarMileage is not called on
                // this path.
                startActivityForResult(new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName())),
                        AppConstants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                // API 30+ only: a toast tells the user to find the app by its name in the overlay
                // settings list.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.diag_window_overlay_find_notice,
                                    Tools.getApplicationName(requireActivity())),
                            Toast.LENGTH_LONG
                    ).show();
                }
            } else {
                presenter.checkCarMileage(getActivity());
            }
        } else {
            presenter.checkCarMileage(getActivity());
        }
    }
    
    @Override
    public void showToast(@NotNull String message) {
        // Like showError, re-enables the start button after the message.
        super.showToast(message);
        startButtonState(WORKSHIFT_BUTTON_ENABLED);
    }
    
    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
