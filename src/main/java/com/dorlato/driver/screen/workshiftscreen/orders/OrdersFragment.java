/*
 * Shows a tabbed pager of order lists and keeps the count badge on each tab up to date from
 * events. initViews needs an injected presenter. Its initCurrentDriver call sets the page count
 * through allowCreateOrder before the adapter is attached, because the adapter reads getCount from
 * that field. Selecting any page except index 3 posts UpdateOrderListEvent. NewListOrdersEvent
 * updates the badges only between onStart and onStop, the only time the fragment is registered on
 * the default EventBus.
 */
package com.dorlato.driver.screen.workshiftscreen.orders;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.events.orderlists.NewListOrdersEvent;
import com.dorlato.driver.data.events.orderlists.UpdateOrderListEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.di.DaggerOrdersComponent;
import com.dorlato.driver.screen.workshiftscreen.orders.di.OrdersModule;
import com.dorlato.driver.screen.workshiftscreen.orders.freeorders.FreeOrderListFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.ownorders.OwnOrderListFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.preorders.PreOrderListFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrdersFragment extends BaseFragment implements OrdersContract.IView {

    public static final String SOURCE_OWN = "own";

    public static final String SOURCE_FINISH = "finish";

    public static final String SOURCE_FREE = "free";
    public static final String SOURCE_PRE = "pre";
    public static final String SOURCE_SERVICE = "service";
    @BindView(R.id.orders_tabs)
    TabLayout orderTabLayout;

    @BindView(R.id.orderspager)
    ViewPager ordersPager;
    /**
     * Page count read by the adapter. It stays 0 until allowCreateOrder runs. A value of 4
     * includes the border page; 3 leaves it out.
     */
    private int COUNT_ORDERS_FRAGMENT;

    @Inject
    OrdersPresenter presenter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void initializeDaggerComponent() {
        DaggerOrdersComponent.builder().networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .ordersModule(new OrdersModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        // This must come before setAdapter: it calls allowCreateOrder synchronously, and that call
        // fixes what getCount returns.
        presenter.initCurrentDriver();

        // Устанавливаем адаптер для создания фрагментов
        OrdersFragmentPagerAdapter pagerAdapter = new OrdersFragmentPagerAdapter(getChildFragmentManager());

        ordersPager.setAdapter(pagerAdapter);

        // Реагируем на смену страниц
        ordersPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the border page (see getItem). Pages 0 to 2 post their page index so
                // their list refreshes.
                if (position != 3) {
                    EventBus.getDefault().post(new UpdateOrderListEvent(position));
                } else {
                    WorkShiftActivity workShiftActivity = (WorkShiftActivity) getActivity();
                    // Writes a static field on WorkShiftActivity; the border page posts no update
                    // event.
                    WorkShiftActivity.shownFragment = "ftBorder";
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tabs are created from the adapter here, so setupTabView has to come after this call or
        // getTabCount would be zero.
        orderTabLayout.setupWithViewPager(ordersPager);

        setupTabView();

        // Устанавливаем страницу, которую нужно показать в первый раз
        Bundle arguments = getArguments();
        // The "page" argument is read once and then cleared, so a later initViews with the same
        // Bundle falls back to page 0, the own-orders page.
        if (arguments != null) {
            int position = arguments.getInt("page", 0);
            ordersPager.setCurrentItem(position);
            arguments.clear();
        }
    }

    @OnClick(R.id.back_pressed)
    void onBackPressed() {
        // The adapter is detached and the page argument cleared before the activity handles back,
        // so a stale page index is not reused.
        ordersPager.setAdapter(null);

        if (getArguments() != null) {
            getArguments().clear();
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void allowCreateOrder(boolean allow) {
        if (allow) {
            // Example: allowed gives 4 pages with the border page last; not allowed gives 3, and
            // the border page cannot be reached.
            COUNT_ORDERS_FRAGMENT = 4;
        } else {
            COUNT_ORDERS_FRAGMENT = 3;
        }
    }

    // Адаптер для управления страницами
    private class OrdersFragmentPagerAdapter extends FragmentPagerAdapter {

        OrdersFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Возвращаем фрагмент в зависимости от позиции
            if (position == 0)
                return new OwnOrderListFragment();
            else if (position == 1) {
                return new FreeOrderListFragment();
            } else if (position == 2)
                return new PreOrderListFragment();
            else {
                return new BorderFragment();
            }
        }

        @Override
        public int getCount() {
            return COUNT_ORDERS_FRAGMENT;
        }
    }

    /**
     * Устанавливает для вкладок собственные представления с заголовками
     */
    @SuppressLint("InflateParams")
    private void setupTabView() {
        // Titles always cover four tabs, but the loop runs only up to getTabCount (3 or 4), so
        // index 3 is used only when the border page exists.
        String[] tabArray = new String[4];
        tabArray[0] = getActivity().getString(R.string.orders_own);
        tabArray[1] = getActivity().getString(R.string.orders_free);
        tabArray[2] = getActivity().getString(R.string.orders_pre);
        tabArray[3] = getActivity().getString(R.string.orders_border);
        for (int i = 0; i < orderTabLayout.getTabCount(); i++) {
            View tab = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_tab, null);
            TextView tv = tab.findViewById(R.id.tab_title);
            tv.setText(tabArray[i]);
            tv.setSelected(true);
            orderTabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    @Subscribe
    public void onEvent(NewListOrdersEvent event) {
        try {
            // The event type is the tab index. For example, count 5 with type 1 shows "5" on the
            // free tab's badge; a count of zero or less hides the badge. Exceptions, such as a
            // type with no tab or a tab with no custom view, are caught and printed.
            if (event.getCount() > 0) {
                TextView textView = orderTabLayout.getTabAt(event.getType()).getCustomView().findViewById(R.id.tv_indicator);
                textView.setText(String.valueOf(event.getCount()));
                orderTabLayout.getTabAt(event.getType()).getCustomView().findViewById(R.id.rl_indicator).setVisibility(View.VISIBLE);
            } else {
                orderTabLayout.getTabAt(event.getType()).getCustomView().findViewById(R.id.rl_indicator).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so badges update only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
