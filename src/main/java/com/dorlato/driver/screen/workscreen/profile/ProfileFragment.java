/*
 * Shows the stored profile of the current driver and lets the user close the screen or open the
 * documents list. initializeDaggerComponent builds a ProfileComponent from the application's
 * NetworkComponent and a ProfileModule holding this fragment as the view, then injects the
 * presenter. initViews attaches the two click handlers and asks the presenter to load.
 * ProfilePresenter answers by calling showProfile directly, and not at all when there is no
 * current driver. initViews therefore needs the presenter injected and the @BindView fields bound
 * before it runs.
 */
package com.dorlato.driver.screen.workscreen.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workscreen.profile.di.DaggerProfileComponent;
import com.dorlato.driver.screen.workscreen.profile.di.ProfileModule;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsFragment;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.UiUtils;

import javax.inject.Inject;

/**
 * The driver's profile: name, callsign, phone, city, selected car and balance as stored, plus a
 * row that opens the documents screen on top of this one.
 */
public class ProfileFragment extends BaseFragment implements ProfileContract.IView {

    @Inject
    ProfilePresenter presenter;

    @BindView(R.id.iv_profile_close)
    ImageView ivClose;

    @BindView(R.id.tv_profile_name)
    TextView tvName;

    @BindView(R.id.tv_profile_callsign)
    TextView tvCallsign;

    @BindView(R.id.tv_profile_phone)
    TextView tvPhone;

    @BindView(R.id.tv_profile_city)
    TextView tvCity;

    @BindView(R.id.tv_profile_car)
    TextView tvCar;

    @BindView(R.id.tv_profile_balance)
    TextView tvBalance;

    @BindView(R.id.ll_profile_documents)
    View llDocuments;

    @Override
    protected void initializeDaggerComponent() {
        // getActivity() must be non-null here, and its Application must be App, or the cast fails.
        DaggerProfileComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .profileModule(new ProfileModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initViews() {
        // Closing returns to the host's root screen, as the other menu screens do.
        ivClose.setOnClickListener(v -> {
            // With a host of any other type, the click does nothing.
            if (getActivity() instanceof WorkShiftActivity) {
                ((WorkShiftActivity) getActivity()).showRootFragment();
            } else if (getActivity() instanceof WorkActivity) {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        });

        // The documents screen goes on the back stack, so its back button returns here.
        llDocuments.setOnClickListener(v -> {
            // add keeps this fragment in the container beneath the documents screen; the
            // transaction goes through the activity's fragment manager, not this fragment's child
            // manager.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_work_container, new DocumentsFragment(), "ftDocuments")
                    .addToBackStack(null)
                    .commit();
            // The static field gets the same tag that was passed to add.
            WorkShiftActivity.shownFragment = "ftDocuments";
        });

        presenter.loadProfile();
    }

    @Override
    public void showProfile(CurrentDriver currentDriver, Profile profile, Car car) {
        // The callsign is written on every call, so currentDriver must not be null; the presenter
        // only calls with a non-null driver.
        tvCallsign.setText(getString(R.string.profile_screen_callsign, currentDriver.getDriverSign()));
        // With no stored profile, name, phone and city keep whatever text the layout gives them.
        if (profile != null) {
            tvName.setText(profile.getWorkerFio());
            tvPhone.setText(getString(R.string.profile_screen_phone, profile.getWorkerPhone()));
            tvCity.setText(getString(R.string.profile_screen_city, profile.getWorkerCityName()));
        }
        // An empty description hides the row just as a missing car does; this method only ever
        // hides these rows and never makes them visible again.
        if (car != null && !TextUtils.isEmpty(car.getWorkerCarDescr())) {
            tvCar.setText(getString(R.string.profile_screen_car, car.getWorkerCarDescr()));
        } else {
            tvCar.setVisibility(View.GONE);
        }
        if (currentDriver.getBalance() != null && currentDriver.getCurrency() != null) {
            // The text is the balance label, a colon and a space, then the cost formatted by
            // UiUtils with the driver's currency.
            tvBalance.setText(String.format("%s: %s", getString(R.string.second_menu_balance),
                    UiUtils.getCostWithCurrency(getActivity(), Round.getCostInteger(currentDriver.getBalance()), currentDriver.getCurrency())));
        } else {
            tvBalance.setVisibility(View.GONE);
        }
    }
}
