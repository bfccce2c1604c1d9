/*
 * Runs the active-order screen of a work shift. It binds the taximeter panel, sends button taps to
 * the injected presenter, and shows whatever the presenter and EventBus events report. Progress is
 * kept in orderStage (0, 1, 2, or -1 while a cancel is pending) together with a request uuid. Each
 * step or cancel request gets a fresh uuid, and only a PushResponseEvent with that same uuid
 * advances the stage, cancels or finishes the order. A four-second countdown resends the step
 * request unless a matching response cancels it first. SummaryTaximeterEvent updates refresh time,
 * distance, price, tariff area and cancel visibility, and the navigation methods build route
 * intents for external map apps, falling back to their store pages.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.mapswithme.maps.api.MWMPoint;
import com.mapswithme.maps.api.MapsWithMeApi;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.PushOrderEvent;
import com.dorlato.driver.data.events.PushResponseEvent;
import com.dorlato.driver.data.events.ShowOnUIEvent;
import com.dorlato.driver.data.events.taximeter.AutoStartOrderEvent;
import com.dorlato.driver.data.events.taximeter.FailedAmountEvent;
import com.dorlato.driver.data.events.taximeter.SoFarFromFirstPointEvent;
import com.dorlato.driver.data.events.taximeter.StopTaximeterEvent;
import com.dorlato.driver.data.events.taximeter.SummaryTaximeterEvent;
import com.dorlato.driver.data.events.taximeter.TaximeterStageEvent;
import com.dorlato.driver.data.events.taximeter.TimeWaitStartEvent;
import com.dorlato.driver.data.events.taximeter.TimeWaitStopEvent;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.dialogs.AmountFailedDialog;
import com.dorlato.driver.screen.dialogs.DebugAlertDialog;
import com.dorlato.driver.screen.dialogs.TwoButtonsDialog;
import com.dorlato.driver.screen.dialogs.WaitingDialog;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.activeorder.di.ActiveOrderModule;
import com.dorlato.driver.screen.workshiftscreen.activeorder.di.DaggerActiveOrderComponent;
import com.dorlato.driver.utils.CountDownTimerWithOrder;
import com.dorlato.driver.utils.DebouncingOnClickListener;
import com.dorlato.driver.utils.NetworkState;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveOrderFragment extends BaseFragment implements ActiveOrderContract.IView {

    @Inject OrderRepository orderRepository;
    /**
     * Gets the button actions and taximeter summaries, and calls back into this fragment through
     * the ActiveOrderContract.IView methods.
     */
    @Inject ActiveOrderPresenter presenter;

    /**
     * Bound to btn_step but used as the waiting-pause toggle; it starts invisible and is shown or
     * hidden only by showPause.
     */
    @BindView(R.id.btn_step) Button btnPause;
    @BindView(R.id.btn_stop) Button btnStop;
    @BindView(R.id.ll_wait) View llWait;
    @BindView(R.id.tv_time_all) TextView tvTimeAll;
    @BindView(R.id.tv_time_wait) TextView tvTimeWait;
    @BindView(R.id.tv_dis_all) TextView tvDisAll;
    @BindView(R.id.tv_cost1) TextView tvCost1;
    @BindView(R.id.tv_cost2) TextView tvCost2;
    @BindView(R.id.ll_price_frame) LinearLayout priceFrame;
    @BindView(R.id.tv_curr) TextView tvCurr;
    @BindView(R.id.ll_time) View llTime;
    @BindView(R.id.ib_up) View ibUp;
    @BindView(R.id.ib_down) View ibDown;
    @BindView(R.id.ll_call) View llCall;
    @BindView(R.id.tv_dis_title)TextView tvDisTitle;
    @BindView(R.id.ll_cancel_container) View llCancel;
    @BindView(R.id.tv_price_notify) TextView tvPriceNotify;
    @BindView(R.id.ll_addresses) LinearLayout llAddresses;
    @BindView(R.id.ll_next) LinearLayout llNext;
    @BindView(R.id.pb_next) ProgressBar pBarNext;
    @BindView(R.id.tv_tariff) TextView tvTariff;

    /**
     * Main theme text colour, read once in initViews. showTime and visibleTimers use it to put
     * tvDisAll back from red to normal.
     */
    private int textColor;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_payment) TextView tvPayment;
    @BindView(R.id.tv_next_label) TextView tvNextLabel;
    @BindView(R.id.ib_navi) View llNavi;
    @BindView(R.id.ll_info) View llInfo;
    /**
     * Resend timer for step requests. It starts with an empty uuid and gets its real uuid and
     * stage from onStatusChangeConfirmed just before start().
     */
    private CountDownTimerWithOrder countDownTimer;
    /**
     * Id of the last step or cancel request. It stays empty until the first request and is
     * compared with PushResponseEvent.getUuid(), so a response to an older request is ignored.
     */
    private String uuid = "";
    /**
     * 0, 1 and 2 are the stages the Next button moves through, and -1 marks a pending cancel. It
     * is written by changeStageOrder, by the cancel and Next listeners, and by OK responses.
     */
    private int orderStage = 0;
    /**
     * The stage the order was at when the cancel button set orderStage to -1.
     */
    private int stageBeforeCancel = 0;
    /**
     * One-entry attribute arrays for the address arrows, read with getResourceId(0, 0) to swap
     * arrow backgrounds as the shown address changes.
     */
    private TypedArray arrowUpActive, arrowDownActive, arrowUpBlock, arrowDownBlock;
    private AppPreferences appPreferences;
    /**
     * Shown while the waiting pause is on. Its callback ends the pause the same way a second tap
     * on btnPause does.
     */
    private WaitingDialog waitingDialog;
    private boolean isPause = false;
    /**
     * Replaced as a whole by showAddresses. Until then it is empty, so index reads in the address
     * widget throw inside their try blocks and the widget stays as it is.
     */
    private List<Point> pointList = new ArrayList<>();
    /**
     * Index of the address shown in the widget, also sent to presenter.onClickNavi. It changes
     * only after changeAddrWidgetState has read that index without error.
     */
    private int position;
    private DebugAlertDialog dialog;
    /**
     * Stays non-null after its first creation, so the too-far warning and its sound play at most
     * once per fragment instance.
     */
    private AlertDialog distanceDialog;

    /**
     * Callback for the confirmation dialog: a confirm runs the same step request as the
     * no-confirmation path.
     */
    private final TwoButtonsDialog.DialogListener listener = () -> onStatusChangeConfirmed();

    @Override
    protected int layoutResId() {
        return R.layout.fragment_order_active;
    }

    @Override
    protected void initializeDaggerComponent() {
        // Builds the screen component from the application's network component. inject fills
        // presenter and orderRepository, and the listeners below rely on presenter being set.
        DaggerActiveOrderComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .activeOrderModule(new ActiveOrderModule(this))
                .taximeterModule(new TaximeterModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {

        // Paired with unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so each initViews must be matched by an onDestroyView.
        EventBus.getDefault().register(this);

        appPreferences = new AppPreferences(getActivity());

        // Kept invisible until the presenter calls showPause, so the waiting toggle cannot be
        // tapped before the stage allows it.
        btnPause.setVisibility(View.INVISIBLE);

        TypedValue typedValue = new TypedValue();

        if (getActivity() != null) {
            // Resolves text_main to a style resource, then reads the text_main colour from that
            // style. If it is missing, textColor falls back to -1.
            getActivity().getTheme().resolveAttribute(R.attr.text_main, typedValue, true);
            TypedArray arr = getActivity().obtainStyledAttributes(typedValue.data, new int[]{
                    R.attr.text_main
            });
            textColor = arr.getColor(0, -1);
            arr.recycle();
        }

        // default position
        position = 0;
        // default style widget address
        arrowUpBlock = getActivity().getTheme().obtainStyledAttributes(new int[] {R.attr.arrow_up_block });
        arrowUpActive = getActivity().getTheme().obtainStyledAttributes(new int[] {R.attr.arrow_up_active });
        arrowDownBlock = getActivity().getTheme().obtainStyledAttributes(new int[] {R.attr.arrow_down_block });
        arrowDownActive = getActivity().getTheme().obtainStyledAttributes(new int[] {R.attr.arrow_down_active });

        if (getActivity() != null) {
            btnPause.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The first tap posts TimeWaitStartEvent, relabels the button and opens the
                    // waiting dialog. The next tap posts TimeWaitStopEvent and restores the pause
                    // label. isPause keeps the two in step.
                    if (!isPause) {

                        EventBus.getDefault().post(new TimeWaitStartEvent());

                        btnPause.setText(getString(R.string.activeorder_taximeter_btn_wait));
                        isPause = true;
                        waitingDialog.show(getActivity().getSupportFragmentManager(), waitingDialog.getClass().getSimpleName());
                    } else {
                        EventBus.getDefault().post(new TimeWaitStopEvent());

                        btnPause.setText(getString(R.string.workshift_pause));
                        isPause = false;
                    }
                }
            });
        }

        btnStop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes false and the current uuid. The cost request reuses the id of the last
                // step request instead of making a new one.
                presenter.getIntervalCost(false, uuid);
            }
        });

        llNavi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                presenter.onClickNavi(position);
            }
        });

        llInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                presenter.getOrderInfo();
            }
        });

        llCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                presenter.callClient(getActivity());
            }
        });

        llCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A cancel gets its own uuid, so the OK response that arrives while orderStage is
                // -1 goes to presenter.cancelOrder.
                uuid = Tools.generateUUID();
                // Keeps the stage only if no cancel is pending already. Example: in stage 1 a
                // first tap saves 1 and sets -1; a second tap leaves stageBeforeCancel at 1
                // instead of overwriting it with -1.
                if (orderStage != -1) {
                    stageBeforeCancel = orderStage;
                }
                orderStage = -1;
                presenter.onClickCancel(uuid);
            }
        });

        if (getActivity() != null) {
            llNext.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // A Next tap after a cancel restores the saved stage, so the step request
                    // never goes out with -1, even if the cancel got no answer.
                    if (orderStage == -1) {
                        orderStage = stageBeforeCancel;
                    }
                    if(NetworkState.isConnectedToInternet(getActivity())) {
                        // When the preference equals "1" the step waits for confirmation in a
                        // dialog; otherwise it is sent at once.
                        if (appPreferences.getText("pref_status_confirm_required").equals("1")) {
                            TwoButtonsDialog dialog = new TwoButtonsDialog();
                            dialog.setListener(listener);

                            // Stage 0 and stage 1 get their own titles, stage 2 the third one.
                            if (orderStage == 1) {
                                dialog.setTitle(getString(R.string.activeorder_confirm_1));
                            } else if (orderStage == 0) {
                                dialog.setTitle(getString(R.string.activeorder_confirm_0));
                            } else {
                                dialog.setTitle(getString(R.string.activeorder_confirm_2));
                            }

                            // The dialog cannot be dismissed by tapping outside it, so the driver
                            // must answer it either way.
                            dialog.setCancelable(false);
                            dialog.show(getActivity().getSupportFragmentManager(), "dContinueDialog");
                        } else {
                            onStatusChangeConfirmed();
                        }
                    } else {
                        // Offline: nothing is sent and the buttons stay as they are, but
                        // orderStage has already been restored from a pending cancel.
                        showSnackbar(getActivity().getString(R.string.error_network));
                    }
                }
            });
        }

        // 4000 ms in total with 1000 ms ticks that do nothing. onFinish resends the step with the
        // stored uuid and stage, so a late response to the resend still matches uuid and cancels
        // further work.
        countDownTimer = new CountDownTimerWithOrder(uuid, 4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                presenter.onClickBtnStep(countDownTimer.getUuid(), countDownTimer.getStage());
            }
        };

        // Ends the pause from inside the dialog: resets the label, posts TimeWaitStopEvent, clears
        // isPause and dismisses. Any exception, for example when the view is gone, is only
        // printed.
        waitingDialog = new WaitingDialog(() -> {
            try {
                btnPause.setText(getString(R.string.workshift_pause));
                EventBus.getDefault().post(new TimeWaitStopEvent());
                isPause = false;
                waitingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        waitingDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first: the taximeter is started and the address list
        // is fetched again each time the screen comes back.
        presenter.startTaximeter(getActivity());
        presenter.getAddresses();
    }

    /**
     * Disables Next and pause, makes a new uuid and sends the step for the current stage. It then
     * arms the resend timer with the same uuid and stage, so a retry is answered by the same
     * response check in onEvent(PushResponseEvent).
     */
    private void onStatusChangeConfirmed() {
        changeButtonState(BUTTONS_NEXT_PRESSED);
        uuid = Tools.generateUUID();
        presenter.onClickBtnStep(uuid, orderStage);
        countDownTimer.setStage(orderStage);
        countDownTimer.setUuid(uuid); // uuid being empty in onclick
        countDownTimer.start();
    }

    /**
     * Shows the point at pos, with the city on its own first line when it is non-empty, and
     * updates both arrows: up is active when pos > 0, down is blocked at the last index. An
     * out-of-range pos throws at the first get, before position changes. Example: with 3 points at
     * position 2, tapping down asks for index 3, the exception is swallowed and nothing changes.
     */
    private void changeAddrWidgetState(int pos) {
        try {
            if (pointList.get(pos).getCity() != null && pointList.get(pos).getCity().length() > 0) {
                tvAddress.setText(String.format("%s\n%s", pointList.get(pos).getCity(), UiUtils.parseAddressWithoutCity(getActivity(), pointList.get(pos))));
            } else {
                tvAddress.setText(UiUtils.parseAddressWithoutCity(getActivity(), pointList.get(pos)));
            }

            if (pos > 0) {
                ibUp.setBackgroundResource(arrowUpActive.getResourceId(0, 0));
            } else {
                ibUp.setBackgroundResource(arrowUpBlock.getResourceId(0, 0));
            }

            if (pos == pointList.size() - 1) {
                ibDown.setBackgroundResource(arrowDownBlock.getResourceId(0, 0));
            } else {
                ibDown.setBackgroundResource(arrowDownActive.getResourceId(0, 0));
            }
            position = pos;
        } catch (Exception e) {

        }
    }

    /**
     * Works on the UI thread. It uses its orderStage parameter, which hides the field of the same
     * name.
     */
    private void initAddrWidgetState(boolean addrVisibility, int orderStage) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {

                    // Shows the point at the current position and always blocks the up arrow at
                    // first, since this is the initial state of the widget.
                    if (pointList.size() > 0 && pointList.get(position) != null) {
                        ibUp.setBackgroundResource(arrowUpBlock.getResourceId(0, 0));

                        if (pointList.get(position).getCity() != null && pointList.get(position).getCity().length() > 0) {
                            tvAddress.setText(String.format("%s\n%s", pointList.get(position).getCity(), UiUtils.parseAddressWithoutCity(getActivity(), pointList.get(position))));
                        } else {
                            tvAddress.setText(UiUtils.parseAddressWithoutCity(getActivity(), pointList.get(position)));
                        }
                    }

                    // Down is active only when there is more than one point and addresses may be
                    // browsed; otherwise it looks blocked.
                    if (pointList.size() > 1 && addrVisibility)
                        ibDown.setBackgroundResource(arrowDownActive.getResourceId(0, 0));
                    else
                        ibDown.setBackgroundResource(arrowDownBlock.getResourceId(0, 0));

                    // From stage 2 on, the widget moves to index 1. With a single point that read
                    // throws inside changeAddrWidgetState and the widget stays on index 0.
                    if (addrVisibility && orderStage >= 2) {
                        changeAddrWidgetState(1);
                    }

                    // Arrow taps step position by one in either direction; bounds are left to
                    // changeAddrWidgetState.
                    if (addrVisibility) {
                        ibUp.setOnClickListener(v ->  changeAddrWidgetState(position - 1));
                        ibDown.setOnClickListener(v -> changeAddrWidgetState(position + 1));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so event handlers that touch bound views stop
        // being called.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // видимость таймера прошлой стадии
    private void visibleTimers(int orderStage) {
        // Stage 2 shows the total-time and waiting rows and resets the distance title and colour
        // after stage timers used that row. Any other stage hides both rows with INVISIBLE, which
        // keeps their space in the layout.
        switch (orderStage) {
            case 2:
                llTime.setVisibility(View.VISIBLE);
                llWait.setVisibility(View.VISIBLE);
                tvDisTitle.setText(R.string.activeorder_info_dis);
                tvDisAll.setTextColor(textColor);
                break;

            default:
                llTime.setVisibility(View.INVISIBLE);
                llWait.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showTimePause(long time) {

        String timeString;

        // time / 3600000 counts whole hours. Example: 3,725,000 ms gives 1, so hours, minutes and
        // seconds are shown; 125,000 ms gives 0, so only minutes and seconds. Minus signs are
        // removed from each part, and the sign is passed on separately as time < 0.
        if (time/3600000 > 0) { // больше 1 часа
            timeString = Round.parseTimeFromMillis(time).component1().replace("-", "") + ":"
                    + Round.parseTimeFromMillis(time).component2().replace("-", "") + ":"
                    + Round.parseTimeFromMillis(time).component3().replace("-", "");
        } else {
            timeString = Round.parseTimeFromMillis(time).component2().replace("-", "") + ":" // mm
                    + Round.parseTimeFromMillis(time).component3().replace("-", ""); // ss
        }

        // The message is only set while the waiting dialog is attached; otherwise the value is
        // dropped.
        if (waitingDialog.isAdded()) {
            waitingDialog.setMessage(timeString, time < 0);
        }
    }

    @Override
    public void showTimeWait(String time) {
        tvTimeWait.setText(time);
    }

    @Override
    public void hidePrice(boolean show) {
        // true hides the price frame and shows the price-assigned notice in its place; false does
        // the reverse.
        if (show) {
            tvPriceNotify.setText(R.string.activeorder_notify_price_assigned);
            tvPriceNotify.setVisibility(View.VISIBLE);
            priceFrame.setVisibility(View.GONE);
        } else {
            tvPriceNotify.setVisibility(View.GONE);
            priceFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePriceAndAddress(boolean show) {
        if (getActivity() != null) {
            // Same swap as hidePrice but with the arrived notice, posted to the UI thread so it
            // can be called from any thread.
            getActivity().runOnUiThread(() -> {
                try {
                    if (show) {
                        tvPriceNotify.setText(R.string.activeorder_notify_price_arrived);
                        tvPriceNotify.setVisibility(View.VISIBLE);
                        priceFrame.setVisibility(View.GONE);
                    } else {
                        tvPriceNotify.setVisibility(View.GONE);
                        priceFrame.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void showTimeAll(String timeAll) {
        tvTimeAll.setText(timeAll);
    }

    @Override
    public void showDisAll(String disAll) {
        // Adds the distance unit after the value with one space in between.
        tvDisAll.setText(String.format("%s %s", disAll, getString(R.string.text_dis)));
    }

    @Override
    public void showPayment(String payment) {
        // CASH and CORP_CASH share the cash label and CARD_TERMINAL gets the terminal label. Any
        // other value, including an unknown one, is shown as non-cash.
        switch (payment) {
            case "CASH":
            case "CORP_CASH":
                tvPayment.setText(getString(R.string.pay_type_cash));
                break;

            case "CARD_TERMINAL":
                tvPayment.setText(getString(R.string.pay_type_terminal));
                break;

            default:
                tvPayment.setText(getString(R.string.pay_type_nocash));
        }
    }

    @Override
    public void showTime(int titleRes, String time, int timeColor) {
        // Reuses the distance row to show a stage timer. timeColor 0 turns it red, 1 sets the
        // theme colour, and any other value leaves the colour as it was.
        tvDisTitle.setText(titleRes);
        tvDisAll.setText(time);

        switch (timeColor) {
            case 0:
                tvDisAll.setTextColor(getResources().getColor(R.color.text_timer_red));
                break;
            case 1:
                tvDisAll.setTextColor(textColor);
                break;
        }
    }

    @Override
    public void showPrice(double price) {
        // Splits the formatted price at the dot. Example: a string such as "12.5" gives "12" and
        // "5", and the fraction is padded to "50". A string with no dot shows its whole value in
        // tvCost1 and "00" in tvCost2.
        String[] priceArray = Round.roundFormat10(price).split("\\.");

        if (priceArray.length == 2) { // если целая часть 1.00
            tvCost1.setText(priceArray[0]);
            if (priceArray[1].length() == 2) {
                tvCost2.setText(priceArray[1]);
            } else {
                tvCost2.setText(String.format("%s0", priceArray[1]));
            }
        } else { // если вообще без точки
            tvCost1.setText(priceArray[0]);
            tvCost2.setText("00");
        }
    }

    @Override
    public void showCurrency(String currency) {
        tvCurr.setText(currency);
    }

    // состояние доступности кнопки далее
    static final int BUTTONS_ENABLED = 0;
    private static final int BUTTONS_NEXT_PRESSED = 1;
    @Override
    public void changeButtonState(int state) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    switch (state) {
                        case BUTTONS_ENABLED: // ready to press

                            btnPause.setEnabled(true);

                            pBarNext.setVisibility(View.GONE);
                            llNext.setVisibility(View.VISIBLE);
                            llNext.setEnabled(true);

                            break;

                        default: // disabled
                            btnPause.setEnabled(false);

                            llNext.setEnabled(false);
                            pBarNext.setVisibility(View.VISIBLE);
                            llNext.setVisibility(View.GONE);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void showNetworkError(int messageRes) {
        // Turns the controls back on so the driver can retry after a failed request, then shows
        // the message.
        changeButtonState(BUTTONS_ENABLED);
        showSnackbar(messageRes);
    }

    @Override
    public void showCall(boolean isShow) {
        try {
            if (isShow) {
                llCall.setVisibility(View.VISIBLE);
            } else {
                llCall.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPause(boolean isShow) {
        try {
            if (isShow) {
                btnPause.setVisibility(View.VISIBLE);
            } else {
                btnPause.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStop(boolean isShow) {
        try {
            if (isShow) {
                btnStop.setVisibility(View.VISIBLE);
            } else {
                btnStop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCancel(boolean isShow) {
        try {
            if (isShow) {
                llCancel.setVisibility(View.VISIBLE);
            } else {
                llCancel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeStageOrder(int stage) {
        try {
            orderStage = stage;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    switch (stage) {
                        case 0: // if order stage is pre_assigned change next button to on_place
                            tvNextLabel.setText(getResources().getString(R.string.activeorder_taximeter_btn_arrived));
                            llNext.setBackgroundColor(getResources().getColor(R.color.own_order_pre_arrived));
                            break;

                        case 1: // if order stage assigned change next button for waiting_client

                            tvNextLabel.setText(getResources().getString(R.string.activeorder_taximeter_btn_wait));
                            llNext.setBackgroundColor(getResources().getColor(R.color.own_order_pre_assigned));
                            break;

                        case 2:
                            tvNextLabel.setText(getResources().getString(R.string.activeorder_finish));
                            // At stage 2 the presenter also gets the polygon it currently holds,
                            // so area options match the trip stage.
                            presenter.handlePolygonOptions(stage, presenter.polygon);
                            llNext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            break;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeStageOrderInTaximeter(int stage) {
        // Tells the taximeter about the new stage; the second argument is always the literal
        // shown.
        EventBus.getDefault().post(new TaximeterStageEvent(stage, "unknow"));
    }

    /**
     * Relies on the host being WorkShiftActivity; any other host makes the cast throw.
     */
    @Override
    public void showOrderInfo(int stage, String orderId) {
        ((WorkShiftActivity) getActivity()).showOrderInfoFragment(stage, orderId);
    }

    @Override
    public void finishOrder() {
        // The taximeter is told to stop before the activity moves to stage 3.
        EventBus.getDefault().post(new StopTaximeterEvent("close"));
        if (getActivity() != null) {
            ((WorkShiftActivity) getActivity()).switchStageOrder(3, 0);
        }
    }

    @Override
    public void showAddresses(List<Point> pointList, boolean addrVisibility, int orderStage) {
        // Keeps the given list itself, not a copy, and redraws the widget from its current
        // position.
        this.pointList = pointList;
        initAddrWidgetState(addrVisibility, orderStage);
    }

    @Override
    public void beginCall(String number) {
        // Uses ACTION_DIAL, which only opens the dialer with the number filled in. "+" is added in
        // front, so the number is passed without it. A missing dialer app gives a toast instead of
        // a crash.
        if (Tools.isPhoneNumberCorrect(number)) {
            try {
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + number));
                startActivity(phoneIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                super.showToast(getString(R.string.activeorder_has_no_app_caller));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.showToast(getString(R.string.error_pnumber_incorrect));
        }
    }

    @Override
    public void rePushEvent() {
        // Fakes an OK response for the current uuid, so the last request is handled as if
        // confirmed, including the stage advance.
        onEvent(new PushResponseEvent(uuid, "OK", 1, null, new JSONObject()));
    }

    @Subscribe
    public void onEvent(SoFarFromFirstPointEvent event) {
        if (distanceDialog == null) {
            try {
                // MediaPlayer.create returns null when it fails, and the catch then also skips the
                // dialog. On success the player releases itself when the sound ends.
                MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pop);
                mp.setLooping(false);
                mp.setOnCompletionListener(player -> player.release());
                mp.start();
                getDistanceDialog().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("InflateParams")
    private AlertDialog getDistanceDialog() {
        // Builds the dialog and stores it in distanceDialog; storing it is what makes later
        // SoFarFromFirstPointEvent calls skip the warning.
        distanceDialog = new AlertDialog.Builder(getActivity(), R.style.DialogStyleAccent)
                .setView(getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_driver_too_far, null))
                .setNegativeButton(getString(R.string.button_ok), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        return distanceDialog;
    }

    @Subscribe
    public void onEvent(FailedAmountEvent event) {
        // Not cancelable, so the driver must press the confirm button to close the failed-amount
        // notice.
        AmountFailedDialog dialog = new AmountFailedDialog(getActivity()
                .getString(R.string.text_activeorder_failed_amount)
                , getActivity().getString(R.string.btn_confirm));
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "dAmountDialog");
    }

    @Subscribe
    public void onEvent(AutoStartOrderEvent event) {
        // Adopts the uuid of a step the app started itself, so the coming response matches, and
        // locks the controls as a manual step would.
        uuid = event.getUuid();
        changeButtonState(BUTTONS_NEXT_PRESSED);
    }

    @Subscribe
    public void onEvent(SummaryTaximeterEvent event) {
        // Each stage fills its own timer or distance row; other stage values skip this part but
        // still update everything below.
        switch (event.getStage()) {
            case 0:
                presenter.prepareTimeToClient(event);
                break;

            case 1:
                presenter.prepareTimeWaitClient(event);
                break;

            case 2:
                presenter.prepareDisAll(event);
                break;
        }

        visibleTimers(event.getStage());

        // The polygon name picks the tariff label; any name not listed is shown as the track
        // tariff.
        switch (event.getPolygon()) {
            case "city":
                tvTariff.setText(getString(R.string.area_base));
                break;

            case "station":
                tvTariff.setText(getString(R.string.area_station));
                break;

            case "airport":
                tvTariff.setText(getString(R.string.area_airport));
                break;

            default:
                tvTariff.setText(getString(R.string.area_track));
        }

        // The shown price is the taximeter sum plus the fines the presenter holds.
        showPrice((event.getSummaryCost() + presenter.getFinesCost()));
        presenter.handlePolygonOptions(event.getStage(), event.getPolygon());

        presenter.prepareTimeAll(event);
        presenter.prepareTimeWait(event);
        // Pause time is worked out only while the waiting dialog is attached to show it.
        if (waitingDialog.isAdded()) {
            presenter.preparePauseTime(event);
        }

        // Stage 0 shows cancel only if the profile sets rejectGoingToClient. Stage 1 with positive
        // waiting time shows it only once that time exceeds the rejectOnPayWaiting minutes: with
        // 5, the limit is 300,000 ms, so 240,000 hides it and 360,000 shows it. Stage 1 otherwise
        // depends on rejectOnFreeWaiting being set. Stage 2 and other stages never show it.
        if (event.getStage() == 0) {
            showCancel(!(presenter.getProfile().getRejectGoingToClient() == null));
        } else if (event.getStage() == 1) {
            if (event.getTimeWaitClient() > 0) {
                showCancel(!(presenter.getProfile().getRejectOnPayWaiting() == null || event.getTimeWaitClient() <= (presenter.getProfile().getRejectOnPayWaiting() * 60000L))); // platniy prostoy (minutes)
            } else {
                showCancel(!(presenter.getProfile().getRejectOnFreeWaiting() == null)); // freeprostoy
            }
        } else {
            showCancel(false);
        }
    }

    @Subscribe
    public void onEvent(PushResponseEvent event) {
        // Responses to any other uuid, such as a request sent before a newer tap, are ignored
        // completely.
        if (event.getUuid().equals(uuid)) {

            showProgressDialog(false);
            // A matching response ends the resend timer whatever its info code.
            countDownTimer.cancel();

            switch (event.getInfoCode()) {
                case "OK":

                    // OK for -1 cancels the order. OK for 0 starts wait timing and moves to 1. OK
                    // for 1 moves to 2, starts speaking and brings back the price. OK for 2
                    // finishes. Each advance updates the button, the taximeter and the address
                    // widget in that order.
                    switch (orderStage) {
                        case -1:
                            presenter.cancelOrder();
                            break;

                        case 0: // arrived
                            presenter.updateBeginTimeWait();
                            orderStage = 1;
                            changeStageOrder(orderStage);
                            changeStageOrderInTaximeter(orderStage);
                            changeButtonState(BUTTONS_ENABLED);
                            initAddrWidgetState(presenter.checkAddressVisibility(orderStage), orderStage);
                            break;

                        case 1: // begin
                            orderStage = 2;
                            changeStageOrder(orderStage);
                            changeStageOrderInTaximeter(orderStage);
                            changeButtonState(BUTTONS_ENABLED);
                            initAddrWidgetState(presenter.checkAddressVisibility(orderStage), orderStage);
                            presenter.prepareSpeaking();
                            hidePriceAndAddress(false);
                            break;

                        case 2:
                            finishOrder();
                            break;
                    }

                    break;

                case "INTERNAL_ERROR":
                    // Only logged. Controls stay locked, since nothing here re-enables them.
                    Timber.e("Socket INTERNAL ERROR");
                    break;

                case "ORDER_IS_BUSY":
                    // A busy order is cancelled the same way as a confirmed cancel.
                    presenter.cancelOrder();
                    break;
            }
        }
    }

    @Override
    public void speak(Profile profile, String price) {
        // An empty phrase speaks nothing. Otherwise #PRICE# is replaced by the part of the price
        // before the dot plus a currency ending. Example: "150.40" speaks as "150" with the ending
        // for 150. Speech only happens when the host is WorkShiftActivity.
        if (!profile.getSpeakAfterTurningTaximeter().isEmpty()) {
            String[] priceArray = price.split("\\.");
            if (profile.getSpeakAfterTurningTaximeter().contains("#PRICE#")) {

                if(getActivity() != null && getActivity() instanceof WorkShiftActivity) {
                    String prepareText = profile.getSpeakAfterTurningTaximeter().replace("#PRICE#", priceArray[0] + " " + Tools.getCurrencyEnding(priceArray[0], 1, profile.getWorkerCurrency()));
                    ((WorkShiftActivity) getActivity()).speak(prepareText, new Date().toString());
                }

            } else if(getActivity() != null && getActivity() instanceof WorkShiftActivity) {
                String prepareText = profile.getSpeakAfterTurningTaximeter();
                ((WorkShiftActivity) getActivity()).speak(prepareText, new Date().toString());
            }
        }
    }

    @Subscribe
    public void onEvent(PushOrderEvent event) {
        // Only the order-updated command is handled: the stage shown is taken from the event and
        // the order is reloaded from the database.
        if ("order_is_updated".equals(event.getCommand())) {
            changeStageOrder(event.getStage());
            presenter.updateOrderFromDB();
        }
    }

    @Subscribe
    public void onEvent(ShowOnUIEvent event) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    // A new debug dialog is made for each event; its title is set after show is
                    // called.
                    dialog = new DebugAlertDialog();
                    dialog.setObj(event.getObject());
                    dialog.setCancelable(true);
                    dialog.show(getActivity().getSupportFragmentManager(), "dDebugDialog");
                    dialog.setTitle(event.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void clickTwoGisNavi(double latitude, double longitude) {
        boolean isInstalled;

        // The longitude comes before the latitude in this URI.
        Uri uri = Uri.parse("dgis://2gis.ru/routeSearch/rsType/car/to/" + longitude + "," + latitude);
        // queryIntentActivities finding no handler counts as the app not being installed, and the
        // intent is swapped for its store page.
        Intent twoGisIntent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager manager = getActivity().getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(twoGisIntent, 0);

        isInstalled = infos.size() > 0;

        if (!isInstalled) { // install 2GIS;
            twoGisIntent = new Intent(Intent.ACTION_VIEW);
            twoGisIntent.setData(Uri.parse("market://details?id=ru.dublgis.dgismobile"));
        }

        startActivity(twoGisIntent);
    }

    @Override
    public void clickGoogleNavi(List<Point> pointList) {
        // With at most one point outside stage 0 the maps app is just launched, or its store page
        // if it has no launch intent. Otherwise a route is built: stage 0 goes to point 0, two
        // points go to point 1, and other counts make a directions link from the current location
        // through points 1 to n-1. Example: four points give current/p1/p2/p3.
        if (pointList.size() <= 1 && orderStage != 0) { // open google maps
            Intent navigation = getActivity().getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
            if (navigation == null) {
                navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
            }
            startActivity(navigation);
        } else { // make route

            Double currentLat = App.Companion.getLat();
            Double currentLng = App.Companion.getLon();

            StringBuilder builder = new StringBuilder();
            if (orderStage == 0) {

                if (pointList.size() > 0) {
                    builder.append("google.navigation:q=");
                    builder.append(pointList.get(0).getLat());
                    builder.append(",");
                    builder.append(pointList.get(0).getLon());
                }

            } else {
                if (pointList.size() == 2) {

                    builder.append("google.navigation:q=");
                    builder.append(pointList.get(1).getLat());
                    builder.append(",");
                    builder.append(pointList.get(1).getLon());

                } else {
                    builder.append("https://www.google.com/maps/dir/");
                    builder.append(currentLat);
                    builder.append(",");
                    builder.append(currentLng);
                    builder.append("/");

                    for (int i = 1; i < pointList.size(); i++) { // начиная со второй точки

                        Point point = pointList.get(i);

                        if (i < pointList.size() - 1) {
                            builder.append(point.getLat());
                            builder.append(",");
                            builder.append(point.getLon());
                            builder.append("/");
                        } else { // если точка конечная т.е. последняя

                            builder.append(point.getLat());
                            builder.append(",");
                            builder.append(point.getLon());
                        }
                    }
                }
            }

            Intent mapsIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(builder.toString()));

            // Restricted to the maps package; if that package cannot handle the link, its store
            // page is opened.
            mapsIntent.setPackage("com.google.android.apps.maps");
            if (getActivity().getPackageManager().queryIntentActivities(mapsIntent, 0).isEmpty()) {
               mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
            }

            startActivity(mapsIntent);
        }
    }

    @Override
    public void clickInteractiveMap(String orderId, int stage) {
        ((WorkShiftActivity) getActivity()).showOrderMapFragment(orderId, stage);
    }

    @Override
    public void clickMapsMeNavi(double lat, double lon) {

        // The given point is shown with an empty title; without the app installed the store page
        // opens instead.
        if (MapsWithMeApi.isMapsWithMeInstalled(getActivity())) {

            Intent intent = new Intent(getActivity(), WorkShiftActivity.class);
            intent.putExtra("called_from", "clicked_maps_me");
            intent.putExtra("from-maps-with-me", true);

            MapsWithMeApi.showPointsOnMap(getActivity(), "", new MWMPoint(lat, lon, ""));


        } else {
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mapswithme.maps.pro"));
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clickYandexMaps(List<Point> pointList) {

        // Same choice of launch versus route as clickGoogleNavi. Route points follow the current
        // location and are joined with "~". Stage 0 goes to point 0, two points go to point 1, and
        // other counts list points 1 to n-1.
        if (pointList.size() <= 1 && orderStage != 0) { // open yandex maps
            Intent navigation = getActivity().getPackageManager().getLaunchIntentForPackage("ru.yandex.yandexmaps");
            if (navigation == null) {
                navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.yandex.yandexmaps"));
            }
            startActivity(navigation);
        } else { // make route

            Double currentLat = App.Companion.getLat();
            Double currentLon = App.Companion.getLon();

            StringBuilder builder = new StringBuilder();
            if (orderStage == 0) {
                if (pointList.size() > 0) {
                    builder.append("yandexmaps://maps.yandex.ru/?rtext=");
                    builder.append(currentLat);
                    builder.append(",");
                    builder.append(currentLon);
                    builder.append("~");
                    builder.append(pointList.get(0).getLat());
                    builder.append(",");
                    builder.append(pointList.get(0).getLon());
                }

            } else {

                builder.append("yandexmaps://maps.yandex.ru/?rtext=");
                builder.append(currentLat);
                builder.append(",");
                builder.append(currentLon);
                builder.append("~");

                if (pointList.size() == 2) {

                    builder.append(pointList.get(1).getLat());
                    builder.append(",");
                    builder.append(pointList.get(1).getLon());
                    builder.append("~");

                } else {
                    for (int i = 1; i < pointList.size(); i++) {

                        Point point = pointList.get(i);

                        if (i < pointList.size() - 1) {
                            builder.append(point.getLat());
                            builder.append(",");
                            builder.append(point.getLon());
                            builder.append("~");
                        } else { // если точка конечная т.е. последняя
                            builder.append(point.getLat());
                            builder.append(",");
                            builder.append(point.getLon());
                        }
                    }
                }
            }


            Intent ymapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));

            // When no app can handle the route link it is swapped for the store page.
            if (getActivity().getPackageManager().queryIntentActivities(ymapsIntent, 0).isEmpty()) {
                ymapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.yandex.yandexmaps"));
            }

            startActivity(ymapsIntent);
        }
    }

    @Override
    public void clickYandexNavi(List<Point> pointList) {
        // Launches the app for at most one point outside stage 0. Otherwise it first checks that
        // the route action resolves in the app's package and falls back to the store page if not.
        if (pointList.size() <= 1 && orderStage != 0) { // open yandex navi
            Intent navigation = getActivity().getPackageManager().getLaunchIntentForPackage("ru.yandex.yandexnavi");
            if (navigation == null) {
                navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.yandex.yandexnavi"));
            }
            startActivity(navigation);
        } else { // make route

            boolean isInstalled;
            Intent yandexNaviIntent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
            yandexNaviIntent.setPackage("ru.yandex.yandexnavi");

            PackageManager manager = getActivity().getPackageManager();
            List<ResolveInfo> infos = manager.queryIntentActivities(yandexNaviIntent, 0);

            isInstalled = infos.size() > 0;

            if (!isInstalled) {
                yandexNaviIntent = new Intent(Intent.ACTION_VIEW);
                yandexNaviIntent.setData(Uri.parse("market://details?id=ru.yandex.yandexnavi"));
            } else {
                Double currentLat = App.Companion.getLat();
                Double currentLng = App.Companion.getLon();

                StringBuilder builder = new StringBuilder();
                builder.append("yandexnavi://build_route_on_map?lat_from=");
                builder.append(currentLat);
                builder.append("&lon_from=");
                builder.append(currentLng);

                if (orderStage == 0) {

                    if (pointList.size() > 0) {
                        builder.append("&");
                        builder.append("lat_to");
                        builder.append("=");
                        builder.append(pointList.get(0).getLat());
                        builder.append("&lon_to");
                        builder.append("=");
                        builder.append(pointList.get(0).getLon());
                    }

                } else {

                    builder.append("&");
                    if (pointList.size() == 2) {

                        builder.append("&");
                        builder.append("lat_to");
                        builder.append("=");
                        builder.append(pointList.get(1).getLat());
                        builder.append("&lon_to");
                        builder.append("=");
                        builder.append(pointList.get(1).getLon());

                    } else {

                        // Middle points are numbered by list index, so with four points p1 and p2
                        // become via_1 and via_2 and p3 becomes the destination.
                        for (int i = 1; i < pointList.size(); i++) { // начиная со второй точки

                            Point point = pointList.get(i);

                            if (i < pointList.size() - 1) {
                                builder.append("lat_via_");
                                builder.append(i);
                                builder.append("=");
                                builder.append(point.getLat());
                                builder.append("&lon_via_");
                                builder.append(i);
                                builder.append("=");
                                builder.append(point.getLon());
                                builder.append("&");
                            } else { // если точка конечная т.е. последняя
                                builder.append("lat_to");
                                builder.append("=");
                                builder.append(point.getLat());
                                builder.append("&lon_to");
                                builder.append("=");
                                builder.append(point.getLon());
                            }
                        }
                    }
                }

                yandexNaviIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
            }

            try {
                startActivity(yandexNaviIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clickWazeNavi(double lat, double lng) {
        // Opens a navigate link to the given coordinates; if no app handles it, the store page is
        // tried, and any other failure is only printed.
        Double currentLat = App.Companion.getLat();
        Double currentLng = App.Companion.getLon();

        try {
            String wazeUri;

            try {
                wazeUri = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
            } catch (Exception e) {
                wazeUri = "waze://?ll=" + currentLat + "," + currentLng + "&navigate=yes";
            }

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wazeUri)));
            } catch (ActivityNotFoundException ex)  {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"))); // open play market
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeOrder() {
        // Moves the host to stage 4 with 2, and only when the host is WorkShiftActivity.
        if(getActivity() != null && getActivity() instanceof WorkShiftActivity) {
            ((WorkShiftActivity) getActivity()).switchStageOrder(4, 2);
        }
    }
}
