/*
 * Runs the driver's work screen: a main menu bar, a sliding second menu, and a container frame
 * whose content is swapped among fragments by menu taps. initViews sizes both menus after layout,
 * wires the taps that need no profile and shows the main fragment; initParams, reached through the
 * view contract once a Profile is known, wires the profile and chat-or-orders entries. Whether the
 * second menu is open lives only in its view tag, which the toggle button, every hide/show call
 * and back handling read and write. initViews uses the injected presenter, so injection must
 * finish before it runs.
 */
package com.dorlato.driver.screen.workscreen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.ServiceInfo;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.screen.base.BaseActivity;
import com.dorlato.driver.screen.communication.CommunicationFragment;
import com.dorlato.driver.screen.entrancescreen.EntranceActivity;
import com.dorlato.driver.screen.income.IncomeFragment;
import com.dorlato.driver.screen.workscreen.browser.InfoFragment;
import com.dorlato.driver.screen.workscreen.main.MainWorkFragment;
import com.dorlato.driver.screen.workscreen.ownorders.OrdersWorkFragment;
import com.dorlato.driver.screen.workscreen.profile.ProfileFragment;
import com.dorlato.driver.screen.workscreen.settings.PreferencesFragment;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListFragment;
import com.dorlato.driver.utils.UiUtils;

import javax.inject.Inject;

public class WorkActivity extends BaseActivity implements WorkContract.IView {

    @Inject
    WorkPresenter presenter;
    @Inject
    TaxiServiceRepository taxiServiceRepository;

    /**
     * Stored as llMenuSecond's tag and read back with Integer.parseInt(tag.toString()), so the tag
     * must always hold one of these two ints.
     */
    private final int MENU_IS_SHOW = 1;
    private final int MENU_IS_HIDDEN = 0;

    /**
     * Each array holds one theme attribute, read at index 0 with -1 as fallback; all three are
     * obtained once in initViews and recycled in onDestroy.
     */
    private TypedArray taChat;
    private TypedArray taOrders;
    private TypedArray icProfile;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.ll_menu_second)
    LinearLayout llMenuSecond;
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.fl_work_container)
    FrameLayout flContainer;
    @BindView(R.id.sdv_photo)
    SimpleDraweeView sdvPhoto;
    @BindView(R.id.sdv_photo_main)
    SimpleDraweeView sdvPhotoMain;
    @BindView(R.id.tv_profile)
    TextView tvWorkerName;
    @BindView(R.id.iv_sec_menu_3)
    ImageView ivSecMenu3;
    @BindView(R.id.fl_mainmenu_1)
    FrameLayout flMainMenu1;
    @BindView(R.id.fl_mainmenu_2)
    FrameLayout flMainMenu2;
    @BindView(R.id.fl_mainmenu_3)
    FrameLayout flMainMenu3;
    @BindView(R.id.fl_mainmenu_4)
    FrameLayout flMainMenu4;
    @BindView(R.id.fl_mainmenu_5)
    FrameLayout flMainMenu5;
    @BindView(R.id.rl_second_menu_1)
    View rlSecondMenu1;
    @BindView(R.id.rl_second_menu_2)
    View rlSecondMenu2;
    @BindView(R.id.rl_second_menu_3)
    View rlSecondMenu3;
    @BindView(R.id.rl_second_menu_4)
    View rlSecondMenu4;
    @BindView(R.id.rl_second_menu_5)
    View rlSecondMenu5;
    @BindView(R.id.rl_second_menu_6)
    View rlSecondMenu6;
    @BindView(R.id.rl_second_menu_7)
    View rlSecondMenu7;

    private FragmentManager fragmentManager;
    /**
     * Only the flMainMenu3 handler uses this; it begins and commits the transaction within the
     * same tap.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Created lazily on the first tap and reused after that, so a fragment keeps its instance when
     * swapped out and back in. fragmentOrdersWork is shared by rlSecondMenu2 and flMainMenu3,
     * fragmentInfo by flMainMenu4 and rlSecondMenu5, and fragmentProfile by rlSecondMenu1 and
     * flMainMenu2.
     */
    private Fragment fragmentOrdersWork;
    private Fragment fragmentProfile;
    private Fragment fragmentChat;
    private Fragment fragmentIncome;
    private Fragment fragmentInfo;
    private Fragment fragmentWorkerTariffs;

    /**
     * True only until the first replaceMainFragment call, so only the first MainWorkFragment gets
     * the "force" argument.
     */
    private boolean forcedProfileLoading = true;

    @Override
    protected void initializeDaggerComponent() {
        // The component combines the app-wide network component with a WorkModule holding this
        // activity as the view, then fills the presenter and taxiServiceRepository fields.
        DaggerWorkComponent.builder()
                .networkComponent(((App) getApplication()).getNetworkComponent())
                .workModule(new WorkModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_work;
    }

    @Override
    protected void initViews() {

        taChat = getTheme().obtainStyledAttributes(new int[]{R.attr.chat});
        taOrders = getTheme().obtainStyledAttributes(new int[]{R.attr.orders});

        // A loadBalance failure is caught and printed so that the rest of the screen setup still
        // runs.
        presenter.initWorker(this);

        try {
            presenter.loadBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One RoundingParams instance is shared by both photo views, rounding them to circles
        // using the bitmap-only method.
        RoundingParams rp = new RoundingParams();
        rp.setRoundAsCircle(true);
        rp.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);

        sdvPhoto.getHierarchy().setRoundingParams(rp);
        sdvPhotoMain.getHierarchy().setRoundingParams(rp);
        icProfile = getTheme().obtainStyledAttributes(new int[]{R.attr.profile});

        // Both photo views start with the theme's profile icon until updateDriver supplies a
        // photo.
        sdvPhoto.setImageResource(icProfile.getResourceId(0, -1));
        sdvPhotoMain.setImageResource(icProfile.getResourceId(0, -1));

        fragmentManager = getSupportFragmentManager();

        // post defers this until after layout, when getWidth and getHeight return measured sizes.
        // In portrait the bar's height becomes a fifth of its width (1080 px wide gives 216 px
        // high); in landscape its width becomes a fifth of its height. Other orientation values
        // leave the params as they are.
        llMenu.post(() -> {
            final int height = llMenu.getHeight();
            final int width = llMenu.getWidth();
            final int orientation = getResources().getConfiguration().orientation;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llMenu.getLayoutParams();
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    layoutParams.height = width / 5;
                    layoutParams.width = width;
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    layoutParams.height = height;
                    layoutParams.width = height / 5;
                    break;
            }
            llMenu.setLayoutParams(layoutParams);
        });

        // Pins the second menu to its measured size without margins, then animates it to a
        // translation of minus its width on Y (portrait) or minus its height on X (landscape), to
        // match the hidden tag set below.
        llMenuSecond.post(() -> {
            final int height = llMenuSecond.getHeight();
            final int width = llMenuSecond.getWidth();
            final int orientation = getResources().getConfiguration().orientation;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llMenuSecond.getLayoutParams();
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    layoutParams.height = height;
                    layoutParams.width = width;
                    layoutParams.setMargins(0, 0, 0, 0);
                    llMenuSecond.animate().translationY(-width);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    layoutParams.height = height;
                    layoutParams.width = width;
                    layoutParams.setMargins(0, 0, 0, 0);
                    llMenuSecond.animate().translationX(-height);
                    break;
            }
            llMenuSecond.setLayoutParams(layoutParams);
        });

        // Set at once, before the posted runnables run, so a tap arriving before layout already
        // reads the menu as hidden.
        llMenuSecond.setTag(MENU_IS_HIDDEN);

        // Toggle for the second menu: it first makes an INVISIBLE menu VISIBLE so the slide can be
        // seen, then lets the tag choose hide or show.
        flMainMenu1.setOnClickListener(view -> {
            if (llMenuSecond.getVisibility() == View.INVISIBLE) {
                llMenuSecond.setVisibility(View.VISIBLE);
            }
            if (Integer.parseInt(llMenuSecond.getTag().toString()) == MENU_IS_SHOW) {
                hideMenuSecond(getResources().getConfiguration().orientation);
            } else {
                showMenuSecond(getResources().getConfiguration().orientation);
            }
        });

        flMainMenu4.setOnClickListener(view -> {
            if (fragmentInfo == null) {
                fragmentInfo = new InfoFragment();
            }
            // replace without addToBackStack, so Back from here falls through to
            // replaceMainFragment instead of restoring the previous fragment.
            fragmentManager.beginTransaction().replace(R.id.fl_work_container, fragmentInfo, "ftInfo")
                    .commit();
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        flMainMenu5.setOnClickListener(view -> {
            // Settings open only when the presenter has both a current driver and a profile;
            // otherwise a retry snackbar is shown. Either way the second menu is hidden.
            if (presenter.getCurrentDriver() == null || presenter.getProfile() == null) {
                showSnackbar(getString(R.string.error_try_again));
            } else {
                fragmentManager.beginTransaction().replace(R.id.fl_work_container, new PreferencesFragment(), "ftSettings")
                        .commit();
            }
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        rlSecondMenu2.setOnClickListener(view -> {
            if (fragmentOrdersWork == null) {
                fragmentOrdersWork = new OrdersWorkFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.fl_work_container, fragmentOrdersWork, "ftOrdersWork")
                    .commit();
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        rlSecondMenu3.setOnClickListener(view -> {
            // callOnClick runs the toggle above, which flips the menu according to its tag; the
            // hideMenuSecond call at the end leaves it hidden in every case. Income is put on the
            // back stack, so Back pops it.
            flMainMenu1.callOnClick();
            if (fragmentIncome == null) {
                fragmentIncome = new IncomeFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.fl_work_container, fragmentIncome, "ftIncome")
                    .addToBackStack(null)
                    .commit();
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        rlSecondMenu4.setOnClickListener(view -> {
            // When the presenter reports trips unavailable, a module-disabled snackbar is shown
            // instead of opening the list.
            if (presenter.checkTripAvailable()) {
                final TripListFragment fragmentTripList = new TripListFragment();
                // The trip list is added on top of the current fragment rather than replacing it,
                // and goes on the back stack so Back removes it. commitAllowingStateLoss allows
                // the commit even after state has been saved, at the cost of losing it on restore.
                fragmentManager.beginTransaction().add(R.id.fl_work_container,
                        fragmentTripList,
                        "ftTripList")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                showSnackbar(getString(R.string.error_module_disabled));
            }
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        rlSecondMenu5.setOnClickListener(view -> {
            flMainMenu1.callOnClick();
            if (fragmentInfo == null) {
                fragmentInfo = new InfoFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.fl_work_container, fragmentInfo, "ftInfo")
                    .commit();
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        rlSecondMenu6.setOnClickListener(view -> {
            if (presenter.getCurrentDriver() == null || presenter.getProfile() == null) {
                showSnackbar(getString(R.string.error_try_again));
            } else {
                fragmentManager.beginTransaction().replace(R.id.fl_work_container, new PreferencesFragment(), "ftSettings")
                        .commit();
            }
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        rlSecondMenu7.setOnClickListener(view -> {
            // finish() removes this screen, so Back from the entrance screen does not come back
            // here.
            startActivity(new Intent(this, EntranceActivity.class));
            finish();
        });

        // This first call passes the force flag, because forcedProfileLoading is still true.
        replaceMainFragment();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(final Sound sound, final NotificationChannel channel) {
        // Creates the channel only when none with that id exists yet; an existing channel with the
        // same id is left unchanged.
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel notificationChannel = manager.getNotificationChannel(channel.getId());
        if (notificationChannel == null) {
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public void initParams(Profile profile) {
        // A value of 1 picks the chat icon here and makes flMainMenu3 open the communication
        // fragment; any other value picks orders for both.
        if (profile.getShowChatWithDispatcherBeforeStartShift() == 1) {
            ivSecMenu3.setImageResource(taChat.getResourceId(0, -1));
        } else {
            ivSecMenu3.setImageResource(taOrders.getResourceId(0, -1));
        }
        // These listeners are set here rather than in initViews, so the items respond only after
        // initParams has run. The flMainMenu3 handler captures this profile, so its choice changes
        // only when initParams is called again.
        rlSecondMenu1.setOnClickListener(view -> {
            if (fragmentProfile == null) {
                fragmentProfile = new ProfileFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.fl_work_container, fragmentProfile, "ftProfile")
                    .commit();
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        flMainMenu2.setOnClickListener(view -> {
            if (fragmentProfile == null) {
                fragmentProfile = new ProfileFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.fl_work_container, fragmentProfile, "ftProfile")
                    .commit();
            hideMenuSecond(getResources().getConfiguration().orientation);
        });

        flMainMenu3.setOnClickListener(view -> {
            fragmentTransaction = fragmentManager.beginTransaction();
            if (profile.getShowChatWithDispatcherBeforeStartShift() == 1) {
                if (fragmentChat == null) {
                    fragmentChat = new CommunicationFragment();
                }
                fragmentTransaction.replace(R.id.fl_work_container, fragmentChat, "ftCommunication");
            } else {
                if (fragmentOrdersWork == null) {
                    fragmentOrdersWork = new OrdersWorkFragment();
                }
                fragmentTransaction.replace(R.id.fl_work_container, fragmentOrdersWork, "ftOrdersWork");
            }
            fragmentTransaction.commit();
            hideMenuSecond(getResources().getConfiguration().orientation);
        });
    }

    /**
     * Slides up by the menu's own height in portrait; every other orientation slides left by its
     * own width. The content frame becomes visible again and the keyboard is hidden.
     */
    public void hideMenuSecond(final int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                llMenuSecond.animate().translationY(-llMenuSecond.getHeight());
                break;
            default:
                llMenuSecond.animate().translationX(-llMenuSecond.getWidth());
                break;
        }
        llMenuSecond.setTag(MENU_IS_HIDDEN);
        flContainer.setVisibility(View.VISIBLE);
        UiUtils.hideKeyboard(getApplicationContext());
    }

    /**
     * Animates the translation back to zero and sets the content frame to GONE, so the open menu
     * replaces the content rather than overlaying it.
     */
    private void showMenuSecond(final int orientation) {
        UiUtils.hideKeyboard(this);
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                llMenuSecond.animate().translationY(0);
                break;
            default:
                llMenuSecond.animate().translationX(0);
                break;
        }
        llMenuSecond.setTag(MENU_IS_SHOW);
        flContainer.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh MainWorkFragment on each call; it is added with no tag and no back stack
     * entry.
     */
    public void replaceMainFragment() {
        final MainWorkFragment fragment = new MainWorkFragment();
        if (forcedProfileLoading) {
            final Bundle bundle = new Bundle();
            bundle.putInt("force", 1);
            fragment.setArguments(bundle);
        }
        fragmentManager.beginTransaction().replace(R.id.fl_work_container, fragment).commit();
        forcedProfileLoading = false;
    }

    /**
     * A photo that fails to parse is caught and printed, leaving the previous image shown; a null
     * photo restores the placeholder icon. The worker's name is then written to the service record
     * found by the current driver's sign and saved.
     */
    public void updateDriver(final Profile worker) {
        if (worker.getWorkerPhoto() != null) {
            try {
                final Uri uriPhoto = Uri.parse(worker.getWorkerPhoto());
                sdvPhoto.setImageURI(uriPhoto);
                sdvPhotoMain.setImageURI(uriPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sdvPhoto.setImageResource(icProfile.getResourceId(0, -1));
            sdvPhotoMain.setImageResource(icProfile.getResourceId(0, -1));
        }
        final ServiceInfo taxiService = taxiServiceRepository.getTaxiServiceByDriverSign(worker.getCurrentDriver().getDriverSign());
        taxiService.setWorkerFio(worker.getWorkerFio());
        taxiService.save();
    }

    public void setTariff(final View view) {
        // Expects a WorkerTariffsFragment tagged "ftTariffs" to be present and forwards the view
        // to it.
        final WorkerTariffsFragment fragment = (WorkerTariffsFragment) fragmentManager.findFragmentByTag("ftTariffs");
        fragment.setTariff(view);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first; the three typed arrays are recycled here, so nothing
        // may read them after this point.
        presenter.onDestroyView();
        taChat.recycle();
        taOrders.recycle();
        icProfile.recycle();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open second menu first, then pops the fragment back stack, and otherwise
        // shows a fresh main fragment. super is never called, so Back never closes this activity
        // from here.
        if (Integer.parseInt(llMenuSecond.getTag().toString()) == MENU_IS_SHOW) {
            hideMenuSecond(getResources().getConfiguration().orientation);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (Integer.parseInt(llMenuSecond.getTag().toString()) == MENU_IS_SHOW) {
            hideMenuSecond(getResources().getConfiguration().orientation);
        } else {
            replaceMainFragment();
        }
    }
}
