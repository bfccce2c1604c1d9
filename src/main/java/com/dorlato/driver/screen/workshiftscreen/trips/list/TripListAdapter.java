/*
 * Shows the driver's trips in a RecyclerView and reports which trip the user tapped.
 * onBindViewHolder turns each trip's address list into one route line, formats its departure time
 * and shows its occupied seat count. Each ViewHolder binds its views on creation and installs a
 * debounced click handler. That handler reads the clicked position against the same list the
 * adapter displays, so the list passed in must match what is shown. A nested item decoration draws
 * a divider under every visible row, inset on both sides by the same margin.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.network.response.trip.AddressItem;
import com.dorlato.driver.data.network.response.trip.TripListResult;
import com.dorlato.driver.utils.DebouncingOnClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.ViewHolder> {

	/**
	 * Held but not read in this class; view inflation uses the parent's context instead.
	 */
	private final Context context;
	private final OnClickListener listener;
	/**
	 * Shared by reference with the caller, so item count, binding and clicks all follow changes
	 * the caller makes to this list.
	 */
	private final List<TripListResult> tripList;
	/**
	 * One formatter for the whole adapter, used only in onBindViewHolder.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM в HH:mm", Locale.getDefault());

	/**
	 * The listener receives the trip id of a tapped row.
	 */
	public TripListAdapter(Context context, List<TripListResult> tripList, OnClickListener listener) {
		this.context = context;
		this.listener = listener;
		this.tripList = tripList;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		TripListResult trip = tripList.get(position);
		StringBuilder route = new StringBuilder();
		List<AddressItem> addressList = trip.getAddress();
		for (int i = 0; i < addressList.size(); i++) {
			AddressItem address = addressList.get(i);
			// The city counts only when it is non-null, non-empty and not the text "null".
			// Otherwise only the street is added.
			if (address.getCity() != null && address.getCity().length() > 0 && !address.getCity().equals("null")) {
				// Skipping the city here keeps it from appearing twice when the street text
				// already includes it.
				if (address.getStreet().contains(address.getCity())) {
					route.append(address.getStreet());
				} else {
					route.append(address.getCity());
					route.append(", ");
					route.append(address.getStreet());
				}
			} else {
				route.append(address.getStreet());
			}
			// The separator goes between addresses only, never after the last one.
			if (i != addressList.size() - 1) {
				route.append(", ");
			}
		}
		holder.tvRoute.setText(route.toString());
		// The departure time is in seconds, so it is scaled to milliseconds for Date; 1700000000
		// becomes 1700000000000 ms.
		holder.tvDate.setText(dateFormat.format(new Date(trip.getDepartureTime() * 1000L)));
		holder.tvCount.setText(String.valueOf(trip.getOccupiedSeats()));
	}

	@Override
	public int getItemCount() {
		return tripList.size();
	}

	public interface OnClickListener {

		void tripSelected(String tripId);
	}

	/**
	 * Inner, not static, so that the click handler can reach the adapter's listener and trip list.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_route) TextView tvRoute;
		@BindView(R.id.tv_date) TextView tvDate;
		@BindView(R.id.tv_passenger_count) TextView tvCount;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					// The position is NO_POSITION while the row is being removed or laid out
					// again, and reading the list then could pick the wrong trip or fail.
					if (getAdapterPosition() != RecyclerView.NO_POSITION) {
						listener.tripSelected(tripList.get(getAdapterPosition()).getTripId());
					}
				}
			});
		}
	}

	/**
	 * Draws the divider drawable under each child currently laid out by the RecyclerView.
	 */
	public static class DividerCustomItemDecoration extends RecyclerView.ItemDecoration {

		private final Drawable divider;
		private final int sidesMargin;

		public DividerCustomItemDecoration(Context context) {
			divider = ContextCompat.getDrawable(context, R.drawable.divider);
			// The same margin is used on the left and right of every divider.
			sidesMargin = (int) context.getResources().getDimension(R.dimen.toolbar_back_button_margin_start);
		}

		@Override
		public void onDraw(@NonNull Canvas canvas, RecyclerView parent, @NonNull RecyclerView.State state) {
			// For a parent 1080 px wide and a margin of 48 px, each divider runs from x 48 to x
			// 1032.
			int right = parent.getWidth() - sidesMargin;
			int childCount = parent.getChildCount();

			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

				// The divider starts just below the child's bottom margin and is as tall as the
				// drawable's intrinsic height.
				int top = child.getBottom() + params.bottomMargin;
				int bottom = top + divider.getIntrinsicHeight();
				int left = sidesMargin;

				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}

		}
	}


}
