/*
 * Shows the driver's transactions from the start of last week to the end of this week, one server
 * page at a time. initViews loads the driver, works out the date range and requests the first
 * page. The presenter then calls showPage, which stores the paging counts, and then
 * showTransactionList, which rebuilds the adapter rows. When the adapter asks for another page,
 * the same date range is requested with that page number. On an error, a snackbar is shown and the
 * screen goes back after a short delay.
 */
package com.dorlato.driver.screen.income.transactions;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.adapteritems.BottomControl;
import com.dorlato.driver.data.entity.workshift.income.TransactionData;
import com.dorlato.driver.data.entity.workshift.income.WorkerTransactionsReportData;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.income.transactions.adapters.TransactionsAdapter;
import com.dorlato.driver.screen.income.transactions.di.DaggerIncomeTransactionsComponent;
import com.dorlato.driver.screen.income.transactions.di.IncomeTransactionsModule;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.UiUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class IncomeTransactionsFragment extends BaseFragment implements IncomeTransactionsContract.IView {

  @Inject
  IncomeTransactionsPresenter presenter;
  @BindView(R.id.rv_transactions)
  RecyclerView rvTransactions;
  @BindView(R.id.iv_exit)
  ImageView ivExit;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.fullscreen_dialog)
  View fullscreenDialog;

  private List<Object> workerTransactions;
  private TransactionsAdapter adapter;

  /**
   * This starts at 1, but showPage overwrites it and countPage with the values from each response
   * before the adapter is built.
   */
  private int currentPage = 1;
  private int countPage;


  private String startDate;

  private String endDate;

  @Override
  protected void initializeDaggerComponent() {
    DaggerIncomeTransactionsComponent.builder()
        .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
        .incomeTransactionsModule(new IncomeTransactionsModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected int layoutResId() {
    return R.layout.fragment_transactions;
  }

  @Override
  protected void initViews() {
    // This must run before the request below, because the presenter sends the loaded driver with
    // every transactions request.
    presenter.initWorker();
    workerTransactions = new ArrayList<>();

    // Going back also sets the host's shownFragment to "ftIncome", so the host knows which
    // fragment to show.
    ivBack.setOnClickListener(view -> {
      getActivity().onBackPressed();
      WorkShiftActivity.shownFragment = "ftIncome";

    });

    // If the host is not a WorkShiftActivity, the code assumes it is a WorkActivity. Any other
    // host would throw a ClassCastException here.
    ivExit.setOnClickListener(v -> {
      if (getActivity() instanceof WorkShiftActivity) {
        ((WorkShiftActivity) getActivity()).showRootFragment();
      } else {
        ((WorkActivity) getActivity()).replaceMainFragment();
      }
    });

    // View.setOnScrollChangeListener needs API 23. Below that level the header never gets
    // elevation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      rvTransactions.setOnScrollChangeListener(
          (View.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
            // The header gets elevation once the list has scrolled more than 10 px, and loses it
            // again near the top.
            if (rvTransactions.computeVerticalScrollOffset() > 10) {
              ((View) ivExit.getParent()).setElevation(
                  getActivity().getResources()
                      .getDimensionPixelOffset(R.dimen.space_small_ms));
            } else {
              ((View) ivExit.getParent()).setElevation(0);
            }
          });
    }

    // A US locale keeps the digits ASCII in the yyyy-MM-dd strings sent to the server.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    Calendar calendar = Calendar.getInstance();
    // Moves to the Monday of the current week and then back 7 days. For example, on a Wednesday
    // the start date is the Monday nine days earlier.
    calendar.setFirstDayOfWeek(Calendar.MONDAY);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
    calendar.add(Calendar.DATE, -7);

    startDate = dateFormat.format(calendar.getTime());

    // Adding 13 days to that Monday gives the Sunday of the current week, so the range covers two
    // full weeks. From a Wednesday, that Sunday is four days ahead.
    calendar.add(Calendar.DATE, 13);

    endDate = dateFormat.format(calendar.getTime());
    // The first request uses page 0. Later pages come from the adapter's listener and use the same
    // start and end dates.
    presenter.getWorkerTransactions(endDate, 0, startDate);
  }

  @Override
  public void showTransactionList(WorkerTransactionsReportData transactions, String currency) {
    // An empty page leaves the current adapter in place. The fragment must still be attached,
    // because getActivity() is used to build the adapter.
    if (!transactions.getData().isEmpty() && getActivity() != null) {
      // Only the rows of the latest response are kept. Each call replaces the list and builds a
      // new adapter.
      workerTransactions.clear();
      workerTransactions.addAll(transactions.getData());
      adapter = new TransactionsAdapter(
          getActivity(),
          getDifferentDatesCount(workerTransactions, transactions.getLastPage()),
          currency,
          currentPage,
          countPage
      );
      adapter.setListener(page -> {
        // Requests for pages beyond countPage, which showPage sets from the last response, are
        // ignored.
        if (page <= countPage) {

          // Posting delays the refresh and the request until after the current UI message has
          // finished.
          rvTransactions.post(() -> {
            adapter.notifyDataSetChanged();

            presenter.getWorkerTransactions(endDate, page, startDate);
          });

        }
      });
      try {

        rvTransactions.setLayoutManager(
            new TransactionsAdapter.WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvTransactions.setAdapter(adapter);
        // The divider is added only once, so calling this method again does not stack decorations.
        if (rvTransactions.getItemDecorationCount() == 0) {
          rvTransactions.addItemDecoration(new TransactionsAdapter.DividerCustomItemDecoration(getActivity()));
        }
        adapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds the adapter rows. A blank Object comes first, and another blank Object goes before each
   * transaction whose day differs from the one before it. A BottomControl is added at the end when
   * there is more than one page. For example, transactions on days 5, 5 and 6 give [blank, t1, t2,
   * blank, t3]. Only the day of month is compared. The loop reads the workerTransactions field,
   * which is the same list the caller passes in.
   */
  private List<Object> getDifferentDatesCount(List<Object> transactions, int totalPage) {
    List<Object> result = new ArrayList<>();
    result.add(new Object());

    for (int i = 0; i < transactions.size(); i++) {

      if (i != 0) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        calendar1.setTime(getTransactionDate(((TransactionData) workerTransactions.get(i - 1))));
        calendar2.setTime(getTransactionDate(((TransactionData) workerTransactions.get(i))));
        if (calendar1.get(Calendar.DAY_OF_MONTH) != calendar2.get(Calendar.DAY_OF_MONTH)) {
          result.add(new Object());
        }

      }

      result.add(workerTransactions.get(i));

    }
    if (totalPage > 1) {
      result.add(new BottomControl());
    }
    return result;
  }

  /**
   * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. If the text cannot be parsed,
   * this returns null.
   */
  private Date getTransactionDate(TransactionData transaction) {
    Date date = null;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      sdf.setTimeZone(TimeZone.getDefault());
      date = sdf.parse(transaction.getDate());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  @Override
  public void showError(int resThrowable) {
    showSnackbar(resThrowable);
    // After 800 ms the screen goes back, so the snackbar is visible first. By then the fragment
    // may be detached, which is why getActivity() is checked.
    new Handler().postDelayed(() -> {

      try {

        if (getActivity() != null) {
          getActivity().onBackPressed();
        }
        WorkShiftActivity.shownFragment = "ftIncome";
      } catch (Exception e) {
        e.printStackTrace();
      }
    }, 800);

  }

  @Override
  public void showPage(WorkerTransactionsReportData reportData) {

    try {
      // An empty page shows the warning state and hides the list. A non-empty page hides the
      // dialog and stores the paging counts that the page listener uses.
      if (reportData.getData().isEmpty()) {
        UiUtils.changeFullscreenDialogState(fullscreenDialog, "WARNING", null,
            getString(R.string.error_empty_list));
        rvTransactions.setVisibility(View.GONE);
      } else {
        UiUtils.changeFullscreenDialogState(fullscreenDialog, "HIDDEN", null, null);

        rvTransactions.setVisibility(View.VISIBLE);

        countPage = reportData.getLastPage();
        currentPage = reportData.getCurrPage();
        // When there is more than one page, null is appended to the row list. The append is
        // posted, so it runs after the presenter's following showTransactionList call when both
        // run on the main thread.
        if (currentPage < countPage || countPage > 1) {
          if (rvTransactions != null) {
            rvTransactions.post(() -> {
              workerTransactions.add(null);
              adapter.notifyDataSetChanged();
            });
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
