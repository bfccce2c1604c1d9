/*
 * Shows reserved and open pre-orders in a RecyclerView with pull-to-refresh, acting as the view
 * that its injected presenter drives. The Dagger component fills the presenter first, initViews
 * asks it to cache the current driver, and onStart registers on the EventBus and requests a load.
 * Results come back through showFreeOrderList, which refills the backing list the adapter was
 * given. Tapping an item opens the order offer screen when the device is online.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.preorders;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.list.preorders.PreOrder;
import com.dorlato.driver.data.events.orderlists.NewListOrdersEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.di.DaggerPreOrderListComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.di.PreOrderListModule;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.list.PreOrderAdapter;
import com.dorlato.driver.utils.NetworkState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreOrderListFragment extends BaseFragment implements PreOrderListContract.IView, PreOrderAdapter.ItemClickListener {

    @Inject PreOrderListPresenter presenter;

    @BindView(R.id.rv_orders) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh) CustomSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Final and refilled in place, so the object handed to the adapter in initViews stays the one
     * that showFreeOrderList updates.
     */
    private final List<PreOrder> preOrderList = new ArrayList<>();

    private PreOrderAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_order_list;
    }

    @Override
    protected void initializeDaggerComponent() {
        DaggerPreOrderListComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .preOrderListModule(new PreOrderListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        // Must run before any load, because loadPreOrderList passes the cached driver to the
        // repository, and that driver stays null until this call.
        presenter.initCurrentDriver();
        adapter = new PreOrderAdapter(getContext(), this, preOrderList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new PreOrderAdapter.DividerCustomItemDecoration(getContext()));
        // A swipe goes through onRefresh, which simply repeats the full load.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.onRefresh());
    }

    @Override
    public void showFreeOrderList(List<PreOrder> orders) {
        preOrderList.clear();
        // Sorts the caller's list in place by PreOrder's natural ordering, so the presenter's list
        // is reordered too, not just the copy.
        Collections.sort(orders);
        preOrderList.addAll(orders);
        // Posts the new count with the type value 2, the same value onEvent filters on; for
        // example, two reserved and three open orders post (2, 5).
        EventBus.getDefault().post(new NewListOrdersEvent(2, orders.size()));
        adapter.notifyDataSetChanged();
        // Stops a pull-to-refresh spinner once data arrives. The null check covers calls that come
        // after unbind has cleared the view fields.
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void eventSelected(String orderId, boolean isReserved) {
        // Does nothing when detached, since both the connectivity check and the snackbar need the
        // activity.
        if(getActivity() != null) {
            if(NetworkState.isConnectedToInternet(getActivity())) {
                Intent intent = new Intent(getContext(), OrderOfferActivity.class);
                intent.putExtra("order_id", orderId);
                // Reserved items send code "55" and typeOrder 4, and all others send code "7" and
                // typeOrder 2. The source is always "pre".
                intent.putExtra("code", isReserved ? "55" : "7");
                intent.putExtra("typeOrder", isReserved ? 4 : 2);
                intent.putExtra("source", "pre");
                startActivity(intent);
            } else {
                showSnackbar(getActivity().getString(R.string.error_network));
            }
        }
    }

    @Override
    public void showProgressDialog(boolean isShow) {
        if (getActivity() != null) {
            // Posted to the UI thread so the presenter may call it from any thread. The refreshing
            // checks skip redundant toggles, and any exception is only logged.
            getActivity().runOnUiThread(() -> {
                try {
                    if (swipeRefreshLayout != null) {
                        if (isShow && !swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(true);
                        if (!isShow && swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(UpdateOrderListEvent event){
        // Reloads only for type 2, the value this list posts in NewListOrdersEvent, and ignores
        // other types. Events arrive only between onStart and onStop.
        if(event.getType() == 2){
            presenter.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers before loading so no update event is missed during the request. Each onStart
        // reloads the list.
        EventBus.getDefault().register(this);
        presenter.loadPreOrderList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart, so a stopped fragment gets no events and triggers
        // no reloads.
        EventBus.getDefault().unregister(this);
    }
}
