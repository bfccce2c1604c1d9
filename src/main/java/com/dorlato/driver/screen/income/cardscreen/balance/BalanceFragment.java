/*
 * Shows the driver's balance and selected bank card, and lets the driver top up the balance by
 * typing an amount. On setup, initViews wires the listeners and then asks the presenter to load
 * the current driver, the balance and the cards. The presenter answers through the IView methods,
 * which toggle the loading overlay, the card label and the refill controls. The refill row stays
 * hidden until checkCards reports at least one card. workerCurrency is shared between showBalance
 * and the amount field's watcher, which appends it as a suffix. Adding a card returns through
 * onActivityResult, which reloads the card list.
 */
package com.dorlato.driver.screen.income.cardscreen.balance;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.income.cardscreen.balance.di.BalanceModule;
import com.dorlato.driver.screen.income.cardscreen.balance.di.DaggerBalanceComponent;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListFragment;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import java.util.Locale;

import javax.inject.Inject;

public class BalanceFragment extends BaseFragment
        implements BalanceContract.IView {

    /**
     * Request code for the card-adding web screen; onActivityResult matches on it to tell a
     * success, which reloads cards, from any other result, which shows an error.
     */
    public static final int PAYMENT_ACT_REQ_CODE = 6642;
    /**
     * Request code matched in onActivityResult for a card chosen elsewhere; that result carries
     * the chosen card under the "pan" extra.
     */
    public static final int PAYMENT_LIST_REQ_CODE = 6643;
    @BindView(R.id.tv_currency_balance)
    TextView tvCurrencyBalance;
    @BindView(R.id.tv_payment_type)
    TextView tvPaymentType;
    @BindView(R.id.edittext_cash)
    EditText edtCash;
    @BindView(R.id.btn_add_card)
    Button btnAddCard;
    @BindView(R.id.btn_addition_cash)
    ImageButton btnAddCash;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.swipe_refresh_balance)
    SwipeRefreshLayout swipeRefreshBalance;
    @BindView(R.id.fl_loading_progress)
    View loadingDialog;
    @BindView(R.id.pbHeaderProgress)
    ProgressBar progressBar;

    /**
     * Filled in by initializeDaggerComponent through the component built there.
     */
    @Inject
    BalancePresenter presenter;

    /**
     * Currency of the last loaded balance. It stays empty until showBalance runs, so until then
     * the amount field gets only a bare trailing space.
     */
    private String workerCurrency = "";

    @Override
    protected int layoutResId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initializeDaggerComponent() {
        // Builds the screen's component from the application's shared network component and a
        // module given this fragment, then fills the @Inject fields.
        DaggerBalanceComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .balanceModule(new BalanceModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        ((View) btnAddCash.getParent()).setVisibility(View.GONE);

        // Opens the card-adding web screen; its outcome comes back to onActivityResult under
        // PAYMENT_ACT_REQ_CODE.
        btnAddCard.setOnClickListener(v -> {
            UiUtils.hideKeyboard(getActivity());
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            startActivityForResult(intent, PAYMENT_ACT_REQ_CODE);
        });

        tvPaymentType.setOnClickListener(v ->
        {
            // Swaps the card list into the activity's work container and adds a back-stack entry,
            // so Back returns here.
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_work_container,
                            new CardListFragment(), "ftIncomeCardList")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            // Records which fragment WorkShiftActivity is showing; this must match the tag used in
            // the transaction above.
            WorkShiftActivity.shownFragment = "ftIncomeCardList";
        });

        btnAddCash.setOnClickListener(v -> {

            try {
                // Strips everything except digits and dots, so "250 USD" gives 250. A kept dot or
                // an empty result makes parseInt throw, and the error snackbar is shown instead.
                presenter.addCash(Integer
                        .parseInt(edtCash.getText().toString()
                                .replaceAll("[^.0123456789]", "")));
                // Stays disabled until the next edit of the amount re-enables it in the watcher.
                btnAddCash.setEnabled(false);
            } catch (NumberFormatException e) {
                showError(R.string.summary);
                e.printStackTrace();
            }
        });

        // A pull reloads both balance and cards; checkCards later stops the refresh indicator.
        swipeRefreshBalance.setOnRefreshListener(() -> {
            swipeRefreshBalance.setRefreshing(true);
            presenter.getBalance();
            presenter.getBankCards();
        });

        // initCurrentDriver must run first, because getBalance and getBankCards read the driver it
        // loads.
        presenter.initCurrentDriver();
        presenter.getBalance();
        presenter.getBankCards();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int end) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Detaching the watcher while rewriting the text keeps setText from
                    // re-entering this method.
                    edtCash.removeTextChangedListener(this);

                    String string = edtCash.getText().toString();
                    // When only the suffix is left, for example " USD" after deleting the 5 from
                    // "5 USD", the field is emptied and refill is disabled.
                    if (string.equals(" " + workerCurrency)) {
                        edtCash.getText()
                                .clear();
                        btnAddCash.setEnabled(false);
                    } else if (string.length() > 0) {
                        // Reformats the text to "<number> <currency>". Typing 7 after the 5 in "5
                        // USD" gives "57 USD", which parses to 57 and is rewritten as "57 USD".
                        // Leading zeros drop, so "05" becomes 5.
                        int value = Integer.parseInt(edtCash.getText()
                                .toString()
                                .replaceAll("[^.0123456789]", ""));
                        edtCash.setText(String.format(Locale.getDefault(), "%s %s",
                                value, workerCurrency));
                        // Puts the cursor just before the space and suffix, at offset 2 in "57
                        // USD" (6 - 3 - 1), so typing continues in the number.
                        edtCash.setSelection(edtCash.getText()
                                .toString()
                                .length() - workerCurrency.length() - 1);
                        btnAddCash.setEnabled(true);
                        if (edtCash.getText()
                                .toString()
                                .length() <= workerCurrency.length() + 1) {
                            edtCash.setText("");
                        }
                    }
                    // The watcher is re-attached on both the normal and the exception path, so
                    // formatting keeps working after a parse failure such as text containing a
                    // dot.
                    edtCash.addTextChangedListener(this);
                } catch (Exception e) {
                    edtCash.addTextChangedListener(this);
                    e.printStackTrace();
                }
            }
        };

        edtCash.addTextChangedListener(textWatcher);

        edtCash.setOnEditorActionListener((v, actionId, event) -> {

            // The keyboard's Done action reuses the button's click handler, so parsing and error
            // handling are the same as for a tap.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(getActivity(), edtCash);
                btnAddCash.performClick();
                return true;
            }

            return false;
        });
    }

    @OnClick(R.id.ibBack)
    void onExitPressed() {
        if (getActivity() != null) {
            // Any host that is not WorkShiftActivity is cast to WorkActivity.
            if (getActivity() instanceof WorkShiftActivity) {
                ((WorkShiftActivity) getActivity()).showRootFragment();
            } else {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads cards on every resume, so a card chosen on another screen appears when returning
        // here.
        presenter.getBankCards();
    }

    @Override
    public void showProgressDialog(boolean visible) {
        // Does nothing unless the fragment is attached.
        if (isAdded()) {
            if (visible) {
                swipeRefreshBalance.setVisibility(View.GONE);
                loadingDialog.setVisibility(View.VISIBLE);
            } else {
                // Hiding the overlay is delayed 500 ms; the catch swallows failures if the bound
                // views were cleared before the delayed action runs.
                getHandler().postDelayed(() -> {
                    try {
                        swipeRefreshBalance.setVisibility(View.VISIBLE);
                        loadingDialog.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }, 500);
            }
        }
    }

    @Override
    public void showBalance(String balance, String currency) {
        try {
            // Stored before parsing, so the amount field's suffix updates even if the balance text
            // below fails to parse.
            workerCurrency = currency;
            // balance is the presenter's String.valueOf of a number; it is parsed back and passed
            // through Round.getCostInteger before being formatted with the currency.
            tvCurrencyBalance.setText(UiUtils.getCostWithCurrency(getActivity(),
                    Round.getCostInteger(Double.valueOf(balance)), currency));
        } catch (Exception e) {
        }
    }

    @Override
    public void checkCards(boolean isCards, String card) {
        try {
            // With cards, the label shows the card's type and last digits when a card string is
            // given, the row becomes tappable with a reorder icon, and the refill row appears.
            if (isCards) {

                if (card.length() > 0) {
                    tvPaymentType.setText(String.format("%s %s",
                            Tools.getCardType(card),
                            Tools.getLastDigitsOfCardNumber(card)));
                }

                tvPaymentType.setEnabled(true);
                ((View) btnAddCash.getParent()).setVisibility(View.VISIBLE);
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getActivity().getDrawable(R.drawable.reorder), null);
                tvTitle.setText(getActivity()
                        .getString(R.string.text_profile_card));
            } else {
                // With no cards, which also covers any card-loading error, the label shows the
                // empty-list text, the row is disabled and the refill row is hidden.
                tvPaymentType.setText(getString(R.string.empty_card_list));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvPaymentType.setEnabled(false);
                ((View) btnAddCash.getParent()).setVisibility(View.GONE);
            }

            // Runs for both outcomes and ends a pull-to-refresh started in initViews.
            btnAddCard.setEnabled(true);
            swipeRefreshBalance.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A success from the card screen counts only when the result-type extra equals the
        // success-card value; other OK results do nothing.
        if (requestCode == PAYMENT_ACT_REQ_CODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("card_activity.result_success_type");
            if (result != null && result.equals("card_activity.result_success_card")) {
                presenter.getBankCards();
                showSnackbar(R.string.add_card_success);
            }
        } else if (requestCode == PAYMENT_LIST_REQ_CODE && resultCode == Activity.RESULT_OK) {
            // Stores the chosen card, then reloads, so getBankCards keeps it as the selection if
            // the server still lists it.
            presenter.saveCard(data.getStringExtra("pan"));
            presenter.getBankCards();
        } else if (requestCode == PAYMENT_ACT_REQ_CODE) {
            // Any return from the card screen that is not OK, including a cancel, is reported as a
            // failure.
            showSnackbar(R.string.add_card_error);
        }
    }

    @Override
    public void showRefillButton(boolean visible) {
        // Called with true when a refill ends: it clears the amount and swaps the spinner back for
        // the button. Called with false while the request runs.
        if (visible) {
            edtCash.getText()
                    .clear();
            btnAddCash.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            btnAddCash.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(int id) {
        // id is a string resource, shown as a snackbar.
        showSnackbar(id);
    }
}
