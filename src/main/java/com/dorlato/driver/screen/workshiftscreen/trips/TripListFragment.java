/*
 * Shows the driver's trips in a pull-to-refresh list and opens trip creation or trip details on
 * top of itself. initializeDaggerComponent injects the presenter. initViews loads the current
 * driver and wires the buttons, the list and the refresh gesture. onStart asks the presenter for
 * trips, which come back through showTripList. Loading, empty and hidden states are drawn on one
 * shared full-screen dialog view.
 */
package com.dorlato.driver.screen.workshiftscreen.trips;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.network.response.trip.TripListResult;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.trips.di.DaggerTripListComponent;
import com.dorlato.driver.screen.workshiftscreen.trips.di.TripListModule;
import com.dorlato.driver.screen.workshiftscreen.trips.list.TripListAdapter;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoFragment;
import com.dorlato.driver.utils.DebouncingOnClickListener;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TripListFragment extends BaseFragment implements TripListContract.IView {


    @Inject
    TripListPresenter presenter;

    @BindView(R.id.rv_trips)
    RecyclerView rvTrips;
    @BindView(R.id.swipe_refresh)
    CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fab_add_trip)
    FloatingActionButton btnAddTrip;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.fullscreen_dialog)
    View fullscreenDialog;

    private FragmentManager fragmentManager;


    private TripListAdapter adapter;

    /**
     * This list is handed to the adapter when the adapter is created, and afterwards it is only
     * cleared and refilled here, never replaced.
     */
    private final List<TripListResult> tripList = new ArrayList<TripListResult>();

    @Override
    protected void initializeDaggerComponent() {
        // Needs the activity to be attached, because the network component comes from the App
        // object reached through the activity's application.
        DaggerTripListComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .tripListModule(new TripListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {

        // The driver read here is what every later tripListRequest sends, so this call has to come
        // before the first request in onStart.
        presenter.initCurrentDriver();

        fragmentManager = getActivity().getSupportFragmentManager();

        btnAddTrip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                if (getActivity() != null) {

                    // Trip creation opens only under WorkShiftActivity. Under any other host a
                    // snackbar with trip_shift_required is shown instead.
                    if (getActivity() instanceof WorkShiftActivity) {
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .add(R.id.fl_work_container, new CreateTripFragment(), "ftTripCreate")
                                .setMaxLifecycle(TripListFragment.this, Lifecycle.State.CREATED)
                                .addToBackStack(null)
                                .commit();
                        // Records the screen on top in a static field of WorkShiftActivity, using
                        // the same tag that was passed to add.
                        WorkShiftActivity.shownFragment = "ftTripCreate";
                    } else {
                        showSnackbar(R.string.trip_shift_required);
                    }
                }
            }
        });

        // Closing returns to WorkShiftActivity's root screen when that is the host. Otherwise the
        // host is cast to WorkActivity and its main fragment is replaced.
        ivExit.setOnClickListener(view -> {

            if (getActivity() != null) {
                if (getActivity() instanceof WorkShiftActivity) {
                    ((WorkShiftActivity) getActivity()).showRootFragment();
                } else {
                    ((WorkActivity) getActivity()).replaceMainFragment();
                }
            }
        });

        adapter = new TripListAdapter(
                getActivity(),
                tripList,
                trip -> {
                    // This is the same transaction as trip creation, but commitAllowingStateLoss
                    // lets it go through even after the activity's state was saved, where commit
                    // would throw.
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .add(R.id.fl_work_container, TripInfoFragment.Companion.createInstance(trip, false), "ftTripInfo")
                            .setMaxLifecycle(TripListFragment.this, Lifecycle.State.CREATED)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    WorkShiftActivity.shownFragment = "ftTripInfo";
                }
        );
        rvTrips.setHasFixedSize(true);
        rvTrips.setAdapter(adapter);
        rvTrips.addItemDecoration(new TripListAdapter.DividerCustomItemDecoration(getActivity()));


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rvTrips.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Once the list has scrolled more than 10 pixels, the exit button's container gets
                // the small elevation, and at 10 or fewer it goes flat again. The listener is set
                // only from API 23 (M), so on older devices the elevation never changes.
                if (rvTrips.computeVerticalScrollOffset() > 10)
                    ((View) ivExit.getParent()).setElevation(getActivity().getResources().getDimensionPixelOffset(R.dimen.space_small_ms));
                else
                    ((View) ivExit.getParent()).setElevation(0f);
            });
        }

        // A pull-to-refresh passes true, so the presenter skips the full-screen progress and the
        // layout's own spinner is the only indicator. showTripList stops that spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.tripListRequest(true);
        });

    }

    @Override
    public void showProgressDialog(boolean visible) {
        // One dialog view carries the LOADING, HIDDEN and WARNING states. WARNING is set only by
        // showTripList.
        if (visible) {
            UiUtils.changeFullscreenDialogState(
                    fullscreenDialog,
                    "LOADING",
                    null,
                    null);
        } else {
            UiUtils.changeFullscreenDialogState(
                    fullscreenDialog,
                    "HIDDEN",
                    null,
                    null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start. Trip details and trip creation are added on top with this
        // fragment held at CREATED, so coming back starts it again and shows current data.
        presenter.tripListRequest(false);
    }

    @Override
    public void showTripList(ArrayList<TripListResult> tripList) {
        try {
            // Clearing first makes a refresh replace the list instead of appending to it, so an
            // empty result empties the list on screen as well.
            this.tripList.clear();
            // Trips with status 37 or 120 are not listed
            for (TripListResult trip : tripList) {
                if (!trip.getStatusId().equals("37") && !trip.getStatusId().equals("120"))
                    this.tripList.add(trip);
            }
            adapter.notifyDataSetChanged();
            // This field becomes null once the view binding's unbind has run, so the check
            // protects a result that arrives after that.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // The presenter hides the progress before this, so the warning stays when no trip is
            // left to list.
            if (this.tripList.isEmpty()) UiUtils.changeFullscreenDialogState(
                    fullscreenDialog,
                    "WARNING",
                    null,
                    getString(R.string.error_empty_list));
        }catch (Exception e){
            // Any exception from filtering, notifying or showing the warning is printed and
            // dropped. A null status id or a detached fragment at getString are examples. The list
            // is left as far as it got.
            e.printStackTrace();
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_triplist;
    }

}
