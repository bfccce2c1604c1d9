/*
 * Shows the end-of-trip screen for an order. It rebuilds a cost breakdown from each
 * ShowOrderDataEvent, shows the payment buttons that ShowPaymentTypeEvent selects, and sends the
 * driver's payment or back-to-order choice through FinishPresenter. Each request gets a fresh
 * uuid, stored in the uuid field. The PushResponseEvent handler acts only on a response carrying
 * that uuid: it cancels both countdown timers, then closes the order, asks about a failed amount,
 * or restores the buttons. If no response arrives in time, the timers send a fallback request
 * (requestResult or backToOrder) with the same uuid, and the fields type and orderStage tell the
 * response handler which request is pending.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.report.ItemReport;
import com.dorlato.driver.data.events.NetworkOrderStatusEvent;
import com.dorlato.driver.data.events.OrderSpeakModuleEvent;
import com.dorlato.driver.data.events.PushOrderEvent;
import com.dorlato.driver.data.events.PushResponseEvent;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.events.calculation_events.ShowContentEvent;
import com.dorlato.driver.data.events.calculation_events.ShowOrderDataEvent;
import com.dorlato.driver.data.events.calculation_events.ShowPaymentTypeEvent;
import com.dorlato.driver.data.services.SendRouteService;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.views.CustomToast;
import com.dorlato.driver.screen.dialogs.AmountFailedDialog;
import com.dorlato.driver.screen.dialogs.DialogClientFeedback;
import com.dorlato.driver.screen.dialogs.QuantitativePickerDialog;
import com.dorlato.driver.screen.dialogs.TwoButtonsDialog;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.finishorder.di.DaggerFinishComponent;
import com.dorlato.driver.screen.workshiftscreen.finishorder.di.FinishModule;
import com.dorlato.driver.utils.CountDownTimerWithOrder;
import com.dorlato.driver.utils.NetworkState;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.TypefaceSpanEx;
import com.dorlato.driver.utils.business_utils.TotalCalculation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import timber.log.Timber;

public class FinishFragment extends BaseFragment
        implements FinishContract.IView {


    /**
     * Shows the driver's currency next to the split total; ShowOrderDataEvent handling sets it
     * from presenter.getCurrentDriver().
     */
    @BindView(R.id.textview_reportorder_cost_currency)
    TextView tvCurrency;

    /**
     * Hidden until showCashlessPaymentFail makes it visible on the UI thread.
     */
    @BindView(R.id.textview_finishorder_cash)
    TextView tvPaymentFail;

    /**
     * Its text is switched between the terminal label and the non-cash label by
     * ShowPaymentTypeEvent, following the payment type.
     */
    @BindView(R.id.cashless_label)
    TextView tvCashlessLabel;

    /**
     * Struck-through cost shown only when a bonus or promo-code discount applies; the plain-cost
     * branch of the order-data handler leaves it as it was.
     */
    @BindView(R.id.textview_reportorder_cost_off)
    HtmlTextView writtenCostOff;

    /**
     * Shown instead of content when a ShowContentEvent asks to hide the content, and hidden again
     * when it asks to show it.
     */
    @BindView(R.id.dialog)
    View dialog;

    @BindView(R.id.tv_cash_label)
    TextView tvCashLabel;

    /**
     * Tapping it asks the presenter for order info, which comes back through showOrderInfo.
     */
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Made visible only for fixed orders of type FIXED_BY_QUANTITY, where it opens the quantity
     * picker.
     */
    @BindView(R.id.btn_edit_quantity)
    Button btnQuantitative;

    /**
     * Back-to-order button; while a back request is pending it is hidden and pBarBack shows
     * instead.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Inner content of the not-paid button. confirmPayment hides it behind pBarNPaid, and
     * showPaymentButtons or showNetworkError brings it back.
     */
    @BindView(R.id.ll_npaid)
    LinearLayout ll_NPaid;

    /**
     * Inner content of the paid button, swapped with pBarPaid the same way as the not-paid
     * content.
     */
    @BindView(R.id.ll_paid)
    LinearLayout ll_Paid;

    /**
     * Inner content of the cashless button, swapped with pBarCashless when status "37" with a card
     * terminal or status "106" is confirmed.
     */
    @BindView(R.id.ll_cashless)
    LinearLayout ll_Cashless;

    /**
     * Holds the total as text. The order-data handler first writes a number, parses that text back
     * as a double, and then replaces it with the integer part only.
     */
    @BindView(R.id.textview_reportorder_cost)
    HtmlTextView summaryCost;

    /**
     * Receives the two-digit fraction of the total, written as ".xx".
     */
    @BindView(R.id.tv_cost2)
    TextView tvTotalSecond;

    /**
     * The three payment spinners are shown by confirmPayment and hidden by
     * modifyKeyState(BUTTONS_IDLE).
     */
    @BindView(R.id.pbarnpaid)
    ProgressBar pBarNPaid;

    @BindView(R.id.pbarpaid)
    ProgressBar pBarPaid;

    @BindView(R.id.pbarcashless)
    ProgressBar pBarCashless;

    /**
     * Shown by the back button while backToOrder is pending; the modifyKeyState branches never
     * hide it.
     */
    @BindView(R.id.pbarback)
    ProgressBar pBarBack;

    /**
     * Parent of the breakdown rows. It is emptied and refilled from reportList on every
     * ShowOrderDataEvent.
     */
    @BindView(R.id.container_finish)
    LinearLayout llContainerFinish;

    /**
     * Clickable cashless container. ShowPaymentTypeEvent decides whether it is visible, and
     * modifyKeyState enables it and sets its colour.
     */
    @BindView(R.id.fl_cashless_container)
    FrameLayout llCashless;

    /**
     * Clickable not-paid container. It is visible for cash-like types only when the event's
     * showDidNotPayBtn is "1".
     */
    @BindView(R.id.ll_npaid_container)
    FrameLayout llNpaid;

    /**
     * Clickable paid container. It is visible for the cash-like payment types and hidden for every
     * other type.
     */
    @BindView(R.id.ll_next_container)
    FrameLayout llPaid;

    /**
     * Receives every request this view makes and calls back through the FinishContract.IView
     * methods. It stays null until initializeDaggerComponent has run.
     */
    @Inject
    FinishPresenter presenter;

    /**
     * Recalculates the cost. It is re-initialised before each use, with the activity on order
     * updates and with the attached context after a quantity change.
     */
    @Inject
    TotalCalculation totalCalculation;

    /**
     * Run time in milliseconds for the forward timer. It stays 0 until ShowPaymentTypeEvent sets
     * it to 15000 for cash-like types or 50000 for others, and createForwardTimer reads it only
     * when a timer is built.
     */
    private long timeout_timer;

    //Время, включенное в тариф
    private long includeCityTime;
    /**
     * Included track time in milliseconds. It is subtracted from the measured track time so that
     * only the excess is billed, and it keeps its previous value when an accrual case does not set
     * it.
     */
    private long includeTrackTime;

    //Дистанция, включенная в тариф
    private double includeCityDis;
    /**
     * Included distances, subtracted from measured distances before the per-distance price is
     * applied. The FIX case resets only the time, so these keep any earlier value.
     */
    private double includeTrackDis;

    /**
     * State codes for modifyKeyState. Any other value matches none of its branches and changes
     * nothing.
     */
    private final int BUTTONS_IDLE = 1;
    private final int BUTTONS_SHOW_CASH_PAYMENT = 2;
    private final int BUTTONS_DISABLED = 3;

    /**
     * Способ оплаты после отметки "безналичные"
     */
    private String paymentType = "CASH";
    /**
     * Статус заказа после отметки "безналичные"
     */
    private String paymentStatus = "37";

    /**
     * Stored in onAttach. It is used to start SendRouteService, to re-initialise totalCalculation
     * after a quantity change, and to load the mismatch icon in the code dialog.
     */
    private Context context;
    /**
     * Fallback for a back-to-order request: 4 seconds after it starts, it repeats backToOrder with
     * its stored uuid unless a matching response has cancelled it.
     */
    private CountDownTimerWithOrder countDownTimerBack;
    /**
     * Fallback for a payment request: when it finishes, it calls requestResult with its uuid.
     * Several paths replace it with a timer that has a different onFinish.
     */
    private CountDownTimerWithOrder countDownTimerForward;
    /**
     * Identifies the latest request. PushResponseEvent handling ignores any response whose uuid
     * differs, so starting a new request makes older responses irrelevant.
     */
    private String uuid = "";//Create uuid for countdown timer
    /**
     * Set to 2 by the back button and to 3 by confirmPayment. backToOrderSuccess is called only
     * while it is 2.
     */
    private int orderStage = 0;
    /**
     * "res" while a payment is pending and "back" while a back-to-order is pending. The response
     * handler chooses its branch by this value.
     */
    private String type = "res";

    /**
     * Order type codes compared with ShowOrderDataEvent.getOrderType() to choose which breakdown
     * rows appear.
     */
    public static final int NO_FIX = 1;
    public static final int NO_FIX_WITH_INTERVAL = 2;
    public static final int NO_FIX_WITH_MIN_PRICE = 3;
    public static final int FIXED_BY_TARIFF = 4;
    public static final int FIXED_BY_INTERVAL = 5;
    public static final int FIXED_BY_INTERVAL_WITH_MIN_PRICE = 6;
    public static final int FIXED_BY_DISPATCHER = 7;
    public static final int FIXED_BY_QUANTITY = 8;

    /**
     * Rows of the cost breakdown as label and value pairs. It is cleared at the start of each
     * ShowOrderDataEvent and inflated in insertion order at the end.
     */
    private final List<ItemReport> reportList = new ArrayList<>();

    /**
     * Builds the screen's component from the application's network component and a FinishModule
     * holding this view, then injects presenter and totalCalculation.
     */
    @Override
    protected void initializeDaggerComponent() {
        DaggerFinishComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .finishModule(new FinishModule(this))
                .build()
                .inject(this);
    }

    /**
     * Wires the screen: registers for events, initialises the presenter with the activity, sets
     * the button listeners and builds both timers.
     */
    @Override
    protected void initViews() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first; onStart repeats the same guarded registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        presenter.init(getActivity());

        // The cashless button sends the current paymentStatus ("37" or "106", depending on the
        // last ShowPaymentTypeEvent), marks it as a card terminal and asks for the forward timer.
        llCashless.setOnClickListener((v) ->
                showFinishDialog(getString(R.string.finish_order_confirm_cashless), paymentStatus, true, true));

        // The paid button sends the same current paymentStatus, but with no card terminal and no
        // timer, so no requestResult fallback is scheduled.
        llPaid.setOnClickListener((v) ->
                showFinishDialog(getString(R.string.finish_order_confirm_paid), paymentStatus, false, false));

        // The not-paid button always sends status "38", whatever ShowPaymentTypeEvent selected.
        llNpaid.setOnClickListener((v) ->
                showFinishDialog(getString(R.string.finish_order_confirm_npaid), "38", false, false));

        llInfo.setOnClickListener((v) -> presenter.getOrderInfo());

        // Without a connection only a snackbar appears; the button stays visible and enabled.
        llBack.setOnClickListener((v) -> {
            if (NetworkState.isConnectedToInternet(getActivity())) {
                // The back button is hidden behind its spinner and all buttons are disabled. The
                // back request is then sent and its fallback timer started with the same new uuid.
                pBarBack.setVisibility(View.VISIBLE);
                llBack.setVisibility(View.GONE);
                // orderStage 2 lets an OK response call backToOrderSuccess. type "back" routes
                // that response to the back branch of the PushResponseEvent handler.
                orderStage = 2;
                uuid = Tools.generateUUID();
                presenter.backToOrder(uuid);
                type = "back";
                modifyKeyState(BUTTONS_DISABLED);
                // The timer was built with the empty initial uuid, so it must be given the
                // request's uuid before start; otherwise its onFinish would repeat backToOrder
                // with the wrong id.
                countDownTimerBack.setUuid(uuid);
                countDownTimerBack.start();
            } else showSnackbar(getActivity().getString(R.string.error_network));
        });

        // timeout_timer is read when this timer is built, so confirmPayment builds it again with
        // the duration ShowPaymentTypeEvent set before starting it.
        countDownTimerForward = createForwardTimer();
        // Ticks every 1000 ms for 4000 ms; only onFinish does anything.
        countDownTimerBack = new CountDownTimerWithOrder(this.uuid, 4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                presenter.backToOrder(countDownTimerBack.getUuid());
            }
        };
    }

    /**
     * Returns a new forward timer whose run time is the current timeout_timer, e.g. 50000 ms after
     * a non-cash ShowPaymentTypeEvent. The uuid it is built with is replaced by setUuid before
     * start in confirmPayment.
     */
    private CountDownTimerWithOrder createForwardTimer() {
        return new CountDownTimerWithOrder(this.uuid, this.timeout_timer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // requestResult is skipped when the fragment is detached or hosted by another
                // activity type, so a timer outliving the screen sends nothing.
                if (getActivity() != null && getActivity() instanceof WorkShiftActivity)
                    presenter.requestResult(getActivity(), countDownTimerForward.getUuid());
            }
        };
    }

    /**
     * Показывает диалог завершения заказа с указанным типом оплаты
     *
     * @param message          - сообщение
     * @param newPaymentStatus - статус завершения заказа
     */
    private void showFinishDialog(String message, String newPaymentStatus, boolean cardTerminal, boolean startTimer) {
        // Offline, only the network snackbar is shown. Online, the presenter first decides whether
        // the confirmation codes are all entered.
        if (NetworkState.isConnectedToInternet(getActivity())) {

            if (presenter.checkAdditionalData()) {

                // When the preference "pref_status_confirm_required" equals "1", the driver must
                // confirm in a dialog first; any other stored value sends the payment at once.
                if (new AppPreferences(getActivity())
                        .getText("pref_status_confirm_required")
                        .equals("1")) {

                    TwoButtonsDialog dialog = new TwoButtonsDialog();

                    // The dialog only forwards the same three arguments to confirmPayment when the
                    // driver accepts.
                    dialog.setListener(() -> confirmPayment(newPaymentStatus, cardTerminal, startTimer));

                    // Not cancelable, so the dialog closes only through its buttons.
                    dialog.setCancelable(false);
                    dialog.setTitle(message);
                    dialog.show(getActivity().getSupportFragmentManager(), "dContinueDialog");
                } else {
                    confirmPayment(newPaymentStatus, cardTerminal, startTimer);
                }
            } else {
                // Missing codes open the code-entry dialog with the order's points. The payment is
                // then sent from that dialog's confirm button, not from here.
                showConfirmationDialog(presenter.getAddresses(), newPaymentStatus, cardTerminal, startTimer);
                // The hint about the needed code appears 200 ms after the code dialog is shown.
                new Handler().postDelayed(() ->
                        showSnackbar(getActivity().getString(R.string.error_needs_confirmation_code)), 200);
            }
        } else {
            showSnackbar(getActivity().getString(R.string.error_network));
        }
    }

    /**
     * Подтверждает завершение заказа с указанным типом оплаты
     *
     * @param newPaymentStatus - статус оплаты заказа
     */
    private void confirmPayment(String newPaymentStatus, boolean cardTerminal, boolean startTimer) {
        // Sends the payment request. It sets a new uuid and stage, shows the spinner that matches
        // the status, and starts the forward timer when asked. The timer is built after the
        // request so that both share the uuid.
        try {
            orderStage = 3;
            // A fresh uuid per attempt means a late response to an earlier attempt no longer
            // matches and is ignored.
            uuid = Tools.generateUUID();

            switch (newPaymentStatus) {
                case "37":
                    // Under status "37", the cashless button (cardTerminal true) forces
                    // "CARD_TERMINAL". The paid button takes the order's own payment value.
                    if (cardTerminal) {
                        paymentType = "CARD_TERMINAL";
                        pBarCashless.setVisibility(View.VISIBLE);
                        ll_Cashless.setVisibility(View.GONE);
                    } else {
                        paymentType = presenter.getOrder().getPayment();
                        pBarPaid.setVisibility(View.VISIBLE);
                        ll_Paid.setVisibility(View.GONE);
                    }
                    break;
                // Statuses "106" and "38" keep the paymentType set by the last
                // ShowPaymentTypeEvent and only swap the matching content for its spinner. Any
                // other status changes no views.
                case "106":
                    pBarCashless.setVisibility(View.VISIBLE);
                    ll_Cashless.setVisibility(View.GONE);
                    break;
                case "38":
                    pBarNPaid.setVisibility(View.VISIBLE);
                    ll_NPaid.setVisibility(View.GONE);
                    break;
            }

            // The request carries the uuid generated above; type is set to "res" so that a
            // response to it goes to the payment branch.
            presenter.payment(getActivity(), newPaymentStatus, paymentType, uuid, null);
            type = "res";

            // Only the cashless button passes startTimer true. The old forward timer is cancelled
            // and a new one built, so the run time reflects the current timeout_timer instead of
            // the value read when the screen was set up.
            if (startTimer) {
                countDownTimerForward.cancel();
                countDownTimerForward = createForwardTimer();
                countDownTimerForward.setUuid(uuid);
                countDownTimerForward.start();
            }

            // All five buttons stay disabled until a response or a timer re-enables them.
            modifyKeyState(BUTTONS_DISABLED);

        } catch (Exception e) {
            // An exception leaves the steps after it undone, for example no timer and buttons
            // still enabled. A NullPointerException is dropped silently and any other exception is
            // printed.
            if (!(e instanceof NullPointerException))
                e.printStackTrace();
        }
    }

    /**
     * Показывает диалог подтверждения завершения заказа
     *
     * @param points            - точки заказа для ввода кода подтверждения
     * @param newPaymentStatus  - статус завершение заказа
     * @param cardTerminal      - банковская карта
     * @param startCountDownFin - флаг таймера ожидания
     */
    @SuppressLint({"InflateParams"})
    private void showConfirmationDialog(List<Point> points, String newPaymentStatus, boolean cardTerminal, boolean startCountDownFin) {
        // Builds a dialog with one row per point: an address, a code field and a status icon. The
        // codes are checked while they are typed, and the payment is retried only from the confirm
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        builder.setTitle(getString(R.string.hint_code));
        LinearLayout customLayout = new LinearLayout(getActivity());
        customLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customLayout.setOrientation(LinearLayout.VERTICAL);
        builder.setView(customLayout);

        // Each row captures its own point, so a code typed in one row is compared only with that
        // point's code.
        for (final Point point : points) {
            View itemLayout = getLayoutInflater().inflate(R.layout.item_confirmation_point, null, false);
            TextView tvAddress = itemLayout.findViewById(R.id.text_view_address);
            tvAddress.setText(point.getStreet());
            EditText etCode = itemLayout.findViewById(R.id.et_code);
            ImageView statusImage = itemLayout.findViewById(R.id.confirm_code_status);

            etCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An exact match shows the OK icon, locks the field and saves the typed code
                    // on the point. Any other text, including a partial code, shows the mismatch
                    // icon.
                    if (point.getConfirmationCode().equals(s.toString())) {
                        statusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ok_ok));
                        etCode.setEnabled(false);
                        point.setConfirmationInput(s.toString());
                        point.save();
                    } else
                        statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ok_neok_day));
                }
            });

            // Points the presenter already treats as confirmed are still added, but their rows are
            // hidden.
            if (presenter.checkConfirmationPoint(point))
                itemLayout.setVisibility(View.GONE);

            customLayout.addView(itemLayout);
        }

        // The confirm button runs checkAdditionalData again. Only when it passes is confirmPayment
        // called, 300 ms later; otherwise the dialog closes and nothing is sent.
        builder.setPositiveButton(getString(R.string.btn_confirm), (dialog, which) -> {
            if (presenter.checkAdditionalData())
                new Handler().postDelayed(() -> confirmPayment(newPaymentStatus, cardTerminal, startCountDownFin), 300);

            dialog.dismiss();
        });

        builder.show();
    }

    /**
     * Assumes the host is a WorkShiftActivity; any other host makes the cast throw.
     */
    @Override
    public void showOrderInfo(int stage, String orderId) {
        ((WorkShiftActivity) getActivity()).showOrderInfoFragment(stage, orderId);
    }

    /**
     * Opens the feedback dialog and then switches the host to main fragment 4. A failure in either
     * step is printed, not propagated.
     */
    @Override
    public void closeFinishFragment(String orderId) {
        try {
            showFeedbackDialog(orderId);

            if (getActivity() != null && getActivity() instanceof WorkShiftActivity)
                ((WorkShiftActivity) getActivity()).changeMainFragment(4);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the fragment is detached. The dialog cannot be cancelled, and submitting
     * it posts the review and a snackbar event.
     */
    @Override
    public void showFeedbackDialog(String orderId) {
        if (getActivity() != null) {
            try {
                DialogClientFeedback dialog = new DialogClientFeedback();
                dialog.setListener((rating, comment) -> {
                    presenter.setFeedbackReview(orderId, rating, comment);
                    EventBus.getDefault().post(new ShowSnackbarEvent(R.string.notify_feedback_was_added));
                });
                dialog.setCancelable(false);
                dialog.show(getActivity().getSupportFragmentManager(), "dFeedbackDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same feedback step as closeFinishFragment, but then switches to main fragment 6 through an
     * unguarded cast.
     */
    @Override
    public void showOwnOrderList(String orderId) {
        try {
            showFeedbackDialog(orderId);

            ((WorkShiftActivity) getActivity()).changeMainFragment(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens OrderOfferActivity for the given order with fixed extras: code "17", typeOrder 6 and
     * source "finish". Offline, only a snackbar is shown.
     */
    @Override
    public void showAssignedOrder(String orderId) {
        if (NetworkState.isConnectedToInternet(getActivity())) {

            Intent intent = new Intent(getActivity(), OrderOfferActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("code", "17");
            intent.putExtra("typeOrder", 6);
            intent.putExtra("source", "finish");
            startActivity(intent);
        } else {
            showSnackbar(getActivity().getString(R.string.error_network));
        }
    }

    /**
     * Chooses the visible payment buttons, the forward timer's run time and the status the
     * cashless and paid buttons send. For example, "CORP_CASH" with showDidNotPayBtn "0" gets
     * 15000 ms, status "37" and only the paid button.
     */
    @Subscribe
    public void onEvent(ShowPaymentTypeEvent e) {

        if (getActivity() != null) {

            // The views are changed on the UI thread because the event may be posted from another
            // thread. When the fragment is detached, the event is ignored.
            getActivity().runOnUiThread(() -> {
                paymentType = e.getPaymentType();

                // The three cash-like types share one layout: the paid button, the not-paid button
                // when flagged, and the cashless button only for "CARD_TERMINAL".
                switch (paymentType) {
                    case "CASH":
                    case "CARD_TERMINAL":
                    case "CORP_CASH":
                        timeout_timer = 15000;

                        tvCashlessLabel.setText(R.string.pay_type_terminal);
                        paymentStatus = "37";

                        // The not-paid button is shown only when the flag is exactly "1".
                        if (e.getShowDidNotPayBtn().equals("1"))
                            llNpaid.setVisibility(View.VISIBLE);
                        else
                            llNpaid.setVisibility(View.GONE);

                        if (paymentType.equals("CARD_TERMINAL"))
                            llCashless.setVisibility(View.VISIBLE);
                        else
                            llCashless.setVisibility(View.GONE);

                        llPaid.setVisibility(View.VISIBLE);
                        break;
                    // Every other payment type shows only the cashless button, sends status "106"
                    // and waits up to 50000 ms before requestResult.
                    default:
                        timeout_timer = 50000;

                        tvCashlessLabel.setText(R.string.pay_type_nocash);
                        paymentStatus = "106";

                        llCashless.setVisibility(View.VISIBLE);
                        llNpaid.setVisibility(View.GONE);
                        llPaid.setVisibility(View.GONE);
                        break;
                }
            });
        }
    }

    /**
     * Uses the context stored in onAttach and passes the order id as the "order_id" extra.
     */
    @Override
    public void startSendRouteService(String orderId) {
        context.startService(
                new Intent(context, SendRouteService.class).putExtra("order_id", orderId));

    }

    @Override
    public void showTaximeter() {
        // Sets the application-wide taximeter flag before switching the host to main fragment 2.
        App.Companion.setTaximeterActive(true);
        ((WorkShiftActivity) getActivity()).changeMainFragment(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is checked because initViews may already have registered this fragment.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once stopped, the fragment receives no events until onStart registers it again;
        // responses posted in between are not seen here.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final PushResponseEvent pushResponseEvent) {
        try {
            Timber.tag("ORDER_STATUS").d("pushResponseEvent %s", pushResponseEvent.toString());
            // Responses for any other uuid, including those of earlier attempts, are ignored.
            if (pushResponseEvent.getUuid().equals(uuid)) {
                // Both timers are cancelled so that neither the requestResult nor the backToOrder
                // fallback fires after a response has arrived.
                countDownTimerBack.cancel();
                countDownTimerForward.cancel();

                // The payment branch takes "OK", "EMPTY_DATA_IN_DATABASE" and "FAIL" only while a
                // payment is pending (type "res").
                if ((pushResponseEvent.getInfoCode().equals("OK")
                        || pushResponseEvent.getInfoCode().equals("EMPTY_DATA_IN_DATABASE")
                        || pushResponseEvent.getInfoCode().equals("FAIL"))
                        && type.equals("res")) {
                    // && binds tighter than ||, so the order closes for result 1 with no failed
                    // amount, or for "EMPTY_DATA_IN_DATABASE" whatever the result.
                    if (pushResponseEvent.getResult() == 1 && pushResponseEvent.getFailedAmount() == null
                            || pushResponseEvent.getInfoCode().equals("EMPTY_DATA_IN_DATABASE")) {
                        Timber.tag("OPS_PAID").d("1");
                        presenter.closeOrder();

                    } else if (pushResponseEvent.getResult() == 1 && pushResponseEvent.getFailedAmount() != null) {
                        // Result 1 with a failed amount asks the driver to confirm; confirming
                        // re-enters this handler through showFailedAmountDialog.
                        showFailedAmountDialog(pushResponseEvent.getFailedAmount());

                    } else if (pushResponseEvent.getInfoCode().equals("FAIL")) {
                        // "FAIL" with a result other than 1 lands here. Both modifyKeyState calls
                        // post their work to the UI thread in order, so the toast is followed by
                        // the re-enabled buttons.
                        Timber.tag("OPS_PAID").d("2");
                        modifyKeyState(BUTTONS_SHOW_CASH_PAYMENT);
                        // The payment failed: the buttons come back so the driver can pay again.
                        modifyKeyState(BUTTONS_IDLE);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(this::showPaymentButtons);
                        }

                    } else {
                        // Reached for "OK" with a result other than 1 while a payment is pending.
                        Timber.tag("OPS_PAID").d("3");

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // The replacement timer is not started here. Later cancel calls
                                // and the next confirmPayment act on it instead of the previous
                                // forward timer.
                                countDownTimerForward = new CountDownTimerWithOrder(uuid, 15000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        modifyKeyState(BUTTONS_DISABLED);
                                    }
                                };
                                modifyKeyState(BUTTONS_IDLE);
                                showPaymentButtons();
                                // After the buttons are restored, the presenter is asked to edit
                                // the order with "CASH".
                                presenter.editOrder("CASH");
                            });
                        }
                    }

                } else if ((pushResponseEvent.getInfoCode().equals("OK")
                        && (type.equals("back") || pushResponseEvent.getResult() == 2))) {
                    // With type "back", an "OK" response lands here and calls backToOrderSuccess
                    // only if the back button set orderStage to 2.
                    if (this.orderStage == 2)
                        presenter.backToOrderSuccess();
                } else {
                    // Every other combination reaches this branch, such as a non-OK code during a
                    // back request or an unlisted code during a payment, and the order is closed.
                    Timber.tag("OPS_PAID").e("modifyKeyState 4!!!!!!!!!!!!!!!!!!!");
                    modifyKeyState(4);
                    presenter.closeOrder();
                }
            }
        } catch (Exception e) {
            // Exceptions, such as a response without a uuid, are printed and the response is
            // dropped.
            e.printStackTrace();
        }
    }

    /** Shows the contents of the three payment buttons again, which a confirmation hid. */
    private void showPaymentButtons() {
        // Only the inner contents come back; the spinners are hidden separately by
        // modifyKeyState(BUTTONS_IDLE).
        ll_Cashless.setVisibility(View.VISIBLE);
        ll_Paid.setVisibility(View.VISIBLE);
        ll_NPaid.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailedAmountDialog(String amount) {
        // Confirming re-enters the PushResponseEvent handler with the current uuid, "OK", result 1
        // and no failed amount. That takes the close-order path while type is still "res".
        AmountFailedDialog dialog = new AmountFailedDialog(
                getActivity().getString(R.string.text_finishorder_failed_amount, amount),
                getActivity().getString(R.string.menu_order_progress_paid),
                () -> onEvent(new PushResponseEvent(uuid, "OK", 1, null, new JSONObject())));

        // Not cancelable, so the driver must use the dialog's action.
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "dAmountDialog");
    }

    @Subscribe
    public void onEvent(ShowContentEvent showContentEvent) {

        try {
            // Exactly one of content and dialog is visible after this call. Exceptions, such as
            // views that are not bound yet, are ignored.
            if (showContentEvent.getShow()) {
                content.setVisibility(View.VISIBLE);
                dialog.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.GONE);
                dialog.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Привязывает расчет стоимости к данным заказа
     *
     * @param pushOrderEvent - событие обновления заказа
     */
    @Subscribe
    public void onEvent(PushOrderEvent pushOrderEvent) {
        // Constant-first comparison makes a null command simply not match. On "order_is_updated"
        // the calculator reloads the order from the database.
        if ("order_is_updated".equals(pushOrderEvent.getCommand())) {
            totalCalculation.init(getActivity());
            totalCalculation.updateOrderFromDB();
        }
    }

    /**
     * Switches the five action containers between the enabled and disabled states; the idle and
     * cash-payment branches post their work to the UI thread. A detached fragment skips both
     * posting branches.
     */
    @Override
    public void modifyKeyState(int state) {

        // FinishPresenter's literal 1 equals BUTTONS_IDLE. pBarBack is not hidden by this branch.
        if (state == BUTTONS_IDLE) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    llBack.setEnabled(true);
                    llCashless.setEnabled(true);
                    llInfo.setEnabled(true);
                    llNpaid.setEnabled(true);
                    llPaid.setEnabled(true);

                    llBack.setBackgroundColor(getActivity().getResources().getColor(R.color.border));
                    llCashless.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_button_light));
                    llInfo.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    llNpaid.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_button_red_dark));
                    llPaid.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_button_light));

                    // Hiding the three payment spinners here, together with showPaymentButtons,
                    // gives a pressed button its normal look again.
                    pBarCashless.setVisibility(View.GONE);
                    pBarNPaid.setVisibility(View.GONE);
                    pBarPaid.setVisibility(View.GONE);
                });
            }

        } else if (state == BUTTONS_SHOW_CASH_PAYMENT) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // Replaces countDownTimerForward with a timer that, when it finishes,
                    // re-enables the buttons (with the back and cashless colours swapped). The next
                    // confirmPayment with startTimer builds its own timer before starting one.
                    countDownTimerForward = new CountDownTimerWithOrder(uuid, 15000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // This timer can finish after the fragment is detached, so failures
                            // such as a null activity are caught and printed.
                            try {
                                llBack.setEnabled(true);
                                llCashless.setEnabled(true);
                                llInfo.setEnabled(true);
                                llNpaid.setEnabled(true);
                                llPaid.setEnabled(true);

                                llBack.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_button_light));
                                llCashless.setBackgroundColor(getActivity().getResources().getColor(R.color.border));
                                llInfo.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                                llNpaid.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_button_red_dark));
                                llPaid.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_button_light));

                                pBarCashless.setVisibility(View.GONE);
                                pBarNPaid.setVisibility(View.GONE);
                                pBarPaid.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The toast appears immediately; the re-enabling is left to the timer built
                    // above.
                    CustomToast.showMessage(getActivity(), getString(R.string.activeorder_paid_false));
                });
            }

        } else if (state == BUTTONS_DISABLED) {
            // Unlike the other branches, this one changes views directly, so it must be called on
            // the UI thread.
            llBack.setEnabled(false);
            // Only the enabled flags change; colours and spinners keep whatever they showed
            // before.
            llCashless.setEnabled(false);
            llInfo.setEnabled(false);
            llNpaid.setEnabled(false);
            llPaid.setEnabled(false);
        }
    }

    /**
     * Обрабатывает сетевой ответ на запрос о статусе заказа
     *
     * @param event - событие с ответом на запрос
     */
    @Subscribe
    public void onEvent(NetworkOrderStatusEvent event) {
        // Result 0 or 2 with status "OK" starts route sending for the order and closes it. A null
        // status throws a NullPointerException, which is caught and printed.
        try {
            if ((event.getResult() == 0
                    || event.getResult() == 2)
                    && event.getStatus().equals("OK")) {
                startSendRouteService(event.getOrderId());
                presenter.closeOrder();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCashlessPaymentFail() {

        // Detached fragments skip the update; otherwise the failure text is made visible on the UI
        // thread.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> tvPaymentFail.setVisibility(View.VISIBLE));
    }

    /**
     * Задает формат вывода информации о поездке и стоимости поездки
     *
     * @param event - событие, содержащее данные о заказе
     */
    @SuppressLint("InflateParams")
    @Subscribe
    public void onEvent(ShowOrderDataEvent event) {
        // Rebuilds the whole breakdown: included amounts per tariff, rows for the order type, the
        // discount display, per-unit excess and waiting, then the split total.
        // presenter.updatePresenter receives the event before any of the presenter calls below.
        presenter.updatePresenter(event);
        // Clearing first keeps a repeated event from duplicating rows.
        reportList.clear();

        // Если заказ был создан в городе
        if (event.getOrder().getStartPoint().equals("in")) {

            // Included minutes become milliseconds, e.g. 5 gives 5 × 60 × 1000 = 300000. The cast
            // applies to the tariff value before the multiplication, so a fractional minute count
            // such as 2.5 is cut to 2 and gives 120000. Accrual values not listed leave both
            // fields unchanged.
            switch (event.getTariffCity().getAccrual()) {
                case "MIXED":

                    //Получить время, включенное в тариф
                    this.includeCityTime = (long) event.getTariffCity().getPlantingIncludeTime() * 60 * 1000L;
                    //Получить расстояние, включенное в тариф
                    this.includeCityDis = event.getTariffCity().getPlantingInclude();

                    break;

                case "TIME":

                    //Получить время, включенное в тариф
                    this.includeCityTime = (long) event.getTariffCity().getPlantingInclude() * 60 * 1000L;

                    // For "TIME", planting include is read as minutes; for "DISTANCE" and
                    // "INTERVAL", it is read as distance.
                    break;

                case "DISTANCE":
                case "INTERVAL":

                    //Получить расстояние, включенное в тариф
                    this.includeCityDis = event.getTariffCity().getPlantingInclude();

                    break;

                case "FIX":

                    //Обнуляем значение
                    this.includeCityTime = 0;
                    // "FIX" zeroes only the included time; the included distance keeps any earlier
                    // value.
                    break;
            }

        } else {
            // Orders not starting "in" the city use the track tariff and fill the track fields the
            // same way.
            switch (event.getTariffTrack().getAccrual()) {
                case "MIXED":

                    //Получить время, включенное в тариф
                    this.includeTrackTime = (long) event.getTariffTrack().getPlantingIncludeTime() * 60 * 1000L;
                    //Получить расстояние, включенное в тариф
                    this.includeTrackDis = event.getTariffTrack().getPlantingInclude();

                    break;

                case "TIME":

                    //Получить время, включенное в тариф
                    this.includeTrackTime = (long) event.getTariffTrack().getPlantingInclude() * 60 * 1000L;

                    break;

                case "DISTANCE":
                case "INTERVAL":

                    //Получить расстояние, включенное в тариф
                    this.includeTrackDis = event.getTariffTrack().getPlantingInclude();

                    break;

                case "FIX":

                    //Обнуляем значение
                    this.includeTrackTime = 0;
                    break;
            }
        }

        // Вывод информации о посадке
        if (event.getOrderType() == FIXED_BY_INTERVAL ||
                event.getOrderType() == FIXED_BY_INTERVAL_WITH_MIN_PRICE ||
                event.getOrderType() == NO_FIX_WITH_MIN_PRICE ||
                event.getOrderType() == NO_FIX ||
                event.getOrderType() == NO_FIX_WITH_INTERVAL) {

            // The planting row appears for the five non-fixed and interval types, not for
            // FIXED_BY_TARIFF, FIXED_BY_DISPATCHER or FIXED_BY_QUANTITY. The extra-cost row is
            // added only when that cost is positive.
            this.reportList.add(new ItemReport(getString(R.string.text_reportorder_planting),
                    Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getOrder().getPlantingCost())))));

            if (event.getOrder().getDopCost() > 0)
                this.reportList.add(new ItemReport(getString(R.string.text_reportorder_dop),
                        Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getOrder().getDopCost())))));
        }

        // Вывод стоимости поездки
        if ((event.getOrderType() == FIXED_BY_INTERVAL
                || event.getOrderType() == FIXED_BY_INTERVAL_WITH_MIN_PRICE
                || event.getOrderType() == NO_FIX_WITH_INTERVAL)
                && event.getOrder().getCostOrder() > 0) {
            // The trip-cost row is limited to the three interval types and to a positive cost.
            this.reportList.add(new ItemReport(getString(R.string.text_reportorder_trip),
                    Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(),
                            String.valueOf(event.getOrder().getCostOrder())))));
        }

        // Stores the final cost plus fines as a plain decimal string, e.g. 350.5 and 20.0 give
        // "370.5". The OrderSpeakModuleEvent handler later speaks this value.
        event.getOrder().setFinalOrderCost(BigDecimal.valueOf(event.getFinalCost()).add(BigDecimal.valueOf(presenter.getFinesSum())).toPlainString());

        // Four exclusive displays: bonus with promo, bonus alone, promo alone, or the plain cost.
        // The bonus string must parse as a double, or a NumberFormatException leaves this method
        // here.
        if (TotalCalculation.ENABLED_BONUS_SYSTEM
                && TotalCalculation.ENABLED_PROMO_CODE_DISCOUNT
                && event.getOrderType() != FIXED_BY_DISPATCHER
                && event.getOrderType() != FIXED_BY_QUANTITY
                && Double.parseDouble(event.getBonus()) > 0) {

            this.writtenCostOff.setHtmlFromString("<small><font>"
                    + "<strike>" + Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getAdditionalCost()))) + "</strike>"
                    + "</font></small>", new HtmlTextView.LocalImageGetter());

            this.writtenCostOff.setVisibility(View.VISIBLE);

            // The summary becomes the final cost minus the bonus, e.g. 300 − 50 gives "250.0". Its
            // text is parsed again at the end of this method.
            this.summaryCost.setHtmlFromString("<small><font>"
                            + "<strike>" + (event.getFinalCost() - Double.parseDouble(event.getBonus())) + "</strike>"
                            + "</font></small>",
                    new HtmlTextView.LocalImageGetter());

            //Информация о предоставленной скидке
            this.reportList.add(new ItemReport(getString(R.string.promo_mask),
                    Html.fromHtml("<font>" + event.getOrder().getPromoCodeDiscount() + " %</font>")));

            //Информация о списанных баллах
            this.reportList.add(new ItemReport(getString(R.string.written_off),
                    Html.fromHtml("<font>" + event.getBonus() + " " + getString(R.string.text_bonus) + "</font>")));

        } else if (TotalCalculation.ENABLED_BONUS_SYSTEM
                && Double.parseDouble(event.getBonus()) > 0) {

            this.writtenCostOff.setHtmlFromString("<small><font>"
                    + "<strike>" + Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getFinalCost()))) + "</strike>"
                    + "</font></small>", new HtmlTextView.LocalImageGetter());

            this.writtenCostOff.setVisibility(View.VISIBLE);

            // Bonus only: the prior final cost is struck through and the additional cost becomes
            // the summary.
            this.summaryCost.setHtmlFromString("  <font>" + event.getAdditionalCost() + "</font>",
                    new HtmlTextView.LocalImageGetter());

            //Информация о списанных баллах
            this.reportList.add(new ItemReport(getString(R.string.written_off),
                    Html.fromHtml("<font>" + event.getBonus() + " " + getString(R.string.text_bonus) + "</font>")));

        } else if (TotalCalculation.ENABLED_PROMO_CODE_DISCOUNT
                && event.getOrderType() != FIXED_BY_DISPATCHER
                && event.getOrderType() != FIXED_BY_QUANTITY) {

            this.writtenCostOff.setHtmlFromString("<small><font>"
                    + "<strike>" + Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getAdditionalCost()))) + "</strike>"
                    + "</font></small>", new HtmlTextView.LocalImageGetter());

            this.writtenCostOff.setVisibility(View.VISIBLE);

            // Promo only: the additional cost is struck through and the final cost is shown in
            // green as the summary.
            this.summaryCost.setHtmlFromString("<font color='#2E7D32'>" + event.getFinalCost() + "</font>",
                    new HtmlTextView.LocalImageGetter());

            this.reportList.add(new ItemReport(getString(R.string.promo_mask),
                    Html.fromHtml("<font>" + event.getOrder().getPromoCodeDiscount() + " %</font>")));

        } else this.summaryCost.setText(String.valueOf(event.getFinalCost()));

        // Fixed orders (isFix 1) list waiting and the fixed price. Other orders list the included
        // free amounts here and their per-unit excess in the block after this one.
        if (event.getOrder().isFix() == 1) {

            // Waiting cost is minutes times the per-minute price, e.g. 90000 ms at 10 gives 1.5 ×
            // 10 = 15, passed through Round.roundCost.
            if (event.getOrder().getTimeWaitCityInOrder() > 0)
                this.reportList.add(new ItemReport(getString(R.string.text_reportorder_waitbase)
                        + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffCity().getWaitPrice())),
                        Html.fromHtml("<font>" + formatTime(event.getOrder().getTimeWaitCityInOrder()) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost(event.getOrder().getTimeWaitCityInOrder() / 60000.0 * event.getTariffCity().getWaitPrice())) + "</font>")));

            if (event.getOrder().getTimeWaitTrackInOrder() > 0)
                this.reportList.add(new ItemReport(getString(R.string.text_reportorder_waittrack)
                        + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffTrack().getWaitPrice())),
                        Html.fromHtml("<font>" + formatTime(event.getOrder().getTimeWaitTrackInOrder()) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost(event.getOrder().getTimeWaitTrackInOrder() / 60000.0 * event.getTariffTrack().getWaitPrice())) + "</font>")));

            if (event.getOrderType() == FIXED_BY_TARIFF) {
                this.reportList.add(new ItemReport(getString(R.string.text_reportorder_planting_fix),
                        Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), event.getOrder().getSummaryCost()))));

            } else if (event.getOrderType() == FIXED_BY_DISPATCHER) {
                // FIXED_BY_TARIFF shows the summary cost and FIXED_BY_DISPATCHER the operator
                // cost, both under the fixed-planting label.
                this.reportList.add(new ItemReport(getString(R.string.text_reportorder_planting_fix),
                        Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), event.getOrder().getOperatorCost()))));
            }

            if (event.getOrderType() == FIXED_BY_QUANTITY) {
                this.reportList.add(new ItemReport(getString(R.string.text_reportorder_quantity),
                        Html.fromHtml(event.getOrder().getUnitQuantity() + " " + event.getTariffCity().getUnitName())));
                // The button's listener captures this event's order, so a later quantity change
                // writes to that order object.
                this.btnQuantitative.setVisibility(View.VISIBLE);

                this.btnQuantitative.setOnClickListener(v -> {
                    QuantitativePickerDialog dialog = new QuantitativePickerDialog();

                    dialog.setCurrentDriver(presenter.getCurrentDriver());

                    // A count above 0 stores the rounded summary cost, the count and the same cost
                    // as the operator cost. It saves the order and its cost data and recalculates.
                    // A count of 0 or less only shows a snackbar.
                    dialog.setListener((count, summaryCost) -> {
                        if (count > 0) {
                            event.getOrder().setSummaryCost(
                                    Round.roundFormatFinal(summaryCost, event.getOrder().getRounding(), event.getOrder().getRoundingType()));
                            event.getOrder().setUnitQuantity(count);
                            event.getOrder().setOperatorCost(event.getOrder().getSummaryCost());
                            event.getOrder().save();
                            event.getOrder().getCostData().save();

                            // Uses the attached context, since this runs later from the dialog's
                            // callback.
                            totalCalculation.init(context);
                            totalCalculation.calculateCost();

                        } else showSnackbar(getString(R.string.finish_order_quantitative_wrong_count));
                    });

                    dialog.setTariff(event.getTariffCity());
                    // The picker opens at the order's current quantity and uses the city tariff.
                    dialog.setCount(event.getOrder().getUnitQuantity());
                    dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
                });
            }
        } else {

            // Стоимость пути за городом вне заказа
            if (event.getOrder().getPriceTrackOutOrder() > 0)
                this.reportList.add(new ItemReport(getString(R.string.price_finish_outorder_dis),
                        Html.fromHtml("<font>" + Round.roundFormatDis(event.getOrder().getDisTrackOutOrder()) + " " + getString(R.string.text_dis) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost(event.getOrder().getPriceTrackOutOrder()) + "</font>"))));


            // Rows showing the included amounts at a cost of 0: minutes for "TIME", distance and
            // minutes for "MIXED", distance for "DISTANCE". "FIX" and "INTERVAL" add nothing here.
            if (event.getOrder().getStartPoint().equals("in")) {
                switch (event.getTariffCity().getAccrual()) {
                    case "TIME":

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffCity().getPlantingInclude() + " " + getString(R.string.text_time_min_small) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        break;

                    case "MIXED":

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffCity().getPlantingInclude() + " " + getString(R.string.text_dis) + "</font> <font>" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffCity().getPlantingIncludeTime() + " " + getString(R.string.text_time_min_small) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        break;

                    case "DISTANCE":

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffCity().getPlantingInclude() + " " + getString(R.string.text_dis) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        break;

                }
            } else {
                switch (event.getTariffTrack().getAccrual()) {
                    case "TIME":

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffTrack().getPlantingInclude() + " " + getString(R.string.text_time_min_small) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        break;

                    case "MIXED":

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffTrack().getPlantingInclude() + " " + getString(R.string.text_dis) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffTrack().getPlantingIncludeTime() + " " + getString(R.string.text_time_min_small) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        break;

                    case "DISTANCE":

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_free),
                                Html.fromHtml("<font >" + event.getTariffTrack().getPlantingInclude() + " " + getString(R.string.text_dis) + "</font> <font>" + TypefaceSpanEx.getCostWithCurrency(getActivity(), "0") + "</font>")));

                        break;

                }
            }
        }

        try {
            // The city and track checks run separately, so a non-fixed order can get excess rows
            // for both. Each row bills only the amount beyond the included value.
            if (event.getOrder().isFix() == 0) {

                if (event.getTariffCity().getAccrual().equals("DISTANCE")) {

                    // Example: 12.4 in the city with 3 included at a next price of 20 gives 9.4 ×
                    // 20 = 188 before Round.roundCost.
                    if (event.getOrder().getDisCityInOrder() - this.includeCityDis > 0)
                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_base) + " 1 " + getString(R.string.text_dis) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffCity().getNextKmPrice())),
                                Html.fromHtml("<font >" + Round.roundFormatDis(event.getOrder().getDisCityInOrder() - this.includeCityDis) + " " + getString(R.string.text_dis) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost((event.getOrder().getDisCityInOrder() - this.includeCityDis) * event.getTariffCity().getNextKmPrice()) + "</font>"))));

                } else if (event.getTariffCity().getAccrual().equals("TIME")) {

                    if (event.getOrder().getTimeCityInOrder() - this.includeCityTime > 0) {
                        // The presenter returns the unit size shown in the label (first) and the
                        // formatted excess cost (second); the row shows the excess time through
                        // formatTime.
                        Pair<String, String> timeUnit = this.presenter.getTimeUnitParams(event, this.includeCityTime, "CITY");

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_base) + " " + timeUnit.first + " " + getString(R.string.text_time_min_small) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffCity().getNextKmPrice())),
                                Html.fromHtml("<font >" + formatTime(event.getOrder().getTimeCityInOrder() - this.includeCityTime) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), timeUnit.second) + "</font>")));
                    }
                } else if (event.getTariffCity().getAccrual().equals("FIX")) {

                    if (event.getOrder().isFix() == 0
                            && event.getOrder().getFixCityCost() > 0)
                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_planting_fix_city),
                                Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getOrder().getFixCityCost())))));

                } else if (event.getTariffCity().getAccrual().equals("MIXED")) {

                    // "MIXED" can add two rows, time excess and distance excess; each appears only
                    // when its own excess is positive.
                    if (event.getOrder().getTimeCityInOrder() - this.includeCityTime > 0) {
                        Pair<String, String> timeUnit = this.presenter.getTimeUnitParams(event, this.includeCityTime, "CITY");

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_base) + " " + timeUnit.first + " " + getString(R.string.text_time_min_small) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffCity().getNextTimePrice())),
                                Html.fromHtml("<font >" + formatTime(event.getOrder().getTimeCityInOrder() - this.includeCityTime) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), timeUnit.second) + "</font>")));
                    }
                    if (event.getOrder().getDisCityInOrder() - this.includeCityDis > 0)
                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_base) + " 1 " + getString(R.string.text_dis) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffCity().getNextKmPrice())),
                                Html.fromHtml("<font >" + Round.roundFormatDis(event.getOrder().getDisCityInOrder() - this.includeCityDis) + " " + getString(R.string.text_dis) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost((event.getOrder().getDisCityInOrder() - this.includeCityDis) * event.getTariffCity().getNextKmPrice()) + "</font>"))));

                } else if (event.getTariffCity().getAccrual().equals("INTERVAL")
                        || event.getTariffTrack().getAccrual().equals("INTERVAL")) {

                    // Reached only when the city accrual is none of the four handled above and
                    // either tariff is "INTERVAL". The interval price uses the order's rounding
                    // settings.
                    if (event.getOrder().getPriceIntervalInOrder() > 0)
                        this.reportList.add(new ItemReport(getString(R.string.text_price_interval),
                                Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(),
                                        Round.roundFormatFinal(event.getOrder().getPriceIntervalInOrder(), event.getOrder().getRounding(), event.getOrder().getRoundingType())))));

                }

                // Track excess rows follow the same rules, with the track tariff and the included
                // track values.
                if (event.getTariffTrack().getAccrual().equals("DISTANCE")) {

                    if (event.getOrder().getDisTrackInOrder() - this.includeTrackDis > 0)
                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_track) + " 1 " + getString(R.string.text_dis) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffTrack().getNextKmPrice())),
                                Html.fromHtml("<font >" + Round.roundFormatDis(event.getOrder().getDisTrackInOrder() - this.includeTrackDis) + " " + getString(R.string.text_dis) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost((event.getOrder().getDisTrackInOrder() - this.includeTrackDis) * event.getTariffTrack().getNextKmPrice()) + "</font>"))));

                } else if (event.getTariffTrack().getAccrual().equals("TIME")) {

                    if (event.getOrder().getTimeTrackInOrder() - this.includeTrackTime > 0) {
                        Pair<String, String> timeUnit = this.presenter.getTimeUnitParams(event, this.includeTrackTime, "TRACK");

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_track) + " " + timeUnit.first + " " + getString(R.string.text_time_min_small) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffTrack().getNextKmPrice())),
                                Html.fromHtml("<font >" + formatTime(event.getOrder().getTimeTrackInOrder() - this.includeTrackTime) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), timeUnit.second) + "</font>")));
                    }
                } else if (event.getTariffTrack().getAccrual().equals("FIX")) {

                    if (event.getOrder().isFix() == 0
                            && event.getOrder().getFixOutCityCost() > 0)
                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_planting_fix_outcity),
                                Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getOrder().getFixOutCityCost())))));

                } else if (event.getTariffTrack().getAccrual().equals("MIXED")) {

                    if (event.getOrder().getTimeTrackInOrder() - this.includeTrackTime > 0) {
                        Pair<String, String> timeUnit = this.presenter.getTimeUnitParams(event, this.includeTrackTime, "TRACK");

                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_track) + " " + timeUnit.first + " " + getString(R.string.text_time_min_small) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffTrack().getNextTimePrice())),
                                Html.fromHtml("<font >" + formatTime(event.getOrder().getTimeTrackInOrder() - this.includeTrackTime) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), timeUnit.second) + "</font>")));
                    }
                    if (event.getOrder().getDisTrackInOrder() - this.includeTrackDis > 0)
                        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_track) + " 1 " + getString(R.string.text_dis) + "/" + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffTrack().getNextKmPrice())),
                                Html.fromHtml("<font >" + Round.roundFormatDis(event.getOrder().getDisTrackInOrder() - this.includeTrackDis) + " " + getString(R.string.text_dis) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost((event.getOrder().getDisTrackInOrder() - this.includeTrackDis) * event.getTariffTrack().getNextKmPrice()) + "</font>"))));
                } else if (event.getTariffTrack().getAccrual().equals("INTERVAL")) {

                }

                // Waiting rows repeat the fixed-order formula for non-fixed orders: milliseconds /
                // 60000 × the per-minute waiting price.
                if (event.getOrder().getTimeWaitCityInOrder() > 0)
                    this.reportList.add(new ItemReport(getString(R.string.text_reportorder_waitbase)
                            + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffCity().getWaitPrice())),
                            Html.fromHtml("<font >" + formatTime(event.getOrder().getTimeWaitCityInOrder()) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost(event.getOrder().getTimeWaitCityInOrder() / 60000.0 * event.getTariffCity().getWaitPrice())) + "</font>")));

                if (event.getOrder().getTimeWaitTrackInOrder() > 0)
                    this.reportList.add(new ItemReport(getString(R.string.text_reportorder_waittrack)
                            + TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getTariffTrack().getWaitPrice())),
                            Html.fromHtml("<font >" + formatTime(event.getOrder().getTimeWaitTrackInOrder()) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost(event.getOrder().getTimeWaitTrackInOrder() / 60000.0 * event.getTariffTrack().getWaitPrice())) + "</font>")));
            }

        } catch (Exception e) {
            // A failure inside this block is printed. Rows added before it stay, and the rest of
            // the breakdown still runs.
            e.printStackTrace();
        }

        // Client waiting is listed when it has a price and the order is not FIXED_BY_DISPATCHER.
        // Only positive times are summed, e.g. 60000 city + 30000 airport gives 90000 ms, "1 min,
        // 30 sec".
        if (event.getOrder().getPriceClientWait() > 0 && event.getOrderType() != FIXED_BY_DISPATCHER) {

            long allWaitTime = 0;

            if (event.getOrder().getTimeWaitCityClient() > 0)
                allWaitTime += event.getOrder().getTimeWaitCityClient();

            if (event.getOrder().getTimeWaitTrackClient() > 0)
                allWaitTime += event.getOrder().getTimeWaitTrackClient();

            if (event.getOrder().getTimeWaitAirportClient() > 0)
                allWaitTime += event.getOrder().getTimeWaitAirportClient();

            if (event.getOrder().getTimeWaitStationClient() > 0)
                allWaitTime += event.getOrder().getTimeWaitStationClient();

            this.reportList.add(new ItemReport(getString(R.string.text_reportorder_beforewait),
                    Html.fromHtml("<font >" + formatTime(allWaitTime) + "</font> <font >" + TypefaceSpanEx.getCostWithCurrency(getActivity(), Round.roundCost((event.getOrder().getPriceClientWait())) + "</font>"))));
        }

        // The fines row appears only when the presenter holds at least one fine for the client.
        if (!presenter.getFinesOfClient().isEmpty())
            this.reportList.add(new ItemReport(getString(R.string.text_reportorder_fines),
                    Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(presenter.getFinesSum())))));

        // The district row requires parking ratio 1, a positive district cost, a non-fixed order
        // and AppParams.USE_INTERVALS turned off.
        if (event.getOrder().getEnableParkingRatio() == 1
                && event.getDistrictCost() > 0
                && event.getOrder().isFix() == 0) {
            if(!AppParams.USE_INTERVALS)
                this.reportList.add(new ItemReport(getString(R.string.text_reportorder_district),
                        Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getDistrictCost())))));
        }

        // The rounding row is always added, the minimum-cost row only for non-fixed orders, and
        // the additional-minimum row only when positive.
        this.reportList.add(new ItemReport(getString(R.string.price_finish_round),
                Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getOrder().getRounding())))));

        if (event.getOrder().isFix() == 0)
            this.reportList.add(new ItemReport(getString(R.string.price_finish_mincost),
                    Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getOrder().getMinPrice())))));

        if (event.getOrder().getMinPriceAdditionalCost() > 0)
            this.reportList.add(new ItemReport(getString(R.string.price_finish_mincost_additional),
                    Html.fromHtml(TypefaceSpanEx.getCostWithCurrency(getActivity(), String.valueOf(event.getOrder().getMinPriceAdditionalCost())))));

        // The distance and time summary is always the last row.
        this.reportList.add(new ItemReport(getString(R.string.text_reportorder_trip),
                Html.fromHtml("<font>"
                        + String.format("%s %s", event.getOrder().getSumDistance(), getString(R.string.text_dis)) + ", "
                        + formatTime(event.getOrder().getSumTime()) + "</font>")));

        // Old rows are removed before each item is inflated, so the container always matches
        // reportList.
        this.llContainerFinish.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();

        for (ItemReport item : this.reportList) {
            View view = inflater.inflate(R.layout.item_view_finish, null, false);
            ((TextView) view.findViewById(R.id.textview_reportorder_label)).setText(item.getLabel());
            ((TextView) view.findViewById(R.id.textview_reportorder_info)).setText(item.getValue());
            this.llContainerFinish.addView(view);
        }

        // Total = the summary text as a number plus the fines. The text must parse as a double, so
        // each display branch above must leave a plain number there.
        BigDecimal totalCost = BigDecimal.valueOf(Double.parseDouble(this.summaryCost.getText().toString()))
                .add(BigDecimal.valueOf(presenter.getFinesSum()));
        // Splits at the literal dot. "370.5" gives "370" and fraction "50"; "370.456" gives "45",
        // truncated; "370" gives "00".
        String[] sumAr = totalCost.toPlainString().split("\\.");
        String sumSecond = "00";

        if (sumAr.length > 1) {
            if (sumAr[1].length() > 1)
                sumSecond = sumAr[1].substring(0, 2);
            else if (sumAr[1].length() > 0)
                sumSecond = sumAr[1] + "0";

        }

        // The summary keeps only the integer part; tvTotalSecond shows the two fraction digits
        // after it.
        this.summaryCost.setText(sumAr[0]);

        this.tvTotalSecond.setText(String.format(".%s", sumSecond));
        this.tvCurrency.setText(presenter.getCurrentDriver().getCurrency());
    }

    /**
     * Formats minutes and leftover seconds, e.g. 125000 ms gives "2 min, 5 sec"; zero or negative
     * input gives "0 min, 0 sec". The unit strings become part of the format pattern.
     */
    private String formatTime(long timeInMilliseconds) {
        if (timeInMilliseconds > 0) {
            return String.format(Locale.ENGLISH, "%d " + getString(R.string.text_time_min_small) + ", %d " + getString(R.string.text_time_sec_small),
                    TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds),
                    TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)));

        } else {
            return String.format(Locale.ENGLISH, "%d " + getString(R.string.text_time_min_small) + ", %d " + getString(R.string.text_time_sec_small),
                    TimeUnit.MILLISECONDS.toMinutes(0),
                    TimeUnit.MILLISECONDS.toSeconds(0) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0)));
        }
    }

    /**
     * Озвучивание текста после поездки
     *
     * @param speakAfterOrderTextEvent - событие
     */
    @Subscribe
    public void onEvent(OrderSpeakModuleEvent speakAfterOrderTextEvent) {
        // Speaks the profile's after-trip text. #PRICE# is replaced by the final order cost's
        // whole part and fraction with currency endings, and the fraction is left out when it is
        // empty, "0" or "00".
        Profile profile = presenter.getProfile();
        Order order = presenter.getOrder();

        // An empty profile text means nothing is spoken.
        if (!profile.getSpeakAfterTheTrip().isEmpty()) {

            String message;
            String messageFirst = "";
            String messageSecond = "";

            try {
                // For "370.5", the whole part is "370" and the fraction "5", which is spoken as
                // "50".
                String[] ar = order.getFinalOrderCost().split("\\.");
                messageFirst = ar[0];

                if (ar[1].length() > 1)
                    messageSecond = ar[1].substring(0, 2);
                else messageSecond = ar[1].substring(0, 1);

            } catch (Exception e) {
                e.printStackTrace();
                // With no dot, e.g. "370", indexing the fraction throws. The whole string is then
                // used as the whole part and the fraction stays empty.
                messageFirst = order.getFinalOrderCost();
            }

            if (profile.getSpeakAfterTheTrip().contains("#PRICE#"))
                message = profile.getSpeakAfterTheTrip().replace(
                        "#PRICE#",
                        messageFirst + " " + Tools.getCurrencyEnding(messageFirst, 1, presenter.getProfile().getWorkerCurrency())
                                + (messageSecond.length() == 0 || messageSecond.equals("0") || messageSecond.equals("00") ? " " :
                                (messageSecond.length() == 1 ? messageSecond + "0" : messageSecond) + Tools.getCurrencyEnding(messageSecond, 2, profile.getWorkerCurrency())));

            else message = profile.getSpeakAfterTheTrip();

            ((WorkShiftActivity) getActivity()).speak(message, new Date().toString());
        }
    }

    @Override
    public void showNetworkError(int messageRes, String errorCode) {
        modifyKeyState(BUTTONS_IDLE);
        // Buttons are re-enabled in every case. Except for error code "36", the paid and not-paid
        // contents come back; the cashless content is left as it was.
        if (!errorCode.equals("36")) {
            ll_Paid.setVisibility(View.VISIBLE);
            ll_NPaid.setVisibility(View.VISIBLE);
        }
        showSnackbar(messageRes);
    }


    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);

        // Kept for code that runs outside getActivity(), such as the service start and the
        // quantity recalculation.
        this.context = context;
    }

    @Override
    protected int layoutResId() {
        // Layout whose views the @BindView fields refer to.
        return R.layout.fragment_order_finish;
    }
}
