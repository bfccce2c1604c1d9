/*
 * Screen where the driver builds and starts a border order. It combines a drag-sortable list of
 * route points, a tariff picker, optional extras and a customer phone field. initViews wires the
 * views and asks the presenter for the driver and the tariffs, and the presenter then drives the
 * UI through the IView callbacks. New points arrive as EventBus AutocompleteEvents while the
 * fragment is between onStart and onStop, and drag reorders also change the list; after each
 * change the estimated cost is requested again for currentTariffId. Selected extras live in
 * selectedOptions until the start button turns them into an encoded JSON string for
 * presenter.startBorder.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hbb20.CountryCodePicker;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.border.BorderOption;
import com.dorlato.driver.data.entity.order.border.TariffInfo;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.AutocompleteEvent;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.dialogs.AutocompleteTextDialog;
import com.dorlato.driver.screen.dialogs.OptionsDialogFragment;
import com.dorlato.driver.screen.dialogs.RadioButtonPickerDialog;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper.SimpleItemTouchHelperCallback;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.list.OrderPointsAdapter;
import com.dorlato.driver.screen.workshiftscreen.orders.border.di.BorderModule;
import com.dorlato.driver.screen.workshiftscreen.orders.border.di.DaggerBorderComponent;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class BorderFragment extends BaseFragment implements BorderContract.IView,
        OrderPointsAdapter.OnDragStartListener {
    @BindView(R.id.rv_border)
    RecyclerView rvBorder;

    @BindView(R.id.tv_empty_point)
    TextView tvEmptyPoint;

    @BindView(R.id.phone)
    EditText etPhone;

    @BindView(R.id.code_picker)
    CountryCodePicker codePicker;

    @BindView(R.id.progressBar)
    ProgressBar pBar;

    @BindView(R.id.shimmer)
    ShimmerFrameLayout shimmer;

    @BindView(R.id.p_bar_call_cost)
    ProgressBar pAddressBar;

    @BindView(R.id.btn_start_work)
    Button startBorderBtn;

    @BindView(R.id.tv_tariff)
    TextView tvTariff;

    @BindView(R.id.add_opt_btn)
    Button optionsBtn;

    @BindView(R.id.tv_summary)
    TextView tvSummary;

    @BindView(R.id.layout_summary)
    LinearLayout llSummary;

    @BindView(R.id.root)
    ScrollView root;

    @BindView(R.id.indicator)
    TextView indicator;

    @BindView(R.id.button_add_address)
    FloatingActionButton btnAddress;

    @BindView(R.id.fl_title)
    FrameLayout layoutTitle;

    @BindView(R.id.fl_full_dialog)
    View pFullDialog;

    /**
     * Route points in display order. When a location exists, it starts with the driver's current
     * position; it is handed to the adapter by showAddresses.
     */
    private ArrayList<Point> addressList;

    private FragmentManager fragmentManager;

    /**
     * Empty means no tariff chosen, and the start button then only shows an error. showTariff
     * fills it only while it is still empty, whereas the picker dialog overwrites it.
     */
    private String currentTariffId = "";

    private String phoneNumber;

    /**
     * True only when the current location became the first point; showTariff enables the start
     * button only when this is true.
     */
    private boolean hasStartPoint = false;

    /**
     * Options offered for the current tariff, replaced by onOptionsLoaded and handed whole to the
     * options dialog.
     */
    private ArrayList<BorderOption> optList = new ArrayList<>();

    @Inject
    CurrentDriverRepository currentDriverRepository;

    /**
     * Only options with a count above zero; its size drives the indicator badge. It is emptied on
     * every shown tariff and on pause.
     */
    private final ArrayList<BorderOption> selectedOptions = new ArrayList<>();

    private AppPreferences appPreferences;

    @Inject
    BorderPresenter presenter;

    private OrderPointsAdapter adapter;
    /**
     * Kept so onDragStarted can begin a drag on the touched row.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Builds the component from the app's network component and a BorderModule bound to this view,
     * filling presenter and currentDriverRepository. initViews uses both fields.
     */
    @Override
    protected void initializeDaggerComponent() {
        DaggerBorderComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .borderModule(new BorderModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected void initViews() {
        appPreferences = new AppPreferences(getActivity());
        presenter.initCurrentDriver(getActivity());
        presenter.loadTariffs();
        addressList = new ArrayList<>();

        // Without a location, no start point is added and the start button stays disabled, because
        // hasStartPoint remains false for showTariff.
        if (App.Companion.isLocationExist()) {
            addressList.add(prepareDefaultPoint());
            hasStartPoint = true;

        } else {
            startBorderBtn.setEnabled(false);
            showSnackbar(getString(R.string.error_empty_current_location));
        }

        fragmentManager = getActivity().getSupportFragmentManager();
        adapter = new OrderPointsAdapter(getActivity(), this, addressList, false, "MODE_WITHOUT_FIRST_EDITABLE");

        // When the title bar is hidden, the margins of its parent are zeroed instead.
        if (AppParams.SHOW_BORDER_HOT_KEY)
            layoutTitle.setVisibility(View.VISIBLE);
        else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    ((ConstraintLayout) layoutTitle.getParent())
                            .getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            ((ConstraintLayout) layoutTitle.getParent()).setLayoutParams(layoutParams);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBorder.setLayoutManager(layoutManager);
        rvBorder.setAdapter(adapter);
        rvBorder.setHasFixedSize(true);
        rvBorder.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Drag-to-reorder support; the reordered list comes back through onDragFinished.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter, false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvBorder);
        // With only the start point (size 1), this shows the empty-point text rather than the
        // list.
        showAddresses(addressList);

        tvTariff.setOnClickListener(view -> {
            presenter.onClickTariff(currentTariffId);
        });

        btnAddress.setOnClickListener(view -> presenter.addPoint());


        // On first run, RU is stored as the default country. The phone field is then prefilled
        // with that code plus a trailing space, and the cursor is moved to the end.
        if (appPreferences.getText("default_codepicker_country").isEmpty()) {
            appPreferences.saveText("default_codepicker_country", "RU");
        }

        codePicker.setCountryForNameCode(appPreferences.getText("default_codepicker_country"));
        etPhone.setText(String.format("%s ", codePicker.getSelectedCountryCodeWithPlus()));
        etPhone.setSelection(etPhone.getText().toString().length());

        etPhone.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(getActivity(), etPhone);
                return true;
            }
            return false;
        });


        // Each country change stores the choice and resets the phone text to the new code, so a
        // number already typed is lost.
        codePicker.setOnCountryChangeListener(() -> {
            // Kazakhstan shares the +7 code, so it is switched back to Russia
            if (codePicker.getSelectedCountryNameCode().equalsIgnoreCase("kz")) {
                codePicker.setCountryForNameCode("RU");
            }
            appPreferences.saveText("default_codepicker_country", codePicker.getSelectedCountryNameCode());
            etPhone.setText(String.format("%s ", codePicker.getSelectedCountryCodeWithPlus()));
            etPhone.setSelection(etPhone.getText().toString().length());
        });

        // The phone is reduced to digits, for example "+7 912 345-67-89" gives "79123456789". If
        // the digits are empty or equal only the country code ("7"), the placeholder is used.
        startBorderBtn.setOnClickListener(view -> {
            UiUtils.hideKeyboard(getActivity(), etPhone);

            // Without a number beyond the country code a placeholder phone is sent
            if (etPhone.getText().toString().replaceAll("\\D+", "").length() != 0
                    && !etPhone.getText().toString()
                    .replaceAll("\\D+", "")
                    .equals(codePicker.getSelectedCountryCode())) {
                phoneNumber = etPhone.getText().toString().replaceAll("\\D+", "");
            } else {
                phoneNumber = "000000";
            }

            // Both buttons are disabled to block repeated starts; showError turns them back on.
            if (!currentTariffId.isEmpty()) {
                startBorderBtn.setEnabled(false);
                optionsBtn.setEnabled(false);
                // Each selected option becomes {"option_id": id, "quantity": "count"}, and the
                // array is URL-encoded as UTF-8. With no selection, or if encoding throws, the
                // string stays empty.
                String optionsDataSendString = "";
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (BorderOption option : selectedOptions) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("option_id", option.getId());
                        jsonObject.put("quantity", String.valueOf(option.getSelectedCount()));
                        jsonArray.put(jsonObject);
                    }
                    if (jsonArray.length() > 0)
                        optionsDataSendString = URLEncoder.encode(jsonArray.toString(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                presenter.startBorder(addressList, phoneNumber, optionsDataSendString, currentTariffId);
            } else
                showSnackbar(getActivity().getString(R.string.error_bad_tariff));
        });
        // The dialog gets every loaded option. On confirm, selectedOptions is rebuilt from the
        // entries with a count above zero and the badge is refreshed. Since the dialog can't be
        // cancelled, the listener is what dismisses it.
        optionsBtn.setOnClickListener(view -> {
            OptionsDialogFragment optionsDialogFragment = new OptionsDialogFragment();
            optionsDialogFragment.setOptions(optList);
            optionsDialogFragment.setCancelable(false);
            optionsDialogFragment.setTitle(getActivity().getString(R.string.choose_options));
            optionsDialogFragment.setListener(list -> {
                        selectedOptions.clear();
                        for (BorderOption option : list) {
                            if (option.getSelectedCount() > 0)
                                selectedOptions.add(option);
                        }
                        setupIndicatior();
                        optionsDialogFragment.dismiss();
                    }
            );
            optionsDialogFragment.show(fragmentManager, "ftBorderOptions");
        });

    }

    /**
     * Any language other than RU switches the country picker to English; RU keeps the picker's
     * default.
     */
    @Override
    public void initLanguage(String language) {
        if (!language.equalsIgnoreCase("RU")) {
            codePicker.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        }

    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_tab_border;
    }

    /**
     * Returns to the main fragment only when hosted by WorkShiftActivity; otherwise the tap does
     * nothing.
     */
    @OnClick(R.id.back_btn)
    void onBackPressed() {
        if (getActivity() != null && getActivity() instanceof WorkShiftActivity) {
            ((WorkShiftActivity) getActivity()).replaceMainFragment();
        }
    }

    @Override
    public void showAutocompleteDialog(CurrentDriver currentDriver) {
        AutocompleteTextDialog.Companion.newInstance(currentDriver, true)
                .show(fragmentManager, "dAutocompleteDialog");
    }

    /**
     * The list appears only with at least two points, a start plus a destination. With one or
     * none, the empty-point text is shown instead.
     */
    public void showAddresses(ArrayList<Point> addressList) {
        this.addressList = addressList;
        adapter.setAddressList(this.addressList);
        if (this.addressList.size() > 1) {
            tvEmptyPoint.setVisibility(View.INVISIBLE);
            rvBorder.setVisibility(View.VISIBLE);

            if (this.addressList.size() > 1) {
                rvBorder.setPadding(0, 10, 0, 35);
            } else {
                rvBorder.setPadding(0, 10, 0, 0);
            }
        } else {
            tvEmptyPoint.setVisibility(View.VISIBLE);
            rvBorder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Exceptions are swallowed, so a call after the views are gone simply does nothing.
     */
    @Override
    public void showEstimatedCost(boolean b, String estimatedPrice) {
        try {
            if (b) {
                llSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(estimatedPrice);
            } else {
                llSummary.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only while the fragment is visible to the user. The add-point button is swapped for a
     * progress bar while the cost loads.
     */
    @Override
    public void showEstimatedCostBar(boolean b) {
        if (isVisible() && getUserVisibleHint()) {
            if (b) {
                btnAddress.hide();
                pAddressBar.setVisibility(View.VISIBLE);
            } else {
                btnAddress.show();
                pAddressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the number of selected options as a badge, or hides the badge at zero.
     */
    private void setupIndicatior() {
        try {
            if (selectedOptions.size() > 0) {
                indicator.setText(String.valueOf(selectedOptions.size()));
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Showing swaps the form for the full-screen overlay at once. Hiding is posted 400 ms later,
     * with its own try because the views may be gone by then.
     */
    @Override
    public void showProgressDialog(boolean b) {
        try {
            if (b) {
                pFullDialog.setVisibility(View.VISIBLE);
                root.setVisibility(View.GONE);
            } else {

                getHandler().postDelayed(() -> {
                    try {
                        pFullDialog.setVisibility(View.GONE);
                        root.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                }, 400);


            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Loading hides the start button behind the shimmer and progress bar; finishing restores it
     * and clears the shimmer background.
     */
    @Override
    public void showProgressBar(boolean b) {
        try {
            if (b) {
                shimmer.startShimmerAnimation();
                pBar.setVisibility(View.VISIBLE);
                startBorderBtn.setVisibility(View.GONE);
            } else {
                shimmer.stopShimmerAnimation();
                shimmer.setBackground(null);
                pBar.setVisibility(View.GONE);
                startBorderBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onOptionsLoaded(ArrayList<BorderOption> optionList) {
        this.optList = optionList;
    }

    /**
     * After loading, the options button returns only when isHaveOpt is true, so a tariff without
     * extras leaves it hidden.
     */
    @Override
    public void showOptionsLoading(boolean isLoading, boolean isHaveOpt) {
        try {
            if (isLoading) {
                shimmer.startShimmerAnimation();
                optionsBtn.setVisibility(View.GONE);
            } else {
                shimmer.stopShimmerAnimation();
                shimmer.setBackground(null);
                if (isHaveOpt) {
                    optionsBtn.setVisibility(View.VISIBLE);
                } else {
                    optionsBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Ignored unless the fragment is visible. It re-enables the buttons that the start handler
     * disabled and stops the shimmer.
     */
    @Override
    public void showError(int resMessage) {
        if (isVisible() && getUserVisibleHint()) {
            showSnackbar(resMessage);
            startBorderBtn.setEnabled(true);
            optionsBtn.setEnabled(true);
            shimmer.stopShimmerAnimation();
            shimmer.setBackground(null);
        }
    }

    /**
     * If the profile has speech text, the price is cut at the first dot ("350.50" becomes "350").
     * Any #PRICE# in that text is replaced by the price and the currency ending from Tools, the
     * text is spoken, and the activity then switches to the active-order fragment.
     */
    @Override
    public void beginOrder(Profile profile, String estimatedPrice) {
        if (getActivity() != null && getActivity() instanceof WorkShiftActivity) {

            if (!profile.getSpeakAfterTurningTaximeter().isEmpty()) {

                String[] split = estimatedPrice.split("\\.");
                String price = split[0];

                String textToSpeak = profile.getSpeakAfterTurningTaximeter().contains("#PRICE#")
                        ? profile.getSpeakAfterTurningTaximeter()
                        .replace("#PRICE#", price + " " + Tools.getCurrencyEnding(price,
                                1, profile.getWorkerCurrency()))
                        : profile.getSpeakAfterTurningTaximeter();

                ((WorkShiftActivity) getActivity()).speak(textToSpeak, new Date().toString());
            }

            ((WorkShiftActivity) getActivity()).replaceMainActiveOrderFragment();
        }
    }

    /**
     * Hides the soft keyboard if something has focus and drops the chosen extras, so they must be
     * picked again after returning.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            selectedOptions.clear();
            setupIndicatior();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The snackbar appears only while the fragment is user-visible. The start button is disabled
     * and the tariff label reset regardless.
     */
    @Override
    public void showNetworkError(int resMessage) {
        try {
            if (getUserVisibleHint())
                showSnackbar(resMessage);
            shimmer.stopShimmerAnimation();
            shimmer.setBackground(null);
            startBorderBtn.setEnabled(false);
            tvTariff.setText(R.string.text_tariff_empty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the chosen extras. For a tariff with a label, it requests the cost only when a
     * destination exists (more than one point), adopts the tariff id only if none is set yet, and
     * enables start only with a start point. A null tariff or a blank label disables start.
     */
    @Override
    public void showTariff(TariffInfo tariff) {
        try {
            selectedOptions.clear();
            setupIndicatior();
            if (tariff != null && tariff.getTariffLabel().length() > 0) {
                tvTariff.setText(tariff.getTariffLabel());

                if (addressList.size() > 1)
                    presenter.getEstimatedCost(addressList, tariff.getTariffId());
                if (currentTariffId.isEmpty())
                    currentTariffId = tariff.getTariffId();
                startBorderBtn.setEnabled(hasStartPoint);
            } else {
                startBorderBtn.setEnabled(false);
                tvTariff.setText(R.string.text_tariff_empty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty tariff list shows nothing. On confirm, the picked tariff passes through
     * presenter.onSelectedTariff, whose returned id becomes current, and that tariff's options are
     * then requested.
     */
    @Override
    public void showTariffsDialog(ArrayList<TariffInfo> tariffInfoList, String tariffsTitle, int selectedTariffIndex) {

        if (tariffInfoList.size() > 0) {

            ArrayList<String> tariffList = new ArrayList<>();

            for (TariffInfo tariffInfo : tariffInfoList) {
                tariffList.add(tariffInfo.getTariffLabel());
            }

            UiUtils.showRadioButtonPickerDialog(getActivity().getSupportFragmentManager(),
                    tariffList, tariffsTitle, selectedTariffIndex, new RadioButtonPickerDialog.PickerListener() {
                        @Override
                        public void onPickerConfirmClicked(int item) {
                            currentTariffId = presenter.onSelectedTariff(tariffInfoList.get(item)).getTariffId();
                            presenter.getAdditionalOptions(currentTariffId);
                        }

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    /**
     * Empty body; this screen takes no action on confirmation codes.
     */
    @Override
    public void onConfirmationCodeClicked(int confirmationCode) {

    }

    /**
     * Appends the chosen point at the end, redraws, and asks for a new cost. It is received only
     * while registered, between onStart and onStop.
     */
    @Subscribe
    public void onEvent(AutocompleteEvent event) {
        addressList.add(event.getPoint());

        showAddresses(addressList);
        presenter.getEstimatedCost(addressList, currentTariffId);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        UiUtils.hideKeyboard(getActivity());
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDragFinished(RecyclerView.ViewHolder viewHolder, ArrayList<Point> addressList, boolean isDragged) {
        this.addressList = addressList;
        showAddresses(addressList);
        presenter.getEstimatedCost(addressList, currentTariffId);
    }

    /**
     * Builds the start point from the worker's location, with the city name and id taken from the
     * repository and a localized label as its street.
     */
    private Point prepareDefaultPoint() {
        City city = currentDriverRepository.getCity();
        Point point = new Point(App.Companion.getWorkerLocation());
        point.setCity(city.getName());
        point.setCityId(city.getCityId());
        point.setStreet(getActivity().getResources().getString(R.string.orders_to_coord));
        return point;
    }
}
