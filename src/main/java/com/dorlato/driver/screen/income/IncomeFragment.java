/*
 * Shows the income screen: this week's earnings with an order count, today's transaction count,
 * the current balance and a withdraw row, each opening its own detail fragment when tapped.
 * initViews asks the presenter for all three loads, and the presenter answers through the IView
 * methods. Each load first calls its show method with true, which swaps the text for a spinner,
 * and later with false, which is also when that row gets its click listener. Every detail screen
 * opens the same way: any fragment already carrying its tag is removed, a new one is added to
 * fl_work_container on the back stack, and the tag is stored in WorkShiftActivity.shownFragment. A
 * balance can also arrive as a WorkerDataUpdateEvent, which is received only between onStart and
 * onStop.
 */
package com.dorlato.driver.screen.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.workshift.WorkerStatistics;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceFragment;
import com.dorlato.driver.screen.income.pagerholder.IncomePagerFragment;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsFragment;
import com.dorlato.driver.screen.income.withdraw.WithdrawFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.UiUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class IncomeFragment extends BaseFragment implements IncomeContract.IView {

    @BindView(R.id.current_balance)
    LinearLayout llBalance;
    @BindView(R.id.withdraw)
    LinearLayout llWithdraw;
    @BindView(R.id.income_week)
    LinearLayout llIncomeWeek;
    @BindView(R.id.transactions)
    LinearLayout llTransactions;

    @BindView(R.id.tv_income_value)
    TextView tvIncomeValue;
    @BindView(R.id.tv_orders_count)
    TextView tvOrdersCount;
    @BindView(R.id.p_bar_income)
    ProgressBar pBarIncome;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.transaction_count)
    TextView tvTransactions;
    @BindView(R.id.p_bar_transactions)
    ProgressBar pBarTransactions;
    @BindView(R.id.p_bar_balance)
    ProgressBar pBarBalance;

    /**
     * The activity's support fragment manager, set in initViews. Every row listener reads it only
     * at click time, so a listener attached by an early presenter callback still finds it set.
     */
    private FragmentManager fragmentManager;

    /**
     * Filled by initializeDaggerComponent. The presenter gets this fragment as its view through
     * IncomeModule.
     */
    @Inject
    IncomePresenter presenter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_income;
    }

    @Override
    protected void initializeDaggerComponent() {
        // The IncomeModule wraps this fragment so the presenter built by the component receives it
        // as IncomeContract.IView. inject() then sets the presenter field.
        DaggerIncomeComponent
                .builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .incomeModule(new IncomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        // initWorker must run before the loads, because getWorkerStats, getTransactionsToday and
        // loadBalance's success path all read the driver it caches.
        presenter.initWorker();
        presenter.getWorkerStats();
        presenter.getTransactionsToday(getActivity());
        presenter.loadBalance();

        fragmentManager = getActivity().getSupportFragmentManager();
        // The withdraw row needs no loaded data, so it is clickable at once, unlike the week,
        // transactions and balance rows.
        llWithdraw.setOnClickListener(view -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Removing any earlier fragment with the same tag in the same transaction keeps
            // repeated taps from stacking copies in the container.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getTag() != null && (fragment.getTag().equals("ftWithdraw"))) {
                    Timber.d("Removing: %s", fragment.getTag());
                    transaction.remove(fragment);
                }
            }
            transaction.add(R.id.fl_work_container, new WithdrawFragment(), "ftWithdraw")
                    .addToBackStack(null)
                    .commit();
            // Static field on WorkShiftActivity that records the tag of the detail screen just
            // opened.
            WorkShiftActivity.shownFragment = "ftWithdraw";
        });
    }

    /**
     * Bound to the close view by IncomeFragment_ViewBinding. A WorkShiftActivity host goes back to
     * its root fragment, and any other host is cast to WorkActivity.
     */
    @OnClick(R.id.close)
    void onExitPressed() {
        if (getActivity() != null) {
            if (getActivity() instanceof WorkShiftActivity) {
                ((WorkShiftActivity) getActivity()).showRootFragment();
            } else {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        }
    }

    @Override
    public void showStats(WorkerStatistics stats, String currency) {
        // Any exception is swallowed here. For example, a callback that arrives after unbind has
        // nulled the view fields fails quietly instead of crashing.
        try {
            // The presenter passes null stats on a network-unreachable error. That case, or a
            // detached fragment, hides the whole income block, the grandparent of the value text.
            if (stats != null && getActivity() != null) {
                // Earnings are rounded by Round.getCostInteger and then formatted together with
                // the currency.
                tvIncomeValue.setText(
                        UiUtils.getCostWithCurrency(getActivity(), Round.getCostInteger(stats.getEarnings()), currency));
                tvOrdersCount.setText(
                        String.format(getString(R.string.income_completed), stats.getCountOrders()));
            } else {
                ((View) tvIncomeValue.getParent().getParent()).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void showTransactionCount(String sCount) {
        try {
            // A null count, sent on a network-unreachable error, hides the transaction block.
            // Otherwise the count is followed by the orders label, e.g. "5 " plus the label text.
            if (sCount != null) {
                tvTransactions.setText(String.format("%s %s", sCount, getActivity().getString(R.string.text_orders_count)));
            } else {
                ((View) tvTransactions.getParent().getParent()).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The week row gets its listener only once loading ends, whether it succeeded or failed, so it
     * cannot open the pager while the spinner shows.
     */
    @Override
    public void showPBarIncome(boolean show) {
        try {
            if (show) {
                pBarIncome.setVisibility(View.VISIBLE);
                tvIncomeValue.setVisibility(View.GONE);
                tvOrdersCount.setVisibility(View.GONE);
            } else {
                pBarIncome.setVisibility(View.GONE);
                tvIncomeValue.setVisibility(View.VISIBLE);
                tvOrdersCount.setVisibility(View.VISIBLE);

                // Each call with show false sets the listener again, replacing the earlier one.
                llIncomeWeek.setOnClickListener(view -> {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : fragmentManager.getFragments()) {
                        if (fragment.getTag() != null && (fragment.getTag().equals("ftIncomePager"))) {
                            Timber.d("Removing: %s", fragment.getTag());
                            transaction.remove(fragment);
                        }
                    }
                    transaction.add(R.id.fl_work_container, new IncomePagerFragment(), "ftIncomePager")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    WorkShiftActivity.shownFragment = "ftIncomePager";
                });
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void showPBarTransactions(boolean show) {
        try {
            if (show) {
                pBarTransactions.setVisibility(View.VISIBLE);
                tvTransactions.setVisibility(View.GONE);
                // The row is disabled during loading and enabled again only after its listener is
                // installed below.
                llTransactions.setEnabled(false);
            } else {
                pBarTransactions.setVisibility(View.GONE);
                tvTransactions.setVisibility(View.VISIBLE);

                llTransactions.setOnClickListener(view -> {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : fragmentManager.getFragments()) {
                        if (fragment.getTag() != null && (fragment.getTag().equals("ftIncomeTransactions"))) {
                            Timber.d("Removing: %s", fragment.getTag());
                            transaction.remove(fragment);
                        }
                    }
                    transaction.add(R.id.fl_work_container, new IncomeTransactionsFragment(), "ftIncomeTransactions")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    WorkShiftActivity.shownFragment = "ftIncomeTransactions";
                });
                llTransactions.setEnabled(true);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void showPBarBalance(boolean show, boolean enableBalance) {
        try {
            // Whether the row is enabled comes from the caller, independent of the spinner. The
            // presenter passes true only after a successful load, and only when the profile allows
            // refilling by bank card.
            llBalance.setEnabled(enableBalance);
            if (show) {
                pBarBalance.setVisibility(View.VISIBLE);
                tvBalance.setVisibility(View.GONE);
            } else {
                pBarBalance.setVisibility(View.GONE);
                tvBalance.setVisibility(View.VISIBLE);

                // The click delegates to showBalanceFragment, which is also part of IView and can
                // be called by the presenter directly.
                llBalance.setOnClickListener(view -> showBalanceFragment());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method has no try block, so fragmentManager must already be set, which requires
     * initViews to have run.
     */
    @Override
    public void showBalanceFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getTag() != null && (fragment.getTag().equals("ftBalance"))) {
                Timber.d("Removing: %s", fragment.getTag());
                transaction.remove(fragment);
            }
        }
        transaction.add(R.id.fl_work_container, new BalanceFragment(), "ftBalance")
                .addToBackStack(null)
                .commit();
        WorkShiftActivity.shownFragment = "ftBalance";
    }

    /**
     * A balance pushed from elsewhere updates the same text as a loaded balance.
     */
    @Subscribe
    public void onEvent(WorkerDataUpdateEvent event) {
        updateBalance(event.getBalance(), event.getCurrency());
    }

    @Override
    public void showError(int messageError) {
        showSnackbar(messageError);
    }

    @Override
    public void updateBalance(Double balance, String currency) {
        try {
            // A non-null balance makes the block visible again, so a later event can restore a
            // block hidden after a failed load.
            if (balance != null) {
                tvBalance.setText(
                        UiUtils.getCostWithCurrency(getActivity(), Round.getCostInteger(balance), currency));
                ((View) tvBalance.getParent().getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) tvBalance.getParent().getParent()).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistering in onStop, so events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
