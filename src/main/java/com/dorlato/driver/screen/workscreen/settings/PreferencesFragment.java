/*
 * Implements the driver settings screen. Some flags are read and written directly in
 * AppPreferences, and everything else goes to an injected PreferencesPresenter, which answers
 * through the IView callbacks. initViews uses the presenter at once, so injection in
 * initializeDaggerComponent has to have happened by then. initViews then wires the click handler
 * for each row and ends with checkDefaultSettings, which syncs the switches with the stored
 * values. The routes dialog keeps reloadList, sAdapter and routeDialog in fields so that
 * refreshRouteList can update it later. A scroll listener lifts the title bar once the content is
 * scrolled.
 */
package com.dorlato.driver.screen.workscreen.settings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.events.LanguageEvent;
import com.dorlato.driver.data.events.ThemeEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.diagnostics.DiagnosticsActivity;
import com.dorlato.driver.screen.dialogs.ExperimentalOptionsDialog;
import com.dorlato.driver.screen.dialogs.NotificationManagerDialog;
import com.dorlato.driver.screen.dialogs.RadioButtonPickerDialog;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workscreen.browser.InfoFragment;
import com.dorlato.driver.screen.workscreen.settings.di.DaggerPreferencesComponent;
import com.dorlato.driver.screen.workscreen.settings.di.PreferencesModule;
import com.dorlato.driver.screen.workscreen.settings.list.RouteAdapter;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PreferencesFragment extends BaseFragment implements PreferencesContract.IView, ViewTreeObserver.OnScrollChangedListener {
    @Inject
    PreferencesPresenter presenter;

    @BindView(R.id.ll_language)
    LinearLayout llLang;
    @BindView(R.id.ll_show_floating_cost)
    LinearLayout llFloatingWindow;
    @BindView(R.id.ll_routes)
    LinearLayout llRoutes;
    @BindView(R.id.ll_nav)
    LinearLayout llNavi;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(com.hbb20.R.id.title)
    ConstraintLayout lTitle;
    @BindView(R.id.sw_theme)
    Switch swTheme;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.ll_theme)
    LinearLayout llTheme;
    @BindView(R.id.ll_diagnostics)
    LinearLayout llDiagnostics;

    @BindView(R.id.ll_policy_parent)
    LinearLayout llPolicyParent;

    @BindView(R.id.ll_policy)
    LinearLayout llPolicy;
    @BindView(R.id.ll_notifications)
    LinearLayout llNotifications;

    @BindView(R.id.tv_ver)
    TextView tvVersion;

    @BindView(R.id.ll_start_navi)
    LinearLayout llStartNavi;

    @BindView(R.id.sw_nav)
    Switch swStartNavi;

    @BindView(R.id.ll_forced_volume)
    LinearLayout llForcedVolume;

    @BindView(R.id.ll_confirm_required)
    LinearLayout llConfirmStatuses;

    @BindView(R.id.ll_expected_payment)
    LinearLayout llExpectedOrders;

    @BindView(R.id.sw_show_floating_cost)
    Switch swFloatingWindow;

    @BindView(R.id.sw_confirm_req)
    Switch swStatusConfirm;

    @BindView(R.id.sw_volume)
    Switch swForcedVolume;

    /**
     * Set only when the routes dialog is opened; refreshRouteList reuses these route-dialog fields
     * instead of rebuilding the dialog.
     */
    private ListView routeList;
    private Dialog routeDialog;
    /**
     * Orders in reversed presenter order. Adapter positions index into this list, so the upload
     * callback and the adapter have to see the same list.
     */
    private List<Order> reloadList;
    private RouteAdapter sAdapter;
    /**
     * Kept so that a second tap on the notifications row does not open another dialog while one is
     * still showing.
     */
    private NotificationManagerDialog notificationManagerDialog;
    private NotificationManager notificationManager;
    /**
     * Built in initViews before any click handler or checkDefaultSettings reads it. Values are the
     * strings "1" and "0", or empty when nothing has been saved yet.
     */
    AppPreferences appPreferences;


    @Override
    protected void initializeDaggerComponent() {
        // Takes the network component from the App instance, so the host activity's application
        // has to be App.
        DaggerPreferencesComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .preferencesModule(new PreferencesModule(this))
                .build().inject(this);
    }

    @SuppressWarnings({"ConstantConditions"})
    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        // Runs first, before any row or switch reads presenter state.
        presenter.initCurrentDriver(getActivity());
        if (getActivity() != null) {
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The report row shows only when the log file is non-empty, and its label adds the rounded
        // file size, for example "Report (12 KB)".
        if (FileUtils.getLogFile(getActivity()).length() > 0) {
            ((View) btnReport.getParent()).setVisibility(View.VISIBLE);
            btnReport.setText(String.format("%s (%s)", getString(R.string.action_bug_report), FileUtils.getSizeRounded(FileUtils.getLogFile(getActivity()))));
        } else {
            ((View) btnReport.getParent()).setVisibility(View.GONE);
        }

        appPreferences = new AppPreferences(getActivity());

        tvVersion.setText(String.format("%s %s", getString(R.string.app_version), Tools.getApplicationVersion(getActivity())));

        // Also registered again in onResume, which removes it first so it is never attached twice.
        scroll.getViewTreeObserver().addOnScrollChangedListener(this);

        llNavi.setOnClickListener(v -> {
            ArrayList<String> radioButtons = new ArrayList<>();

            // MAPS holds indices into ALL_MAPS. The picker position passed to onSelectedNavi is
            // therefore an index into MAPS, not into ALL_MAPS.
            for (int navi : AppParams.MAPS) {
                radioButtons.add(getString(AppParams.ALL_MAPS[navi]));
            }
            UiUtils.showRadioButtonPickerDialog(getActivity().getSupportFragmentManager(), radioButtons,
                    getString(R.string.dialog_navi), presenter.getNavi(),
                    new RadioButtonPickerDialog.PickerListener() {
                        @Override
                        public void onPickerConfirmClicked(int position) {
                            presenter.onSelectedNavi(position);
                        }

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
        });

        tvVersion.setOnClickListener(mView -> {
            new ExperimentalOptionsDialog().show(getActivity().getSupportFragmentManager(),"dExperimentalSettingsDialog");
        });

        if(Tools.isAndroidGoEdition(getActivity())){
            llFloatingWindow.setVisibility(View.GONE);
        } else {
            llFloatingWindow.setOnClickListener(view -> {
                // Acts as a toggle on the stored "1"/"0" string; any value other than "1" counts
                // as off and is switched on.
                if (appPreferences.getText("pref_need_show_floating_window_with_cost").equals("1")) {
                    appPreferences.saveText("pref_need_show_floating_window_with_cost", "0");
                    swFloatingWindow.setChecked(false);
                } else {
                    // From API 23, drawing overlays needs a user grant. Without it the switch
                    // stays off until onActivityResult sees the overlay request with the permission
                    // granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.canDrawOverlays(getActivity())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getActivity().getPackageName()));
                            startActivityForResult(intent, AppConstants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                        } else {
                            appPreferences.saveText("pref_need_show_floating_window_with_cost", "1");
                            swFloatingWindow.setChecked(true);
                        }
                    } else {
                        appPreferences.saveText("pref_need_show_floating_window_with_cost", "1");
                        swFloatingWindow.setChecked(true);
                    }

                }
            });
        }


        llExpectedOrders.setOnClickListener(view -> {
            presenter.getPaymentType();
        });


        llTheme.setOnClickListener((View v) -> {
            // Toggles between theme 0 and 1. The switch, the presenter and the stored "theme" text
            // are all updated before ThemeEvent is posted, so listeners read the new value.
            if (presenter.getTheme() == 0) {
                swTheme.setChecked(true);
                presenter.onSelectedTheme(1);
                appPreferences.saveText("theme", "1");
            } else {
                swTheme.setChecked(false);
                presenter.onSelectedTheme(0);
                appPreferences.saveText("theme", "0");
            }
            EventBus.getDefault().post(new ThemeEvent());
        });

        llLang.setOnClickListener((View v) -> {
            ArrayList<String> langNames = AppParams.getLanguageNames(getActivity());
            UiUtils.showRadioButtonPickerDialog(getActivity().getSupportFragmentManager(), langNames,
                    getString(R.string.dialog_lang_title), presenter.getLanguage(),
                    new RadioButtonPickerDialog.PickerListener() {
                        @Override
                        public void onPickerConfirmClicked(int position) {
                            presenter.onSelectedLanguage(position);
                            // The picker position indexes AppParams.LANGUAGES, so the name list
                            // from getLanguageNames has to follow the same order.
                            appPreferences.saveText("favorite_lang", AppParams.LANGUAGES[position]);
                            EventBus.getDefault().post(new LanguageEvent());
                        }

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
        });
        llDiagnostics.setOnClickListener((View v) -> {
            startActivityForResult(new Intent(getActivity(), DiagnosticsActivity.class), AppConstants.REQUEST_CODE_DIAGNOSTICS);
        });

        llNotifications.setOnClickListener(v -> {
            // A new dialog is created only if none exists or the last one is no longer showing.
            if (notificationManagerDialog == null || !notificationManagerDialog.getDialog().isShowing()) {

                notificationManagerDialog = new NotificationManagerDialog(getActivity());
                notificationManagerDialog.showNow(getActivity().getSupportFragmentManager(), "dNotifyManagerDialog");
                // The listener is attached after showNow, because getDialog only exists once the
                // dialog has been shown synchronously.
                notificationManagerDialog.getDialog().setOnDismissListener(dialog -> {
                    // Sounds are refreshed first, so the loop below sees the sounds chosen in the
                    // dialog.
                    presenter.updateSounds();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        for (Sound sound : presenter.getSoundList()) {
                            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(sound.getChannelId());
                            if (notificationChannel != null && notificationChannel.getSound() != null && !notificationChannel.getSound().getPath().equals(sound.getPath())) {
                                // The sound of an existing channel cannot be changed, so the channel is recreated under a new id
                                notificationManager.deleteNotificationChannel(sound.getChannelId());
                                // The id is parsed as a float, so "3" becomes 4.0 and is stored as
                                // "4.0"; the next change turns "4.0" into "5.0". Non-numeric ids
                                // make parseFloat throw.
                                float newSoundChannelId = Float.parseFloat(sound.getChannelId()) + 1;
                                createNotificationChannel(String.valueOf(newSoundChannelId), sound.getName(), sound.getPath());
                                sound.setChannelId(String.valueOf(newSoundChannelId));
                                sound.save();
                            } else {
                                // Covers channels that are missing, have no sound or have an
                                // unchanged sound; recreating an existing channel with the same id
                                // only updates what Android allows.
                                createNotificationChannel(sound.getChannelId(), sound.getName(), sound.getPath());
                            }
                        }
                    }

                });
            }
        });


        llRoutes.setOnClickListener((View v) -> {
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_order_routes, null);
            reloadList = presenter.getOrders();
            // The reversal is done in place on the list that getOrders returned.
            Collections.reverse(reloadList);
            if (reloadList.size() > 0) {
                sAdapter = new RouteAdapter(getActivity(), position -> {
                    // Uses the field, so after refreshRouteList replaces reloadList, a tap uploads
                    // from the new list.
                    presenter.uploadRoute(getActivity(), reloadList.get(position));
                }, reloadList);
                routeList = view.findViewById(R.id.lv_routes);
                routeList.setAdapter(sAdapter);
                if (!getActivity().isFinishing()) {
                    // Prevents stacking a second routes dialog on one that is still open.
                    if (routeDialog == null || !routeDialog.isShowing()) {
                        routeDialog = new AlertDialog.Builder(getActivity(), R.style.DialogStyleAccent)
                                .setView(view)
                                .setPositiveButton(getString(R.string.btn_close), (dialog, which) -> dialog.dismiss())
                                .create();
                        routeDialog.show();
                    }
                }
            } else {
                // With no orders, only a snackbar is shown and no dialog is built.
                showSnackbar(R.string.setting_upload_not_reqired);
            }
        });

        llPolicy.setOnClickListener((View v) -> {
            // A WorkShiftActivity host opens the policy page through its own method. Any other
            // host gets InfoFragment in fl_work_container with the same arguments.
            Bundle args = new Bundle();
            args.putString("page", InfoFragment.KEY_POLICY);
            if (getActivity() instanceof WorkShiftActivity) {
                ((WorkShiftActivity) getActivity()).showInfoFragment(args);
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().replace(
                        R.id.fl_work_container,
                        InfoFragment.class, args,
                        "ftInfo")
                        .commit();
            }
        });

        // The switch state is not changed here; the presenter calls back checkedStartNavi.
        llStartNavi.setOnClickListener(view -> {
            presenter.changeStartNavi();
        });

        llForcedVolume.setOnClickListener(view -> {
            presenter.changeForcedVolume();
        });

        llConfirmStatuses.setOnClickListener(view -> {
            // Same "1"/"0" toggle as the floating-window row, without any permission step.
            if (appPreferences.getText("pref_status_confirm_required").equals("1")) {
                appPreferences.saveText("pref_status_confirm_required", "0");
                swStatusConfirm.setChecked(false);
            } else {
                appPreferences.saveText("pref_status_confirm_required", "1");
                swStatusConfirm.setChecked(true);
            }
        });
        btnReport.setOnClickListener((View v) -> {
            presenter.prepareReport(getActivity());
        });

        checkDefaultSettings();
    }

    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE is the overlay-permission request started
        // from the floating-window row. The setting turns on only if the grant is now present.
        if ((requestCode == AppConstants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE)) {
            // Checked again on return, because the user may have left the settings page without
            // granting.
            if (Settings.canDrawOverlays(getActivity())) {
                appPreferences.saveText("pref_need_show_floating_window_with_cost", "1");
                swFloatingWindow.setChecked(true);
            }
        }
    }

    @Override
    public void showPaymentSetting(boolean show) {
        if (show) {
            llExpectedOrders.setVisibility(View.VISIBLE);
        } else{
            llExpectedOrders.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings({"unused"})
    @OnClick(R.id.iv_back)
    void onBackPressed() {
        if (getActivity() != null) {
            // Any host that is not a WorkShiftActivity is cast to WorkActivity.
            if (getActivity() instanceof WorkShiftActivity) {
                ((WorkShiftActivity) getActivity()).showRootFragment();
            } else {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        }
    }

    /**
     * Also writes defaults on first run: an empty confirm flag is saved as "1" and shown on, and
     * an empty floating-window flag is saved as "0" and shown off. A stored confirm value other
     * than empty or "1" shows the switch off.
     */
    private void checkDefaultSettings() {
        swTheme.setChecked(presenter.getTheme() != 0);

        if (!appPreferences.getText("pref_status_confirm_required").isEmpty() && !appPreferences.getText("pref_status_confirm_required").equals("1")) {
            swStatusConfirm.setChecked(false);
        } else {
            if (appPreferences.getText("pref_status_confirm_required").isEmpty()) {
                appPreferences.saveText("pref_status_confirm_required", "1");
            }
            swStatusConfirm.setChecked(true);
        }

        if (appPreferences.getText("pref_need_show_floating_window_with_cost").equals("1")) {
            swFloatingWindow.setChecked(true);
        } else {
            if (appPreferences.getText("pref_need_show_floating_window_with_cost").isEmpty()) {
                appPreferences.saveText("pref_need_show_floating_window_with_cost", "0");
            }
            swFloatingWindow.setChecked(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, String path) {
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mChannel.setSound(Uri.parse(path), attributes);
        notificationManager.createNotificationChannel(mChannel);
    }

    @Override
    public void checkedStartNavi(boolean checked) {
        swStartNavi.setChecked(checked);
    }

    @Override
    public void checkedForcedVolume(boolean checked) {
        swForcedVolume.setChecked(checked);
        // Turning forced volume off lowers a music stream that sits at its maximum to half,
        // rounded; for example, max 15 gives Math.round(7.5f) = 8. A lower volume is left as is.
        if (!checked) {
            try {
                if (getActivity() != null) {
                    AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int cnt = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (cnt == max) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                Math.round(max * .5f), 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendReport(Intent intent) {

        // A null intent means the presenter could not build the report. A non-null intent that no
        // app can handle is only logged.
        if (intent == null) {
            showSnackbar(getString(R.string.status_error));
        } else if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Timber.e("NotFoundActivity for sending email");
        }

    }

    @Override
    public void showPolicy(boolean enabled) {
        if (enabled) {
            llPolicyParent.setVisibility(View.VISIBLE);
        } else {
            llPolicyParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshRouteList() {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                reloadList.clear();
                reloadList = presenter.getOrders();
                Collections.reverse(reloadList);
                sAdapter.setReloadList(reloadList);
                sAdapter.notifyDataSetChanged();
                // Closes the dialog once every route has been uploaded and the list is empty.
                if (reloadList.size() == 0 && routeDialog != null && routeDialog.isShowing()) {
                    routeDialog.dismiss();
                }
            });
    }

    @Override
    public void showPaymentType(String paymentType) {
        // The order of these labels has to match BusinessConstants.PAYMENT_TYPE, because the
        // picker position is mapped back through PAYMENT_TYPE[position].
        ArrayList<String> paymentTypes = new ArrayList<String>() {{
            add(getString(R.string.setting_expected_orders_all));
            add(getString(R.string.setting_expected_orders_cash));
            add(getString(R.string.setting_expected_orders_nocash));
        }};
        // A paymentType that is not in PAYMENT_TYPE makes indexOf return -1, and that value is
        // passed as the preselected position.
        UiUtils.showRadioButtonPickerDialog(getActivity().getSupportFragmentManager(), paymentTypes,
                getString(R.string.setting_expected_orders), Arrays.asList(BusinessConstants.PAYMENT_TYPE).indexOf(paymentType),
                new RadioButtonPickerDialog.PickerListener() {
                    @Override
                    public void onPickerConfirmClicked(int position) {
                        presenter.setPaymentType(BusinessConstants.PAYMENT_TYPE[position], getActivity());
                    }

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        scroll.getViewTreeObserver().removeOnScrollChangedListener(this);
        scroll.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the listener added in initViews and onResume, so no scroll callbacks arrive
        // while paused.
        scroll.getViewTreeObserver().removeOnScrollChangedListener(this);
    }


    @Override
    public void onScrollChanged() {
        try {
            // More than 10 pixels of scroll gives the title bar a small elevation; at or near the
            // top it is flat.
            if (scroll.getScrollY() > 10) {
                lTitle.setElevation(getActivity().getResources().getDimension(R.dimen.space_small_ms));
            } else {
                lTitle.setElevation(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_settings;
    }

}
