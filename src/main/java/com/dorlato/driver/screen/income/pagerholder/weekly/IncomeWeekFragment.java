/*
 * Shows a driver's income for one date range: earnings, hours and order count at the top, and a
 * paged list of per-order reports below. The presenter must be injected before initViews() uses
 * it. initViews() reads the date_end and date_start arguments and requests both the statistics and
 * the first report page. The presenter answers through showStats, and then through showPage
 * followed by showReport. The fragment keeps the page counters and the workerReports list that the
 * adapter renders and its load-more callback extends.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.workshift.WorkerReport;
import com.dorlato.driver.data.entity.workshift.WorkerReportData;
import com.dorlato.driver.data.entity.workshift.WorkerStatistics;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailFragment;
import com.dorlato.driver.screen.income.pagerholder.weekly.list.IncomeWeekAdapter;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IncomeWeekFragment extends BaseFragment implements IncomeWeekContract.IView {

    @Inject
    IncomeWeekPresenter presenter;
    @BindView(R.id.income_money_summ)
    TextView tvMoneySum;
    @BindView(R.id.income_timesum_value)
    TextView tvTimeSum;
    @BindView(R.id.income_orderssum_value)
    TextView tvOrdersSum;
    @BindView(R.id.rv_income)
    RecyclerView rvIncome;
    @BindView(R.id.p_bar)
    ProgressBar pBar;
    /**
     * Date bounds taken from the arguments and kept so that load-more requests ask for the same
     * range.
     */
    private String endDate, startDate;
    private List<WorkerReport> workerReports;
    private IncomeWeekAdapter adapter;

    /**
     * Last page number reported by the server; it stays zero until the first showPage call.
     */
    private int countPage;
    /**
     * Starts at 1 so the first request asks for page one, then is overwritten from each response.
     */
    private int currentPage = 1;
    private AppPreferences appPreferences;

    FragmentTransaction fragmentTransaction;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_incomeweek;
    }

    @Override
    protected void initializeDaggerComponent() {
        DaggerIncomeWeekComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .incomeWeekModule(new IncomeWeekModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        presenter.initWorker();
        appPreferences = new AppPreferences(getActivity());
        workerReports = new ArrayList<>();

        // Without arguments no request is sent and the views keep their layout defaults.
        Bundle args = getArguments();
        if (args != null) {
            endDate = args.getString("date_end");
            startDate = args.getString("date_start");

            presenter.getWorkerStats(endDate, startDate);
            presenter.getWorkerReports(endDate, currentPage, startDate);
        }
    }

    @Override
    public void showError(int message) {
        // After the message, a Handler posts a back press 800 ms later and records the income
        // pager as the shown fragment. The activity check skips the back press if the fragment is
        // no longer attached by then.
        showSnackbar(message);
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                WorkShiftActivity.shownFragment = "ftIncomePager";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 800);
    }

    @Override
    public void showStats(WorkerStatistics statistics, String data) {
        // Any exception while formatting, such as one from null statistics, is printed and the
        // totals keep their previous text.
        try {
            tvMoneySum.setText(UiUtils.getCostWithCurrency(getActivity(), Round.getCostInteger(statistics.getEarnings()), data));

            // Working hours arrive in seconds: for example, 9000 gives 9000 / 3600 = 2 hours and
            // (9000 % 3600) / 60 = 30 minutes.
            int hours = statistics.getWorkingHours() / 3600;
            int minutes = (statistics.getWorkingHours() % 3600) / 60;

            String timeText =
                    String.format("%1$s %2$s %3$s %4$s"
                            , hours
                            , getString(R.string.text_time_hour)
                            , minutes
                            , getString(R.string.text_time_min_small));

            tvTimeSum.setText(timeText);
            tvOrdersSum.setText(String.format("%s %s", statistics.getCountOrders(), getString(R.string.text_orders_count)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showReport(List<WorkerReport> data, String s) {
        // The list is cleared and refilled with this page only. A new adapter is built on each
        // call with the current page counters.
        workerReports.clear();
        workerReports.addAll(data);

        adapter = new IncomeWeekAdapter(getActivity(),
                workerReports, s, currentPage, countPage);
        adapter.setListener(new IncomeWeekAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // A page is requested only while it does not exceed the last page. The insert
                // notification and the request run on the RecyclerView's next post, after the
                // immediate notifyDataSetChanged.
                if (page <= countPage) {
                    rvIncome.post(() -> {
                        adapter.notifyItemInserted(workerReports.size() - 1);
                        presenter.getWorkerReports(endDate, page, startDate);
                    });
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClickItem(long orderId) {
                // The stored on_shift text must be exactly "1"; with any other value the tap does
                // nothing.
                if (appPreferences.getText("on_shift").equals("1")) {
                    IncomeDetailFragment detailFragment = new IncomeDetailFragment();
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // The detail fragment is added rather than replaced and goes on the back
                    // stack, so Back returns to this list. The order id travels as the orderId
                    // argument.
                    fragmentTransaction.add(R.id.fl_work_container, detailFragment, "ftIncomeDetail");
                    fragmentTransaction.addToBackStack(null);
                    Bundle args = new Bundle();
                    args.putLong("orderId", orderId);
                    detailFragment.setArguments(args);
                    fragmentTransaction.commit();
                    WorkShiftActivity.shownFragment = "ftIncomeDetail";
                }
            }
        });

        try {
            rvIncome.setLayoutManager(new IncomeWeekAdapter.WrapContentLinearLayoutManager(getActivity(), 1, false));
            rvIncome.setAdapter(adapter);
            // The divider is added only once, because showReport runs for every page and each call
            // would otherwise stack another decoration.
            if (rvIncome.getItemDecorationCount() == 0) {
                rvIncome.addItemDecoration(new IncomeWeekAdapter.DividerCustomItemDecoration(getContext()));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPage(WorkerReportData body) {
        // Runs before showReport for each response, so the adapter created there receives these
        // counters.
        countPage = body.getLastPage();
        currentPage = body.getCurrentPage();

        // Appends a null entry whenever the last page number exceeds 1 or the current page is
        // below it. For example, page 1 of 1 adds nothing, while page 1 of 3 and page 3 of 3 both
        // add it. Because the add is posted, it runs after showReport has refilled the list in the
        // same callback.
        if (currentPage < countPage || countPage > 1) {
            rvIncome.post(() -> {
                workerReports.add(null);
                adapter.notifyItemInserted(workerReports.size() - 1);
            });
        }
    }
}
