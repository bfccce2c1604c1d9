/*
 * Shows the open-queue orders in a pull-to-refresh list and opens the offer screen when one is
 * tapped. The fragment builds its own component to obtain a FreeOrderListPresenter and asks it to
 * load the list. The presenter answers through showProgressDialog and showFreeOrderList. The
 * adapter receives freeOrderList once, so new data is copied into that same final list instead of
 * replacing it. Reloads happen on each onStart, on a swipe, and on an UpdateOrderListEvent of type
 * 1 received while the fragment is started.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.freeorders;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.list.freeorders.FreeOrder;
import com.dorlato.driver.data.events.orderlists.NewListOrdersEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.di.DaggerFreeOrderListComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.di.FreeOrderListModule;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.list.FreeOrderAdapter;
import com.dorlato.driver.utils.NetworkState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FreeOrderListFragment extends BaseFragment implements FreeOrderListContract.IView {

    @BindView(R.id.rv_orders) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh) CustomSwipeRefreshLayout swipeRefreshLayout;


    @Inject
    FreeOrderListPresenter presenter;

    private FreeOrderAdapter adapter;

    /**
     * Passed to the adapter once. The field is final and is only refilled in place by
     * showFreeOrderList.
     */
    private final List<FreeOrder> freeOrderList = new ArrayList<>();


    @Override
    protected void initializeDaggerComponent() {
        // Injects presenter, with this fragment as the view and the App's network component as the
        // Retrofit source, so getActivity must be non-null here.
        DaggerFreeOrderListComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .freeOrderListModule(new FreeOrderListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_order_list;
    }


    @Override
    protected void initViews() {
        // Needs presenter already injected. It must also run before getProfile on the next line,
        // because getProfile reads the driver that this call caches in the presenter.
        presenter.initCurrentDriver();

        adapter = new FreeOrderAdapter(getActivity(), presenter.getProfile(), freeOrderList, (orderId) -> {
            // A tap may arrive after the fragment is detached, and with no activity the tap is
            // ignored.
            if (getActivity() != null) {
                if (NetworkState.isConnectedToInternet(getActivity())) {
                    Intent intent = new Intent(getContext(), OrderOfferActivity.class);
                    intent.putExtra("order_id", orderId);
                    // The code and typeOrder extras both depend on the taximeter flag, so the two
                    // values always switch together.
                    intent.putExtra("code", App.Companion.isTaximeterActive() ? "113" : "17");
                    intent.putExtra("typeOrder", App.Companion.isTaximeterActive() ? 6 : 1);
                    intent.putExtra("source", "free");
                    startActivity(intent);
                } else {
                    showSnackbar(getActivity().getString(R.string.error_network));
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new FreeOrderAdapter.DividerCustomItemDecoration(getActivity()));

        // A swipe reloads the list, and the presenter's request callbacks then turn the spinner on
        // and off.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadFreeOrderList(getActivity()));
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (getActivity() != null) {
            // Posts the work to the UI thread whatever thread the caller is on, because the swipe
            // layout is touched here.
            getActivity().runOnUiThread(() -> {
                try {
                    // swipeRefreshLayout becomes null when the view bindings are cleared, so a
                    // late callback skips the update.
                    if (swipeRefreshLayout != null) {
                        // Changes the state only when it differs, so repeated show or hide calls
                        // do nothing.
                        if (show && !swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(true);
                        if (!show && swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void showFreeOrderList(List<FreeOrder> list) {
        // Clears and refills the adapter's list in place, and one notifyDataSetChanged then
        // redraws every row.
        freeOrderList.clear();
        // Sorts the caller's list in place by FreeOrder's natural ordering. That ordering, not the
        // order the list arrived in, decides what is displayed.
        Collections.sort(list);
        freeOrderList.addAll(list);
        adapter.notifyDataSetChanged();

        // Announces the new count with type 1, the same value onEvent checks; an empty list posts
        // 0.
        EventBus.getDefault().post(new NewListOrdersEvent(1, list.size()));


        // Stops the spinner as soon as the list is shown, without waiting for
        // showProgressDialog(false).
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop. EventBus rejects a second
        // registration of the same subscriber, so this pairing must stay symmetric.
        EventBus.getDefault().register(this);
        // Reloads every time the fragment is started, not only when it is first created.
        presenter.loadFreeOrderList(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateOrderListEvent event) {
        // Events for other list types are ignored.
        if (event.getType() == 1) presenter.loadFreeOrderList(getActivity());
    }
}
