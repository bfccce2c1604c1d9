/*
 * Shows the driver's available balance, a sum entry field and the list of earlier withdraw
 * requests, and forwards the entered sum to WithdrawPresenter. initViews relies on presenter
 * already being injected by initializeDaggerComponent, because it uses it to build the adapter and
 * load the list. The presenter replies through the IView callbacks. showBalance sets the currency
 * suffix that the text watcher appends. showSuccessWithdraw clears the field and reloads list and
 * balance. showWithdrawList refills the list behind the adapter.
 */
package com.dorlato.driver.screen.income.withdraw;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.workshift.Withdraw;
import com.dorlato.driver.data.entity.workshift.WithdrawLimit;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.income.withdraw.di.DaggerWithdrawComponent;
import com.dorlato.driver.screen.income.withdraw.di.WithdrawModule;
import com.dorlato.driver.screen.income.withdraw.list.WithdrawAdapter;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IView {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_sum)
    EditText etSum;

    @BindView(R.id.tv_warn)
    TextView tvWarn;

    @BindView(R.id.tv_available)
    TextView tvAvailable;

    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    @BindView(R.id.rv_withdraw_list)
    RecyclerView rvWithdrawList;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Inject
    WithdrawPresenter presenter;

    private TextWatcher textWatcher;

    /**
     * Currency label appended to the typed sum. It stays empty until showBalance runs, so earlier
     * input gets only a trailing space.
     */
    private String workerCurrency = "";

    /**
     * Handed to the adapter at creation and refilled in place by showWithdrawList, which then
     * calls notifyDataSetChanged.
     */
    private final ArrayList<Withdraw> withdrawList = new ArrayList<>();
    private WithdrawAdapter adapter;

    private AppPreferences appPreferences;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void initializeDaggerComponent() {
        // Needs an attached activity whose Application is App. The module wraps this fragment as
        // the screen's view.
        DaggerWithdrawComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .withdrawModule(new WithdrawModule(this)).build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        appPreferences = new AppPreferences(getActivity());

        ivBack.setOnClickListener(view -> {
            getActivity().onBackPressed();
            WorkShiftActivity.shownFragment = "ftIncome";
        });

       // Pull-to-refresh reloads the request list. showWithdrawList stops the spinner when the
       // data arrives.
       swipeRefresh.setOnRefreshListener(this::updateList);

        btnWithdraw.setOnClickListener(view -> {
            String sum = etSum.getText().toString().trim();
            // Keeps only digits and dots, so "1500 USD" becomes "1500". An empty result is still
            // passed to the presenter.
            sum = sum.replaceAll("[^.0123456789]", "");
            presenter.withdraw(sum);
        });

        // The current driver is read once, when the adapter is created.
        adapter = new WithdrawAdapter(getActivity(), withdrawList, presenter.initCurrentDriver());
        rvWithdrawList.setAdapter(adapter);
        rvWithdrawList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        presenter.getWithdrawList();

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The watcher detaches itself while rewriting the text, since setText would
                    // otherwise re-enter afterTextChanged. The finally block reattaches it even
                    // after a parse failure.
                    etSum.removeTextChangedListener(this);
                    int sum;
                    String currency = etSum.getText().toString();
                    // Text equal to just the space and suffix means every digit was deleted, so
                    // the field is cleared and the button disabled.
                    if (currency.equals(" " + workerCurrency)){
                        etSum.getText().clear();
                        btnWithdraw.setEnabled(false);
                    }else if (currency.length()>0) {
                        // Parses as int, so with currency "USD" the input "1500" becomes "1500
                        // USD". A dot, as in "12.5", or a value above Integer.MAX_VALUE throws
                        // NumberFormatException, which is caught below and leaves the text as
                        // typed.
                        sum=Integer.parseInt(etSum.getText().toString().trim().replaceAll("[^.0123456789]", ""));
                        etSum.setText(String.format(Locale.getDefault(), "%s %s", sum, workerCurrency));
                        // Puts the cursor before the space and suffix. For "1500 USD" (length 8)
                        // it lands at 8 - 3 - 1 = 4, right after the digits.
                        etSum.setSelection(etSum.getText().toString().length()-workerCurrency.length()-1);
                        btnWithdraw.setEnabled(true);
                        if (etSum.getText().toString().length() <=workerCurrency.length()+1){
                            etSum.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    etSum.addTextChangedListener(this);
                }
            }
        };
        etSum.addTextChangedListener(textWatcher);
        etSum.setOnEditorActionListener((view, actionId, event) -> {
            // Done hides the keyboard and consumes the event. Other actions are left to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(getActivity(), etSum);
                return true;
            }
            return false;
        });
    }

    @Override
    public void showBalance(Double balance, String currency) {
        // The currency label is stored first so later input uses it. The balance is shown rounded
        // through Round.getCostInteger.
        this.workerCurrency = UiUtils.getCurrency(getActivity(), currency);
        tvAvailable.setText(String.format("%s: %s", getString(R.string.income_withdraw_available), UiUtils.getCostWithCurrency(getActivity(), Round.getCostInteger(balance), currency)));
        etSum.setHint("0 " + workerCurrency);
    }

    @Override
    public void showSuccessWithdraw(boolean success, WithdrawLimit limit) {
        if (success) {
            // Clearing triggers the watcher, which sees an empty string and changes nothing.
            etSum.getText().clear();
            UiUtils.hideKeyboard(getActivity());
            etSum.clearFocus();
            showSnackbar(getActivity().getString(R.string.income_withdraw_request_sent));
            // After a successful request both the list and the balance are reloaded, and any
            // warning left from an earlier limit failure is hidden.
            updateList();
            presenter.loadBalance();
            tvWarn.setVisibility(View.GONE);
        } else if (limit != null) {
            // Format arguments are, in order: minimum, maximum, currency label, minimum balance.
            tvWarn.setText(getString(R.string.income_withdraw_limits_size, limit.getMin(), limit.getMax(), workerCurrency, limit.getMinBalance()));
            tvWarn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWithdrawList(List<Withdraw> list) {
        try {
            // Stops the spinner started by updateList before swapping the items. An empty list
            // hides the RecyclerView entirely.
            swipeRefresh.setRefreshing(false);
           this.withdrawList.clear();
            this.withdrawList.addAll(list);
            adapter.notifyDataSetChanged();
            if (list.isEmpty()) {
                rvWithdrawList.setVisibility(View.GONE);
            } else {
                rvWithdrawList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_exit)
    void onExitPressed() {
        if (getActivity() != null) {
            // The "on_shift" preference "1" selects WorkShiftActivity as the host, anything else
            // WorkActivity. The cast throws ClassCastException if the actual host differs.
            if (appPreferences.getText("on_shift").equals("1")) ((WorkShiftActivity) getActivity()).showRootFragment();
            else ((WorkActivity) getActivity()).replaceMainFragment();
        }
    }

    private void updateList() {
        // Shows the spinner for refreshes started in code as well. showWithdrawList turns it off.
        swipeRefresh.setRefreshing(true);
        presenter.getWithdrawList();
    }

    @Override
    public void showError(int errorCode) {
        showSnackbar(errorCode);
    }
}
