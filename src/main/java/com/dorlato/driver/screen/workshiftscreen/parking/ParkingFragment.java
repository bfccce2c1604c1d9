/*
 * Shows the nearby parkings in a swipe-to-refresh list and lets the driver tap one to join its
 * queue. Dagger injects the presenter with this fragment as its view; initViews then initialises
 * the presenter and asks it for the list, and the presenter calls back into the IView methods
 * here. The adapter is built in onAttach around the parkingList field, so it exists before
 * initViews attaches it to the RecyclerView. An exit button returns to the host activity's main
 * content, and a full-screen progress view replaces the list while a request runs.
 */
package com.dorlato.driver.screen.workshiftscreen.parking;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.screen.base.adapter.BaseItemsAdapter;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.list.OnItemClickListener;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.parking.di.DaggerParkingComponent;
import com.dorlato.driver.screen.workshiftscreen.parking.di.ParkingModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ParkingFragment extends BaseFragment
        implements ParkingContract.IView, OnItemClickListener<IHasId> {
    @Inject
    ParkingPresenter presenter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_parking)
    RecyclerView recyclerView;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.p_full_dialog)
    View pFullDialog;
    private BaseItemsAdapter adapter;
    private Context context;
    /**
     * Backing list handed to the adapter in onAttach; it is refilled in place on each new result
     * rather than replaced.
     */
    private final List<IHasId> parkingList = new ArrayList<>();

    @Override
    protected void initializeDaggerComponent() {
        // Builds the component from the application's network component and a module wrapping this
        // fragment, which becomes the ParkingContract.IView the presenter is constructed with.
        DaggerParkingComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .parkingModule(new ParkingModule(this))
                .build().inject(this);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.context = context;
        adapter = new BaseItemsAdapter(this);
        adapter.setItem(parkingList);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_parking;
    }

    @Override
    protected void initViews() {
        // Must precede getParkingList below, since it loads the current driver and initialises the
        // repository that the request uses.
        presenter.init(getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // Any host other than WorkShiftActivity is treated as a WorkActivity.
        ivExit.setOnClickListener(view -> {
            if (getActivity() instanceof WorkShiftActivity) {
                ((WorkShiftActivity) getActivity()).showRootFragment();
            } else {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so older devices keep the header
        // flat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
                // Raises the exit button's container once the list has scrolled more than 10
                // pixels, casting a shadow over the content, and drops it back to flat near the
                // top.
                if (recyclerView.computeVerticalScrollOffset() > 10) {
                    ((View) ivExit.getParent()).setElevation(getActivity().getResources().getDimensionPixelOffset(R.dimen.space_small_ms));
                } else {
                    ((View) ivExit.getParent()).setElevation(0);
                }
            });
        }

        // Pull-to-refresh and the first load go through the same presenter call.
        refreshLayout.setOnRefreshListener(() -> presenter.getParkingList());
        presenter.getParkingList();
    }

    @Override
    public void showParkingList(List<IHasId> list) {
        try {
            // Stops the pull-to-refresh spinner, which the presenter never touches itself.
            refreshLayout.setRefreshing(false);
            parkingList.clear();
            parkingList.addAll(list);
            adapter.setItem(list);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemClick(IHasId item) {
        // Items come from the presenter's list of Parking objects, so the cast holds for them.
        presenter.setParkingQueue((Parking) item);
    }

    @Override
    public void showFavoriteParking(Parking parking) {
        // Redraws rows because the presenter has just updated selection and queue data on the same
        // Parking objects; only a WorkShiftActivity host is told which parking is chosen.
        adapter.notifyDataSetChanged();
        if (getActivity() != null && getActivity() instanceof WorkShiftActivity) {
            ((WorkShiftActivity) getActivity()).showParking(parking);
        }
    }

    @Override
    public void showProgressDialog(boolean action) {
        try {
            // The list and the full-screen progress view swap places: true hides the list, false
            // shows it again.
            if (action) {
                refreshLayout.setVisibility(View.GONE);
                pFullDialog.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                pFullDialog.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }
}
