/*
 * Fills the three text fields of a trip list row from its inflated item view, and later clears
 * them. The constructor looks up each view by id and fails if one is missing or has the wrong
 * type. unbind then detaches the holder and nulls the fields, and it can run only once per
 * binding.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class TripListAdapter$ViewHolder_ViewBinding implements Unbinder {

	/**
	 * The holder whose fields are filled; set to null by unbind so that a second unbind is
	 * detected.
	 */
	private TripListAdapter.ViewHolder target;

	@UiThread
	public TripListAdapter$ViewHolder_ViewBinding(TripListAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_passenger_count, "field 'tvCount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TripListAdapter.ViewHolder target = this.target;
		// Clearing the reference before the fields means a repeated unbind always throws instead
		// of nulling fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvRoute = null;
		target.tvDate = null;
		target.tvCount = null;
	}
}
