/*
 * Shows the driver's tariffs in three sections and passes the chosen one to the presenter.
 * initializeDaggerComponent injects WorkerTariffsPresenter with this fragment as its view.
 * initViews then resolves two theme text colours, asks the presenter for the current driver and
 * requests the tariffs, which come back through the show methods. Each show method inflates one
 * row per tariff, fills two HTML-styled text views and tags the row with the tariff id, which
 * setTariff later passes on. closeTariffWindow asks WorkActivity to replace its main fragment.
 */
package com.dorlato.driver.screen.workscreen.tariff;

import android.annotation.SuppressLint;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.WorkerTariff;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workscreen.tariff.di.DaggerWorkerTariffsComponent;
import com.dorlato.driver.screen.workscreen.tariff.di.WorkerTariffsModule;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;

import javax.inject.Inject;

@SuppressLint("InflateParams")
public class WorkerTariffsFragment extends BaseFragment implements WorkerTariffsContract.IView {
    @BindView(R.id.linearlayout_tariff1)
    LinearLayout linearLayoutActive;
    @BindView(R.id.linearlayout_tariff2)
    LinearLayout linearLayoutOnce;
    @BindView(R.id.linearlayout_tariff3)
    LinearLayout linearLayoutSub;
    @BindView(R.id.tv_empty_tariff)
    TextView tvEmptyTariff;

    @Inject
    WorkerTariffsPresenter presenter;

    private LayoutInflater inflater;
    /**
     * Set from the presenter in initViews and used only for its currency when formatting cost and
     * commission.
     */
    private CurrentDriver currentDriver;
    /**
     * Theme colours for the tariff name and the detail line; the show methods read their data
     * field, so both must be resolved before presenter.getTariffs runs.
     */
    private TypedValue typedValueMain, typedValueSubscribe;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tariffs;
    }

    @Override
    protected void initializeDaggerComponent() {
        // The activity's Application must be App, and getActivity must be non-null here; the
        // module passes this fragment to the presenter as its view.
        DaggerWorkerTariffsComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .workerTariffsModule(new WorkerTariffsModule(this))
                .build().inject(this);
    }

    @Override
    protected void initViews() {
        inflater = getLayoutInflater();

        typedValueMain = new TypedValue();
        typedValueSubscribe = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.text_main, typedValueMain, true);
        getActivity().getTheme().resolveAttribute(R.attr.text_subscribe, typedValueSubscribe, true);

        // Order matters. initCurrentDriver sets the driver and profile that getTariffs reads, and
        // getTariffs calls the show methods directly, which need inflater, both colours and
        // currentDriver to be set already.
        currentDriver = presenter.initCurrentDriver();
        presenter.getTariffs();
    }

    @OnClick(R.id.imageview_fragment_right_button_exit)
    void onExitPressed() {
        // getActivity is null once the fragment is detached, so a click that arrives then does
        // nothing.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public void showEmptyList() {
        // Only reveals the empty message; the presenter calls this when the tariff list has no
        // entries.
        tvEmptyTariff.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActiveTariffs(ArrayList<WorkerTariff> activeTariffs) {
        // Rows are appended rather than replaced, so each call adds another row for every tariff
        // passed in.
        if (activeTariffs.size() > 0) {
            for (WorkerTariff workerTariff : activeTariffs) {
                String timeName;
                View tariffView = inflater.inflate(R.layout.detail_layout_tariff, null, false);
                String countShift = "";
                // A shift count stored as the literal text "null" or as an empty string counts as
                // absent. Otherwise the active section shows active over total shifts, e.g. 2/5
                // for 2 active of 5.
                if (!workerTariff.getWorkerCountShift().equals("null") && workerTariff.getWorkerCountShift().length() > 0) {
                    countShift = "<br>" + getString(R.string.text_tariff_countshift) + ": " +
                            workerTariff.getWorkerCountActiveShift() + "/" + workerTariff.getWorkerCountShift();
                }
                // Only the HOURS period type appends the hour label after the period info. The
                // colour strings below mask off alpha, so a theme colour of 0xFF212121 becomes
                // #212121 for the font tag.
                if (workerTariff.getWorkerTariffPeriodType().equals("HOURS"))
                    timeName = getString(R.string.text_time_hour);
                else timeName = "";
                ((TextView) tariffView.findViewById(R.id.textview_tariff_detail)).setText(Html.fromHtml("<big><font color='" + String.format("#%06X", (0xFFFFFF & typedValueMain.data)) + "'>" + workerTariff.getWorkerTariffName() + "</font></big>" +
                        "<br><font color='" + String.format("#%06X", (0xFFFFFF & typedValueSubscribe.data)) + "'>" + getString(R.string.text_tariff_period) + ": " + workerTariff.getWorkerTariffPeriodInfo() + " " + timeName + countShift + "</font>"));

                String commission;
                // Only the PERCENT type shows the commission as a bare number with a percent sign.
                // Any other type is formatted as money in the driver's currency through UiUtils,
                // like the tariff cost.
                if (workerTariff.getWorkerOrderComissionType().equals("PERCENT")) {
                    commission = getString(R.string.text_tariff_commision_label) + " " + workerTariff.getWorkerOrderComission() + "% " + getString(R.string.text_tariff_commision);
                } else
                    commission = getString(R.string.text_tariff_commision_label) + " " + UiUtils.getCostWithCurrency(getActivity(), workerTariff.getWorkerOrderComission(), currentDriver.getCurrency()) + " " + getString(R.string.text_tariff_commision);
                ((TextView) tariffView.findViewById(R.id.textview_tariff_detail_green)).setText(Html.fromHtml(getString(R.string.text_tariff_cost) + " " + UiUtils.getCostWithCurrency(getActivity(), workerTariff.getWorkerTariffCost(), currentDriver.getCurrency()) + "<br>" + commission));
                // The tag carries the tariff id that presenter.setTariff reads back from the view
                // it receives. The row then goes into the section's child at index 1, which must
                // be a LinearLayout.
                tariffView.setTag(workerTariff.getWorkerTariffId());
                ((LinearLayout) linearLayoutActive.getChildAt(1)).addView(tariffView);
                // The section stays hidden until at least one row has been added to it.
                linearLayoutActive.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showOnceTariffs(ArrayList<WorkerTariff> onceTariffs) {
        if (onceTariffs.size() > 0) {
            for (WorkerTariff workerTariff : onceTariffs) {
                String timeName;
                View tariffView = inflater.inflate(R.layout.detail_layout_tariff, null, false);
                String countShift = "";
                // Unlike the active section, once-off tariffs show only the total shift count,
                // with the same handling of "null" and empty values.
                if (!workerTariff.getWorkerCountShift().equals("null") && workerTariff.getWorkerCountShift().length() > 0) {
                    countShift = "<br>" + getString(R.string.text_tariff_countshift) + ": " + workerTariff.getWorkerCountShift();
                }
                if (workerTariff.getWorkerTariffPeriodType().equals("HOURS"))
                    timeName = getString(R.string.text_time_hour);
                else timeName = "";
                ((TextView) tariffView.findViewById(R.id.textview_tariff_detail)).setText(Html.fromHtml("<big><font color='" + String.format("#%06X", (0xFFFFFF & typedValueMain.data)) + "'>" + workerTariff.getWorkerTariffName() + "</font></big>" +
                        "<br><font color='" + String.format("#%06X", (0xFFFFFF & typedValueSubscribe.data)) + "'>" + getString(R.string.text_tariff_period) + ": " + workerTariff.getWorkerTariffPeriodInfo() + " " + timeName + countShift + "</font>"));

                String commission;
                if (workerTariff.getWorkerOrderComissionType().equals("PERCENT")) {
                    commission = getString(R.string.text_tariff_commision_label) + " " + workerTariff.getWorkerOrderComission() + "% " + getString(R.string.text_tariff_commision);
                } else
                    commission = getString(R.string.text_tariff_commision_label) + " " + UiUtils.getCostWithCurrency(getActivity(), workerTariff.getWorkerOrderComission(), currentDriver.getCurrency()) + " " + getString(R.string.text_tariff_commision);
                ((TextView) tariffView.findViewById(R.id.textview_tariff_detail_green)).setText(Html.fromHtml(getString(R.string.text_tariff_cost) + " " + UiUtils.getCostWithCurrency(getActivity(), workerTariff.getWorkerTariffCost(), currentDriver.getCurrency()) + "<br>" + commission));
                // Rows go into the once section's second child, tagged with the tariff id for
                // setTariff.
                tariffView.setTag(workerTariff.getWorkerTariffId());
                ((LinearLayout) linearLayoutOnce.getChildAt(1)).addView(tariffView);
                linearLayoutOnce.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSubTariffs(ArrayList<WorkerTariff> subTariffs) {
        // Subscription rows are built exactly like once-off rows and are only placed in the third
        // section.
        if (subTariffs.size() > 0) {
            for (WorkerTariff workerTariff : subTariffs) {
                String timeName;
                View tariffView = inflater.inflate(R.layout.detail_layout_tariff, null, false);
                String countShift = "";
                if (!workerTariff.getWorkerCountShift().equals("null") && workerTariff.getWorkerCountShift().length() > 0) {
                    countShift = "<br>" + getString(R.string.text_tariff_countshift) + ": " + workerTariff.getWorkerCountShift();
                }
                if (workerTariff.getWorkerTariffPeriodType().equals("HOURS"))
                    timeName = getString(R.string.text_time_hour);
                else timeName = "";
                ((TextView) tariffView.findViewById(R.id.textview_tariff_detail)).setText(Html.fromHtml("<big><font color='" + String.format("#%06X", (0xFFFFFF & typedValueMain.data)) + "'>" + workerTariff.getWorkerTariffName() + "</font></big>" +
                        "<br><font color='" + String.format("#%06X", (0xFFFFFF & typedValueSubscribe.data)) + "'>" + getString(R.string.text_tariff_period) + ": " + workerTariff.getWorkerTariffPeriodInfo() + " " + timeName + countShift + "</font>"));

                String commission;
                if (workerTariff.getWorkerOrderComissionType().equals("PERCENT")) {
                    commission = getString(R.string.text_tariff_commision_label) + " " + workerTariff.getWorkerOrderComission() + "% " + getString(R.string.text_tariff_commision);
                } else
                    commission = getString(R.string.text_tariff_commision_label) + " " + UiUtils.getCostWithCurrency(getActivity(), workerTariff.getWorkerOrderComission(), currentDriver.getCurrency()) + " " + getString(R.string.text_tariff_commision);
                ((TextView) tariffView.findViewById(R.id.textview_tariff_detail_green)).setText(Html.fromHtml(getString(R.string.text_tariff_cost) + " " + UiUtils.getCostWithCurrency(getActivity(), workerTariff.getWorkerTariffCost(), currentDriver.getCurrency()) + "<br>" + commission));
                tariffView.setTag(workerTariff.getWorkerTariffId());
                ((LinearLayout) linearLayoutSub.getChildAt(1)).addView(tariffView);
                linearLayoutSub.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTariff(View v) {
        // Forwards the view unchanged. The presenter calls toString on its tag, so the view must
        // be a row tagged by one of the show methods.
        presenter.setTariff(v);
    }

    @Override
    public void closeTariffWindow() throws NullPointerException {
        ((WorkActivity) getActivity()).replaceMainFragment();
    }
}
