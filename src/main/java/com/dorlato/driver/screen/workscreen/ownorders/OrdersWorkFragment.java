/*
 * Shows the driver's own orders in a pull-to-refresh list. initializeDaggerComponent wires an
 * OrdersWorkPresenter with this fragment as its view. initViews then has the presenter read the
 * current driver, attaches the adapter to ownOrderList and starts the first load. The presenter
 * reports back through showProgressDialog, which drives the swipe spinner, and through
 * showOwnOrderList, which replaces the list contents in place.
 */
package com.dorlato.driver.screen.workscreen.ownorders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrder;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workscreen.ownorders.di.DaggerOrdersWorkComponent;
import com.dorlato.driver.screen.workscreen.ownorders.di.OrdersWorkModule;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.list.OwnOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrdersWorkFragment extends BaseFragment implements OrdersWorkContract.IView,
        SwipeRefreshLayout.OnRefreshListener,
        OwnOrderAdapter.ItemClickListener {

    @Inject OrdersWorkPresenter presenter;
    @BindView(R.id.rv_own) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_empty_orders) TextView tvEmpty;

    private OwnOrderAdapter adapter;
    /**
     * Final and passed to the adapter when it is created. showOwnOrderList changes this list's
     * contents instead of assigning a new list.
     */
    private final List<OwnOrder> ownOrderList = new ArrayList<>();

    @Override
    protected void initializeDaggerComponent() {
        DaggerOrdersWorkComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .ordersWorkModule(new OrdersWorkModule(OrdersWorkFragment.this))
                .build().inject(OrdersWorkFragment.this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_my_orders;
    }

    @Override
    protected void initViews() {
        // This must come before loadOwnOrderList, because the presenter sends the driver it reads
        // here with the order request.
        presenter.initCurrentDriver();

        adapter = new OwnOrderAdapter(getContext(), this, ownOrderList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new OwnOrderAdapter.DividerCustomItemDecoration(getContext()));

        // The lambda sends swipe gestures straight to the presenter. The fragment's own empty
        // onRefresh below is not registered here, so it is not what runs on a swipe.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.onRefresh());
        presenter.loadOwnOrderList();
    }

    @Override
    public void eventSelected(String isAssigned, String orderId) {

    }

    @OnClick(R.id.iv_back)
    void onBackPressed() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showOwnOrderList(List<OwnOrder> ownOrderList) {
        // An empty result clears the list and shows the empty-orders text; for example, three
        // orders fill the list and hide that text. Any exception thrown inside this block is only
        // printed.
        try {
            this.ownOrderList.clear();
            if (ownOrderList.size() > 0) {
                this.ownOrderList.addAll(ownOrderList);
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog(boolean needShow) {
        if (swipeRefreshLayout != null) {
            // Each branch changes the spinner only when its state differs, so repeated calls with
            // the same value, such as true twice, leave it alone. The null check covers calls that
            // arrive after unbind has cleared swipeRefreshLayout.
            if (needShow && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }

            if (!needShow && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

}
