/*
 * Shows the active order's tariff details in a scrolling screen that has separate city and track
 * sections. initViews asks the injected presenter to load the current driver. showTariffLabel and
 * showTariffData take a type string and fill the "CITY" or "TRACK" section that matches it; any
 * other type changes nothing. While the fragment is resumed, a scroll listener raises the title
 * bar's elevation once the content moves away from the top. The back and exit buttons hand control
 * to WorkShiftActivity.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.di.DaggerTariffViewComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.di.TariffViewModule;

import java.util.List;

import javax.inject.Inject;

public class TariffViewFragment extends BaseFragment implements TariffViewContract.IView, ViewTreeObserver.OnScrollChangedListener{

    @Inject
    TariffViewPresenter presenter;

    @BindView(com.hbb20.R.id.title)
    ConstraintLayout lTitle;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.tv_tariff_name)
    TextView tvName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.layout_city)
    LinearLayout llCity;
    @BindView(R.id.tv_track)
    TextView tvTrack;
    @BindView(R.id.layout_track)
    LinearLayout llTrack;


    @Override
    protected void initializeDaggerComponent() {
        // Building the component needs the application's NetworkComponent, so getActivity() must
        // be non-null and its application must be App.
        DaggerTariffViewComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .tariffViewModule(new TariffViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        // Passes the hosting activity as the Context the presenter uses to load the driver.
        presenter.initCurrentDriver(getActivity());
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tariff_view;
    }

    @Override
    public void showTariffLabel(String name, String tariffType, boolean isDayTime) {
        tvName.setText(name);
        String timeOrder = isDayTime ? getActivity().getString(R.string.text_day) : getActivity().getString(R.string.text_night);
        // Only "CITY" and "TRACK" update a label, and a null tariffType throws
        // NullPointerException. For example, CITY produces the city-panel string, a space, then
        // the day or night string.
        if (tariffType.equals("CITY"))
            tvCity.setText(String.format("%s %s", getActivity().getString(R.string.finish_order_distance_unit_city_panel), timeOrder));
        else if (tariffType.equals("TRACK"))
            tvTrack.setText(String.format("%s %s", getActivity().getString(R.string.finish_order_distance_unit_track_panel), timeOrder));
    }

    @SuppressLint("InflateParams")
    @Override
    public void showTariffData(String tariffType, List<Pair<String, String>> lTariffData) {
        // A failure here, such as a null list or a missing activity, only prints a stack trace,
        // which can leave the section partly filled.
        try {
            if (tariffType.equals("CITY")) {
                // Clearing first means a repeated call replaces the rows instead of adding
                // duplicates.
                llCity.removeAllViews();
                for (Pair<String, String> data : lTariffData) {
                    // Each pair becomes one row, with first as the title and second as the value.
                    // The row is inflated without a parent, so it gets its layout params only when
                    // it is added.
                    View v = getActivity().getLayoutInflater().inflate(R.layout.item_detail_tariff, null, false);
                    ((TextView) v.findViewById(R.id.title)).setText(data.first);
                    ((TextView) v.findViewById(R.id.value)).setText(data.second);
                    // Adding at index getChildCount() appends the row, so rows keep the list's
                    // order.
                    llCity.addView(v, llCity.getChildCount());
                }
            } else if (tariffType.equals("TRACK")) {
                llTrack.removeAllViews();
                for (Pair<String, String> data : lTariffData) {
                    View v = getActivity().getLayoutInflater().inflate(R.layout.item_detail_tariff, null, false);
                    ((TextView) v.findViewById(R.id.title)).setText(data.first);
                    ((TextView) v.findViewById(R.id.value)).setText(data.second);
                    llTrack.addView(v, llTrack.getChildCount());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the listener is attached only while
        // the fragment is resumed and is not left behind on the observer.
        scroll.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        scroll.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        try {
            // More than 10 pixels of scroll gives the title the small-space elevation. For
            // example, scrollY 11 lifts the title, while scrollY 10 sets it back to 0.
            if (scroll.getScrollY() > 10) {
                lTitle.setElevation(getActivity().getResources().getDimension(R.dimen.space_small_ms));
            } else lTitle.setElevation(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        getActivity().onBackPressed();
        // Records which fragment the activity now shows; this is set after onBackPressed has
        // already returned.
        WorkShiftActivity.shownFragment = "ftOrderInfo";
    }

    /**
     * Casts the host to WorkShiftActivity, so this works only inside that activity; unlike back,
     * it does not update shownFragment.
     */
    @OnClick(R.id.btn_exit)
    public void onClickExit() {
        ((WorkShiftActivity) getActivity()).replaceMainActiveOrderFragment();
    }
}
