/*
 * Binds OrdersWorkFragment's views from an inflated layout and later clears them. The constructor
 * looks up the list, the refresh layout and the empty text by id, and fails if any is missing or
 * of another type. It also routes clicks on the back button to onBackPressed through a debouncing
 * listener. unbind reverses all of this and may run only once.
 */
package com.dorlato.driver.screen.workscreen.ownorders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class OrdersWorkFragment_ViewBinding implements Unbinder {
    private OrdersWorkFragment target;
    private View backPressedView;

    @UiThread
    public OrdersWorkFragment_ViewBinding(OrdersWorkFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_own, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty_orders, "field 'tvEmpty'", TextView.class);
        this.backPressedView = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackPressed'");
        // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so
        // a quick double tap calls onBackPressed only once.
        backPressedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersWorkFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling these fields is what lets the fragment's null check in showProgressDialog
            // detect cleared views. Removing the listener stops the button from calling back into
            // the fragment.
            target.recyclerView = null;
            target.swipeRefreshLayout = null;
            target.tvEmpty = null;
            this.backPressedView.setOnClickListener(null);
            this.backPressedView = null;
        }
    }
}
