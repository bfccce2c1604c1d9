/*
 * Shows the active order's details to the driver and lets them change its route points and cost.
 * The presenter fills the screen through the view callbacks, and the fragment sends taps back to
 * it. The route is kept in addressList, which is also given to the points adapter. Points picked
 * through an AutocompleteEvent and reorders reported by onDragFinished both show the save button,
 * and tapping save hands the list to the presenter. initViews must have the presenter load the
 * driver and the order before it builds the adapter and drag support from the order type. Its
 * EventBus registration is paired with the unregister in onDestroyView.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Options;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.delivery.CartItem;
import com.dorlato.driver.data.events.AutocompleteEvent;
import com.dorlato.driver.data.events.PushOrderEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.views.DividerItemDecorator;
import com.dorlato.driver.screen.dialogs.AutocompleteTextDialog;
import com.dorlato.driver.screen.dialogs.ConfirmationCodeInputDialog;
import com.dorlato.driver.screen.dialogs.UpdateOrderCostDialog;
import com.dorlato.driver.screen.orderofferscreen.adapters.CartItemAdapter;
import com.dorlato.driver.screen.workscreen.browser.InfoFragment;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.di.DaggerOrderInfoComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.di.OrderInfoModule;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper.SimpleItemTouchHelperCallback;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.list.OrderPointsAdapter;
import com.dorlato.driver.utils.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view and as the points adapter's drag and confirmation-code listener.
 */
public class OrderInfoFragment extends BaseFragment implements
        OrderInfoContract.IView,
        OrderPointsAdapter.OnDragStartListener {

    @Inject
    OrderInfoPresenter presenter;

    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;
    @BindView(R.id.rv_list)
    RecyclerView rvCartList;
    @BindView(R.id.fab_save)
    FloatingActionButton fabSave;
    @BindView(R.id.btn_change_cost)
    Button btnUpdateCost;
    @BindView(R.id.rv_points)
    RecyclerView rvPoints;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_order_data)
    TextView tvOrderData;
    @BindView(R.id.tv_client)
    TextView tvClient;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_contact)
    TextView tvContract;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_options)
    TextView tvOptions;
    @BindView(R.id.tv_summary_label)
    TextView tvSummaryLabel;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_tariff)
    TextView tvTariff;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.ll_tariff_view)
    ConstraintLayout tariffView;
    @BindView(R.id.tv_cart)
    TextView tvCart;

    /**
     * Created in initViews only for orders that are not SHOP orders, so it stays null for shop
     * orders.
     */
    private ItemTouchHelper mItemTouchHelper;
    private OrderPointsAdapter adapter;
    /**
     * Holds the most recently opened cost dialog, and each tap on the cost button replaces it.
     */
    private UpdateOrderCostDialog updateOrderCostDialog;

    /**
     * Set from the activity in initViews. The cost, autocomplete and confirmation-code dialogs are
     * all shown through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Route points being edited. The list starts empty, is replaced by showAddresses and
     * onDragFinished, and grows through autocomplete events. Save sends whatever it holds at that
     * moment.
     */
    private ArrayList<Point> addressList = new ArrayList<>();

    @Override
    protected void initializeDaggerComponent() {
        // Builds the screen's component from the application's network component and a module
        // wrapping this view, then fills the presenter field. It has to run before any code uses
        // presenter.
        DaggerOrderInfoComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .orderInfoModule(new OrderInfoModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_order_info;
    }

    @Override
    protected void initViews() {
        // Registered before the presenter loads data, so events posted from this point on reach
        // the fragment.
        EventBus.getDefault().register(this);
        fragmentManager = getActivity().getSupportFragmentManager();
        // Both init calls come before the adapter is built because the adapter's arguments read
        // the loaded order and the address visibility.
        presenter.initCurrentDriver(getActivity());
        presenter.initCurrentOrder();
        // The fourth argument is the inverse of address visibility. An order type of SHOP, matched
        // case-insensitively, gets MODE_NON_EDITABLE. Any other type, or no type at all, gets
        // MODE_WITHOUT_FIRST_EDITABLE.
        adapter = new OrderPointsAdapter(
                getActivity(),
                this,
                addressList,
                !presenter.isAddressesVisible(),
                presenter.getOrder().getOrderType() != null && "SHOP".equalsIgnoreCase(presenter.getOrder().getOrderType()) ?
                        "MODE_NON_EDITABLE" : "MODE_WITHOUT_FIRST_EDITABLE"
        );
        rvPoints.setAdapter(adapter);
        // Shop orders keep their points in a fixed order, so dragging is only enabled for other orders
        if (presenter.getOrder().getOrderType() != null && "SHOP".equalsIgnoreCase(presenter.getOrder().getOrderType()));
        else {
            SimpleItemTouchHelperCallback dragCallback = new SimpleItemTouchHelperCallback(adapter, false);
            mItemTouchHelper = new ItemTouchHelper(dragCallback);
            // Attaching the helper to rvPoints is what lets onDragStarted begin drags on this
            // list.
            mItemTouchHelper.attachToRecyclerView(rvPoints);
        }
        ivBack.setOnClickListener(v -> getActivity().onBackPressed());
        tvContract.setOnClickListener(v -> presenter.getTransportContractUri());
        // The cast assumes the host activity is WorkShiftActivity, which swaps in the tariff
        // screen.
        tariffView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ((WorkShiftActivity) getActivity()).replaceOrderTariffFragment();
            }
        });
        // Sends the current list, including points added or reordered since the last save.
        fabSave.setOnClickListener( v -> presenter.updateOrder(addressList));
        fabAdd.setOnClickListener(v -> presenter.prepareAutocomplete());
        // A new dialog is created on every tap. Its price callback holds its own reference so it
        // can dismiss that dialog after passing the price on.
        btnUpdateCost.setOnClickListener(v -> {
            // A one-element array is used because a lambda cannot read a local variable that is
            // still being initialized. The array reference itself is effectively final, so the
            // callback can reach the dialog through it.
            UpdateOrderCostDialog[] costDialog = new UpdateOrderCostDialog[1];
            costDialog[0] = new UpdateOrderCostDialog(price -> {
                presenter.updateOrderCost(price);
                costDialog[0].dismiss();
            });
            updateOrderCostDialog = costDialog[0];
            updateOrderCostDialog.show(fragmentManager, "dUpdateCostDialog");
        });

    }

    @Override
    public void showOrderDate(String date) {
        // Joins the localized label and the date with a single space.
        String string = String.format("%s %s", getString(R.string.orderinfo_order_date), date);
        tvOrderData.setText(string);
    }

    @Override
    public void openTransportContract(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("page", InfoFragment.KEY_CONTRACT);
        // The activity's info screen receives the contract page key and the order id in this
        // bundle.
        bundle.putString("orderId", orderId);
        ((WorkShiftActivity) getActivity()).showInfoFragment(bundle);
    }

    @Override
    public void showAutocompleteDialog(CurrentDriver currentDriver) {
        AutocompleteTextDialog autocompleteDialog = AutocompleteTextDialog
                .Companion.newInstance(currentDriver, true);
        autocompleteDialog.show(fragmentManager, "dAutocompleteDialog");
    }

    @Override
    public void showEditButtons(String allowEditCost, int allowEditOrder){
        // Only allowEditCost "1" shows the cost button. Any other value hides it.
        if (allowEditCost.equals("1"))
            btnUpdateCost.setVisibility(View.VISIBLE);
        else
            btnUpdateCost.setVisibility(View.GONE);

        // Adding a point is offered only when allowEditOrder is 1.
        if (allowEditOrder == 1)
            fabAdd.show();
        else
            fabAdd.hide();
    }

    @Override
    public void showClientData(String clientName) {
        try {
            // A null or empty name hides the client line. Any exception is printed rather than
            // passed back to the presenter.
            if (!TextUtils.isEmpty(clientName)) {
                String string = String.format("%s %s", getString(R.string.orderinfo_order_client), clientName);
                tvClient.setText(string);
                tvClient.setVisibility(View.VISIBLE);
            } else tvClient.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPhone(String phoneNumber, Boolean isPhoneVisible) {
        try {
            // The phone line is always shown and only its text depends on the visibility flag. The
            // tap handler is set in both cases, so a hidden number can still be called through the
            // presenter.
            tvPhone.setVisibility(View.VISIBLE);
            if (isPhoneVisible) {
                // A plus sign is put in front of the stored number, so 15551234 is shown as
                // +15551234.
                String string = String.format("%s +%s", getString(R.string.orderoffer_number_of_client), phoneNumber);
                tvPhone.setText(string);
            } else tvPhone.setText(getString(R.string.hidden));
            tvPhone.setOnClickListener(v -> presenter.callClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartCalling(String phoneNumber) {
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Only a SIM in the READY state counts as usable. Any other state, such as absent or
        // locked, takes the clipboard path.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            Intent intentDial = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:+" + phoneNumber);
            intentDial.setData(uri);
            startActivity(intentDial);
        } else {
            // Without a usable SIM card the number is copied to the clipboard instead
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("phone", "+" + phoneNumber);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getString(R.string.orderoffer_simcard_unavaidable), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrderUpdated() {
        // Redraws the points and hides save until an add or a drag shows it again.
        adapter.notifyDataSetChanged();
        fabSave.hide();
    }


    @Override
    public void showTariffAndPayType(String tariffName, String payType) {
        tvTariff.setText(tariffName);
        // CASH and CORP_CASH share the cash label. A null or unrecognized type falls through to
        // the non-cash label.
        if ("CASH".equals(payType) || "CORP_CASH".equals(payType))
            tvPayment.setText(String.format("%s: %s", getString(R.string.incomedet_payment_type), getString(R.string.pay_type_cash)));
        else if ("CARD_TERMINAL".equals(payType))
            tvPayment.setText(String.format("%s: %s", getString(R.string.incomedet_payment_type), getString(R.string.pay_type_terminal)));
        else
            tvPayment.setText(String.format("%s: %s", getString(R.string.incomedet_payment_type), getString(R.string.pay_type_nocash)));
    }

    @Override
    public void showTariffQuantity(String quantityText) {
        tvQuantity.setText(quantityText);
        tvQuantity.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddresses(ArrayList<Point> addressList) {
        this.addressList = addressList;
    }

    @Override
    public void showOptions(List<Options> options) {
        // Each option is written as its name, with its quantity in parentheses only when above 1,
        // and options are joined by a comma and a space. For example, A with quantity 1 and B with
        // quantity 3 give "A, B(3)". An empty list shows the empty-options text instead.
        StringBuilder result = new StringBuilder();
        if(options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                // The last option differs only in getting no trailing separator.
                if(i != (options.size() - 1)) {
                    result.append(options.get(i).getName());
                    if(options.get(i).getQuantity() > 1){
                        result.append("(");
                        result.append(options.get(i).getQuantity());
                        result.append(")");
                    } result.append(", ");
                }
                else {
                    result.append(options.get(i).getName());
                    if(options.get(i).getQuantity() > 1){
                        result.append("(");
                        result.append(options.get(i).getQuantity());
                        result.append(")");
                    }
                }
            }
        } else result.append(getString(R.string.order_info_empty_options));
        tvOptions.setText(result.toString());
    }

    @Override
    public void onPointCodeInputClose(boolean isCodeCorrect) {
        // A correct code only needs the list redrawn. A wrong code shows an error 300 ms later,
        // posted on the main looper so it runs after this callback has returned.
        if (isCodeCorrect) {
            adapter.notifyDataSetChanged();
        } else {
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> showSnackbar(getActivity().getString(R.string.error_wrong_code)), 300L);
        }
    }

    @Override
    public void showSummaryCost(int isFix, String cost, String currency, String time, String distance) {
        try {
            // isFix 0 labels the cost as estimated. Any other value labels it as fixed.
            if (isFix == 0)
                tvSummaryLabel.setText(R.string.estimated_cost);
            else
                tvSummaryLabel.setText(R.string.fixed_cost);

            // For example, cost 350, currency USD, time 12 and distance 5.4 give "350 USD   12
            // <min>   5.4 <dis>", with three spaces between the groups.
            String string = String.format("%s %s   %s %s   %s %s", cost, currency, time, getString(R.string.text_time_min), distance, getString(R.string.text_dis));
            tvSummary.setText(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCart(List<CartItem> cartItems) {
        // Nothing changes when the fragment is detached or the cart is null or empty, so the
        // tariff block stays visible.
        if (getActivity() == null || cartItems == null || cartItems.isEmpty()) return;
        // A non-empty cart replaces the tariff block with the cart title and list.
        tariffView.setVisibility(View.GONE);
        tvCart.setVisibility(View.VISIBLE);
        rvCartList.setVisibility(View.VISIBLE);

        CartItemAdapter cartItemAdapter = new CartItemAdapter(getActivity(), cartItems);
        rvCartList.setAdapter(cartItemAdapter);
        // The divider is added only once. Repeat calls set a new adapter, but without this check
        // they would stack divider decorations.
        if (rvCartList.getItemDecorationCount() == 0)
            rvCartList.addItemDecoration(new DividerItemDecorator( ContextCompat.getDrawable(getActivity(),
                    R.drawable.divider), false, false));

    }

    @Override
    public void showComment(String comment) {
        // A null or empty comment hides the whole comments block.
        if (comment == null  || comment.length() == 0)
            llComments.setVisibility(View.GONE);
        else {
            llComments.setVisibility(View.VISIBLE);
            tvComment.setText(comment);
        }
    }

    @Subscribe
    public void onEvent(PushOrderEvent event) {
        // Only the order_is_updated command reloads the order from the local database, and other
        // push commands are ignored here.
        if ("order_is_updated".equals(event.getCommand())) {
            presenter.updateOrderFromDB();
        }
    }

    @Subscribe
    public void onEvent(AutocompleteEvent event) {
        // The picked point goes to the end of the route and the adapter receives the list again.
        // Nothing is sent until save is tapped.
        addressList.add(event.getPoint());
        adapter.setItems(addressList);
        fabSave.show();
    }


    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        // Hands the pressed holder to the touch helper so the drag begins.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDragFinished(RecyclerView.ViewHolder viewHolder, ArrayList<Point> addressList, boolean isHidden) {
        // Adopts the list the adapter reports after the drag as the one that save will send.
        this.addressList = addressList;

        adapter.setItems(addressList);
        fabSave.show();
    }

    @Override
    public void onConfirmationCodeClicked(int position) {
        ConfirmationCodeInputDialog dialog = new ConfirmationCodeInputDialog();
        // The tapped point's position is passed to the presenter together with the entered code.
        dialog.setListener(code -> presenter.confirmOrderPoint(position, code));
        dialog.show(fragmentManager, "dConfirmationCodeDialog");
    }

    @Override
    public void onDestroyView() {
        // Matches the register in initViews, so events stop reaching this fragment once its views
        // are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
