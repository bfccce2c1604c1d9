/*
 * Connects CreateTripFragment's annotated view fields and its exit handler to a root view, and
 * later undoes that connection. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. It also attaches a debounced click listener to the exit icon that
 * calls onExitPressed. unbind may run only once: it nulls every field and removes the exit
 * listener.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.R;

public class CreateTripFragment_ViewBinding implements Unbinder {

	private CreateTripFragment target;

	/**
	 * Kept so that unbind can remove the listener from the exit view after the fragment's field
	 * has been nulled.
	 */
	private View view2131296625;

	@UiThread
	public CreateTripFragment_ViewBinding(CreateTripFragment target, View source) {
		this.target = target;

		target.tvSeatsCount = Utils.findRequiredViewAsType(source, R.id.tv_seats_count, "field 'tvSeatsCount'", TextView.class);
		target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'btnMinus'", ImageView.class);
		target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'btnPlus'", ImageView.class);
		target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btnCreate'", Button.class);
		target.tvEmptyAddress = Utils.findRequiredViewAsType(source, R.id.tv_empty_address, "field 'tvEmptyAddress'", TextView.class);
		target.rvPoints = Utils.findRequiredViewAsType(source, R.id.rv_points, "field 'rvPoints'", RecyclerView.class);
		target.btnAddPoint = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'btnAddPoint'", FloatingActionButton.class);
		target.layoutSegment = Utils.findRequiredViewAsType(source, R.id.layout_segment, "field 'layoutSegment'", LinearLayout.class);
		target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure_time, "field 'tvDeparture'", TextView.class);
		target.tvComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'tvComment'", EditText.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		// The exit view is looked up once and used for both the field and the click handler, so
		// the error message names both.
		View view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onExitPressed'");
		target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
		view2131296625 = view;
		// Debounced, so repeated quick taps trigger onExitPressed only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onExitPressed();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CreateTripFragment target = this.target;
		// A second unbind always throws, because target was set to null by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvSeatsCount = null;
		target.btnMinus = null;
		target.btnPlus = null;
		target.btnCreate = null;
		target.tvEmptyAddress = null;
		target.rvPoints = null;
		target.btnAddPoint = null;
		target.layoutSegment = null;
		target.tvDeparture = null;
		target.tvComment = null;
		target.ivBack = null;
		target.ivExit = null;

		// The listener holds the fragment as target, so removing it stops the view from keeping
		// the fragment alive.
		view2131296625.setOnClickListener(null);
		view2131296625 = null;
	}
}
