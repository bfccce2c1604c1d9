/*
 * Lets the driver build a new trip: pick route points, set the seat count, departure time and
 * comment, and enter a cost for every pair of points. Points come from the autocomplete dialog
 * through an EventBus event, and they can be dragged to reorder or deleted. Every such change runs
 * through showAddresses, which rebuilds the address labels, the segment list and the cost fields
 * together. The create button reads the cost fields back into the segments by index and passes
 * everything to the presenter. The presenter calls back here to show the dialog or to leave the
 * screen once the trip is created.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.trip.Segment;
import com.dorlato.driver.data.entity.trip.TripAddress;
import com.dorlato.driver.data.events.AutocompleteEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.dialogs.AutocompleteTextDialog;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.list.OrderPointsAdapter;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.di.CreateTripModule;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.di.DaggerCreateTripComponent;
import com.dorlato.driver.utils.DebouncingOnClickListener;
import com.dorlato.driver.utils.TypefaceSpanEx;
import com.dorlato.driver.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateTripFragment extends BaseFragment implements CreateTripContract.IView, OrderPointsAdapter.OnDragStartListener {

	@BindView(R.id.tv_seats_count) TextView tvSeatsCount;
	@BindView(R.id.btn_minus) ImageView btnMinus;
	@BindView(R.id.btn_plus) ImageView btnPlus;
	@BindView(R.id.btn_create) Button btnCreate;
	@BindView(R.id.tv_empty_address) TextView tvEmptyAddress;
	@BindView(R.id.rv_points) RecyclerView rvPoints;
	@BindView(R.id.fab_add) FloatingActionButton btnAddPoint;
	@BindView(R.id.layout_segment) LinearLayout layoutSegment;
	@BindView(R.id.tv_departure_time) TextView tvDeparture;
	@BindView(R.id.ed_comment) EditText tvComment;
	@BindView(R.id.iv_back) ImageView ivBack;
	@BindView(R.id.iv_exit) ImageView ivExit;

	/**
	 * Injected in initializeDaggerComponent; initViews calls it at once, so injection must happen
	 * first.
	 */
	@Inject CreateTripPresenter presenter;

	private SlideDateTimePicker timePicker;
	private OrderPointsAdapter adapter;
	private FragmentManager fragmentManager;

	/**
	 * Never below 1, because the minus button only lowers it from 2 or more; the plus button sets
	 * no upper limit.
	 */
	private int seatsCount = 1;
	/**
	 * Epoch milliseconds; it starts at the moment the fragment is created and is replaced when a
	 * time is picked.
	 */
	private long departureTime = new Date().getTime();
	/**
	 * Reassigned by showAddresses, so other methods must read the field each time rather than keep
	 * a reference.
	 */
	private ArrayList<TripAddress> addressList = new ArrayList<>();
	/**
	 * Its order matches the child views of layoutSegment, which the create button depends on.
	 */
	private final ArrayList<Segment> segmentList = new ArrayList<>();

	@Override
	protected int layoutResId() {
		return R.layout.fragment_trip_create;
	}

	@Override
	protected void initializeDaggerComponent() {
		// Combines the app-wide network component with a module built on this view, then fills the
		// presenter field.
		DaggerCreateTripComponent.builder()
			.networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
			.createTripModule(new CreateTripModule(this))
			.build().inject(this);
	}

	@Override
	protected void initViews() {
		fragmentManager = getActivity().getSupportFragmentManager();
		// The points list begins empty, since no addresses exist yet, and every point can be
		// deleted.
		adapter = new OrderPointsAdapter(getActivity(), this,
			presenter.transformAddressToPointList(addressList),
			false, "MODE_ALL_DELETABLE");
		rvPoints.setAdapter(adapter);
		tuneTimePicker();
		presenter.initCurrentDriver();

		tvEmptyAddress.setVisibility(View.VISIBLE);
		rvPoints.setVisibility(View.GONE);

		ivExit.setOnClickListener(view -> {
			if (getActivity() != null) {
				if (getActivity() instanceof WorkShiftActivity) {
					((WorkShiftActivity) getActivity()).showRootFragment();
				} else {
					((WorkActivity) getActivity()).replaceMainFragment();
				}
			}
		});

		ivBack.setOnClickListener(view -> {
			if (getActivity() instanceof WorkShiftActivity) {
				// Records which screen the WorkShiftActivity should show when this fragment is
				// popped.
				WorkShiftActivity.shownFragment = "ftTripList";
			}
			getActivity().onBackPressed();
		});

		// Shows the starting count of 1 before any button is pressed.
		tvSeatsCount.setText(String.valueOf(seatsCount));

		btnMinus.setOnClickListener(v -> {
			if (seatsCount > 1) {
				showSeats(--seatsCount);
			}
		});

		btnPlus.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				showSeats(++seatsCount);
			}
		});

		btnAddPoint.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				presenter.addPoint();
			}
		});

		tvDeparture.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				timePicker.show();
			}
		});

		// Costs are written into the segments in place, so fields that parsed keep their value
		// even when another field has an error.
		btnCreate.setOnClickListener(v -> {
			UiUtils.hideKeyboard(getActivity());
			boolean costError = false;

			// Child i of layoutSegment is the cost field of segment i, because showSegment clears
			// the layout and adds one view per segment in list order. Every empty or non-numeric
			// field is flagged, not just the first, and nothing is sent while any field is.
			for (int i = 0; i < segmentList.size(); i++) {
				EditText ed = layoutSegment.getChildAt(i).findViewById(R.id.ed_cost);
				if (ed.getText().length() != 0) {
					try {
						// A comma is accepted as the decimal mark, so "12,5" is stored as 12.5.
						segmentList.get(i).setSegmentCost(Double.parseDouble(ed.getText().toString().replace(',', '.')));
					} catch (NumberFormatException e) {
						ed.setError(getString(R.string.error_check_values));
						costError = true;
					}
				} else {
					ed.setError(getString(R.string.profile_empty));
					costError = true;
				}
			}
			if (!costError) {
				presenter.createTrip(seatsCount, tvComment.getText().toString(), departureTime, segmentList, addressList);
			}
		});
	}

	/**
	 * Also called by the seat buttons, so the field and the text always change together.
	 */
	public void showSeats(int count) {
		seatsCount = count;
		tvSeatsCount.setText(String.valueOf(count));
	}

	/**
	 * Rebuilds everything derived from the route from the given points. The address list is
	 * replaced, labels are reassigned by position, the adapter gets the new list, all segments are
	 * recreated and their cost fields are inflated again, which discards any costs already typed.
	 */
	public void showAddresses(ArrayList<Point> addresses) {
		addressList = presenter.transformPointToAddressList(addresses);

		for (int i = 0; i < addressList.size(); i++) {
			// Labels come from each address's position, so reordering or deleting points changes
			// them.
			addressList.get(i).setLabel(TypefaceSpanEx.getAlphabetChar(i));
		}

		adapter.setAddressList(presenter.transformAddressToPointList(addressList));

		// One segment for every pair of addresses, in route order
		segmentList.clear();
		if (addressList.size() > 0) {
			// Each address is paired with every later one, so n addresses give n(n-1)/2 segments.
			// With A, B and C that is A-B, A-C and B-C, which is three segments.
			for (int i = 0; i < addressList.size() - 1; i++) {
				TripAddress trip = addressList.get(i);
				for (int j = i + 1; j < addressList.size(); j++) {
					Segment segment = new Segment(trip, addressList.get(j));
					ArrayList<TripAddress> tripList = new ArrayList<>();
					tripList.add(trip);
					tripList.add(addressList.get(j));
					segment.setAddressList(tripList);
					segmentList.add(segment);
				}
			}
		}

		showSegment();
		if (addressList.size() > 0) {
			tvEmptyAddress.setVisibility(View.GONE);
			rvPoints.setVisibility(View.VISIBLE);
			// The add button is hidden when the list holds exactly three addresses and shown for
			// any other non-empty count.
			if (addressList.size() == 3) {
				btnAddPoint.hide();
			} else {
				btnAddPoint.show();
			}
		} else {
			tvEmptyAddress.setVisibility(View.VISIBLE);
			rvPoints.setVisibility(View.GONE);
		}
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	public void showSegment() {
		layoutSegment.removeAllViews();
		for (int i = 0; i < segmentList.size(); i++) {
			Segment segment = segmentList.get(i);
			View view = getActivity().getLayoutInflater().inflate(R.layout.item_trip_route_costing, null, false);
			((TextView) view.findViewById(R.id.tv_route)).setText(segment.getAddressList().get(0).getStreet() +
				" - " + segment.getAddressList().get(segment.getAddressList().size() - 1).getStreet());

			((TextView) view.findViewById(R.id.tv_currency)).setText(UiUtils.getCurrency(getActivity(), presenter.getCurrency()));
			if (i == segmentList.size() - 1) {
				((EditText) view.findViewById(R.id.ed_cost)).setImeOptions(EditorInfo.IME_ACTION_DONE);
			}

			((EditText) view.findViewById(R.id.ed_cost)).setOnEditorActionListener((v, actionId, event) -> {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					view.findViewById(R.id.ed_cost).clearFocus();
					UiUtils.hideKeyboard(getActivity(), view.findViewById(R.id.ed_cost));
					return true;
				}
				return false;
			});
			layoutSegment.addView(view);
		}
		// Creation is possible only when at least one segment exists, that is, when there are two
		// or more addresses.
		btnCreate.setEnabled(!segmentList.isEmpty());
	}

	@Override
	public void onTripCreated() {
		getActivity().onBackPressed();
	}

	@Override
	public void onDragStarted(RecyclerView.ViewHolder viewHolder) {

	}

	@Override
	public void onDragFinished(RecyclerView.ViewHolder viewHolder, ArrayList<Point> addresses, boolean draggedUp) {
		// showAddresses rebuilds addressList from the same points straight after this line.
		addressList = presenter.transformPointToAddressList(addresses);
		showAddresses(addresses);
	}

	@Override
	public void onAddressDeleted(int index) {
		// The index refers to the current addressList, which has the same order as the points
		// shown by the adapter.
		addressList.remove(index);
		showAddresses(presenter.transformAddressToPointList(addressList));
	}

	@OnClick(R.id.iv_exit)
	void onExitPressed() {
		if (getActivity() != null) {
			if (getActivity() instanceof WorkShiftActivity) {
				((WorkShiftActivity) getActivity()).showRootFragment();
			} else {
				((WorkActivity) getActivity()).replaceMainFragment();
			}
		}
	}

	private void tuneTimePicker() {
		// The picker opens ten minutes from now and allows times up to one month ahead.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.MINUTE, 10);
		Date client = cal.getTime();

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(new Date());
		cal1.add(Calendar.MONTH, 1);
		Date future = cal1.getTime();

		timePicker = new SlideDateTimePicker.Builder(getChildFragmentManager())
			.setListener(new SlideDateTimeListener() {
				@Override
				public void onDateTimeSet(Date date) {
					String s = new SimpleDateFormat("dd MMM в HH:mm", Locale.getDefault()).format(new Date(date.getTime()));
					departureTime = date.getTime();
					tvDeparture.setText(s);
				}

				@Override
				public void onDateTimeCancel() {

				}
			})
			.setInitialDate(client)
			.setIs24HourTime(true)
			.setMaxDate(future)
			.setIndicatorColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getContext(), R.color.bg_button_light))))
			.build(getActivity());
	}

	@Override
	public void showAutocompleteDialog(@Nullable CurrentDriver currentDriver) {
		// The second argument is false for this screen; the chosen point comes back as an
		// AutocompleteEvent.
		AutocompleteTextDialog dialog = AutocompleteTextDialog.Companion.newInstance(currentDriver, false);
		dialog.show(fragmentManager, "dAutocompleteDialog");
	}

	@Subscribe
	public void onEvent(AutocompleteEvent event) {
		TripAddress address = presenter.transformPointToAddress(event.getPoint());
		if (!addressList.contains(address)) {
			addressList.add(address);
			showAddresses(presenter.transformAddressToPointList(addressList));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Events are received only between onStart and onStop, so a point picked while the
		// fragment is stopped is not added.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		// The keyboard is hidden before the fragment stops receiving events.
		UiUtils.hideKeyboard(getActivity());
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
}
