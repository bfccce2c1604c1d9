/*
 * Shows the driver's own orders in a pull-to-refresh list and passes user actions to the injected
 * presenter. initializeDaggerComponent runs first. initViews then reads the current driver and
 * gives the adapter the shared ownOrderList, which showOwnOrderList refills in place. onStart
 * registers on the EventBus and loads the list, and onStop unregisters, so UpdateOrderListEvent
 * refreshes arrive only while the fragment is started. A tap goes through eventSelected: the
 * presenter checks active orders, and every other type opens the offer screen directly.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.ownorders;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;
import com.dorlato.driver.data.events.orderlists.NewListOrdersEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.views.CustomSwipeRefreshLayout;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.di.DaggerOwnOrderListComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.di.OwnOrderListModule;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.list.OwnOrderAdapter;
import com.dorlato.driver.utils.NetworkState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OwnOrderListFragment extends BaseFragment implements OwnOrderListContract.IView, OwnOrderAdapter.ItemClickListener {

    @Inject
    OwnOrderListPresenter presenter;

    @BindView(R.id.rv_orders)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    CustomSwipeRefreshLayout swipeRefreshLayout;

    private OwnOrderAdapter adapter;             //адаптер списка заказов
    private final List<OwnOrder> ownOrderList = new ArrayList<>();      //лист заказов


    @Override
    protected void initializeDaggerComponent() {
        // The network component comes from the App object, and the module is built around this
        // fragment, so the presenter receives this fragment as its view.
        DaggerOwnOrderListComponent.builder()
                .networkComponent(((App) (getActivity().getApplication())).getNetworkComponent())
                .ownOrderListModule(new OwnOrderListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        presenter.initCurrentDriver();  //инициализация текущего водителя

        //заполняет адаптер списка заказов данными
        adapter = new OwnOrderAdapter(getContext(), this, ownOrderList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new OwnOrderAdapter.DividerCustomItemDecoration(getContext()));

        // A swipe only asks the presenter to reload; showOwnOrderList or showProgressDialog(false)
        // stops the spinner again.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.onRefresh());
    }


    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_order_list;
    }


    //метод, который собирает данные в общий лист ownorders
    @Override
    public void showOwnOrderList(List<OwnOrder> list) {
        // Clears and refills the same list instance that was passed to the adapter in initViews
        // instead of assigning a new list, then notifyDataSetChanged redraws it.
        ownOrderList.clear();
        // Sorts the caller's list in place by OwnOrder's natural ordering, so the presenter's list
        // is reordered as well.
        Collections.sort(list);
        ownOrderList.addAll(list);
        adapter.notifyDataSetChanged();
        // Posts type 0 and the new count; for example, three orders post NewListOrdersEvent(0, 3),
        // and an empty result posts a count of 0.
        EventBus.getDefault().post(new NewListOrdersEvent(0, list.size()));

        // Stops a spinner left running by a swipe; the null check covers calls made after unbind
        // has cleared the view.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void eventSelected(String orderId, String typeOrder) {
        // Only "active" orders go through the presenter's local-database check; a null typeOrder
        // would throw a NullPointerException here.
        if (typeOrder.equals("active")) {
            presenter.checkOrder(orderId, typeOrder);
        } else{
            startOrderOffer(orderId, typeOrder);
        }
    }

    @Override
    public void startOrderOffer(String orderId, String typeOrder) {
        // Does nothing while detached, because both the connectivity check and the snackbar text
        // need the activity.
        if (getActivity() != null) {
            if (NetworkState.isConnectedToInternet(getActivity())) {
                // While the taximeter is active the extras are code "113" and typeOrder 6;
                // otherwise they are "17" and 2.
                Intent intent = new Intent(getContext(), OrderOfferActivity.class)
                        .putExtra("order_id", orderId)
                        .putExtra("code", App.Companion.isTaximeterActive() ? "113" : "17")
                        .putExtra("typeOrder", App.Companion.isTaximeterActive() ? 6 : 2)
                        .putExtra("source", "own");
                startActivity(intent);
            } else {
                showSnackbar(getActivity().getString(R.string.error_network));
            }
        }
    }

    @Override
    public void startTaximeter(int stage) throws NullPointerException {
        // The cast requires the host to be WorkShiftActivity; the stage comes from the stored
        // order that the presenter checked.
        if (getActivity() != null) {
            ((WorkShiftActivity) getActivity()).changeMainFragment(stage);
        }
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (getActivity() != null) {
            // Runs on the UI thread, so a caller on any thread can toggle the spinner.
            getActivity().runOnUiThread(() -> {
                try {
                    if (swipeRefreshLayout != null) {
                        // Each branch changes the spinner only when its state differs, so repeated
                        // calls with the same value change nothing.
                        if (show && !swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                        if (!show && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    //событие EventBus, слушает когда нужно обновить лист заказов
    @Subscribe
    public void onEvent(UpdateOrderListEvent event) {
        // Only type 0 events reload this list; events of other types are ignored here.
        if (event.getType() == 0) {
            presenter.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, and events posted while the fragment
        // is stopped are missed, so the load below brings the list up to date each time the
        // fragment starts.
        EventBus.getDefault().register(this);
        presenter.loadOwnOrderList();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
