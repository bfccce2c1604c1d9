/*
 * Shows the stops of an order as a RecyclerView list, with one row per Point: the address, an
 * optional comment and phone, a confirmation-code status, and a route marker chosen by position.
 * The mode string decides whether each row's handle deletes the row, starts a drag, or is hidden.
 * Drag moves and swipe dismissals change addressList in place through onItemMove and
 * onItemDismiss. onItemDropped then passes the reordered list to the OnDragStartListener. Theme
 * drawables and the highlight colour are resolved once, in the constructor.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.list;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper.ItemTouchHelperAdapter;
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper.ItemTouchHelperViewHolder;
import com.dorlato.driver.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPointsAdapter extends RecyclerView.Adapter<OrderPointsAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    public static final String MODE_ALL_EDITABLE = "MODE_ALL_EDITABLE";
    public static final String MODE_ALL_DELETABLE = "MODE_ALL_DELETABLE";
    public static final String MODE_WITHOUT_FIRST_EDITABLE = "MODE_WITHOUT_FIRST_EDITABLE";
    public static final String MODE_NON_EDITABLE = "MODE_NON_EDITABLE";
    private final Context context;
    private final String mode;
    private final OnDragStartListener listener;
    /**
     * Starts as a copy of the constructor list. After setItems or setAddressList it is the
     * caller's own list object, so later moves and removals change that caller's list too.
     */
    private ArrayList<Point> addressList = new ArrayList<>();
    /**
     * When true, only element 0 of the constructor list is kept, and the flag is handed back in
     * onDragFinished.
     */
    private final boolean onlyFirstAddress;
    /**
     * The row bound most recently in onBindViewHolder. onItemDismiss and onItemDropped reuse it,
     * and it is null until the first bind.
     */
    private ItemViewHolder holder;
    /**
     * Route markers: circle0 for a lone stop, circle1 for the first, circle2 for middle stops and
     * circle3 for the last.
     */
    private Drawable circle0;
    private Drawable circle1;
    private Drawable circle2;
    private Drawable circle3;
    /**
     * Highlight colour for a row being dragged; it is -1 when the theme attribute yields no
     * colour.
     */
    private int bgColor;

    /**
     * When onlyFirst is true, list needs at least one element or get(0) throws. mode must be
     * non-null because onBindViewHolder calls mode.equals.
     */
    public OrderPointsAdapter(Activity context, @Nullable OnDragStartListener listener, List<Point> list, boolean onlyFirst, String mode) {
        this.context = context;

        this.onlyFirstAddress = onlyFirst;
        this.mode = mode;
        this.listener = listener;
        if (onlyFirstAddress) {
            addressList.add(list.get(0));
        } else {
            addressList.addAll(list);
        }
        prepareDrawable();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_point_editable, parent, false));
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setItems(ArrayList<Point> routeList) {
        addressList = routeList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        this.holder = holder;
        holder.textView.setText(UiUtils.parseAddress(context, addressList.get(position)));
        if (!TextUtils.isEmpty(addressList.get(position).getConfirmationCode())) {
            holder.llConfirm.setVisibility(View.VISIBLE);
            // A code counts as confirmed only when the input equals it exactly. A null input shows
            // the unconfirmed icon and leaves the row clickable.
            if (addressList.get(position).getConfirmationInput() != null && addressList.get(position).getConfirmationInput().equals(addressList.get(position).getConfirmationCode())) {
                holder.confirmationStatus.setBackground(context.getResources().getDrawable(R.drawable.ok_ok));
                holder.llConfirm.setOnClickListener(null);
            } else {
                holder.confirmationStatus.setBackground(context.getResources().getDrawable(R.drawable.ok_neok_day));
                holder.llConfirm.setOnClickListener(v -> {
                    // Passes the position captured at bind time, whereas the phone and delete
                    // handlers read getAdapterPosition when clicked.
                    if (listener != null) listener.onConfirmationCodeClicked(position);
                });
            }
        } else holder.llConfirm.setVisibility(View.GONE);

        // With a single row the background is always cleared. With several rows, only rows that
        // have no comment and no usable phone lose it.
        if (getItemCount() == 1)
            holder.itemView.setBackground(null);
        else {
            if (TextUtils.isEmpty(addressList.get(position).getComment())
                    && (TextUtils.isEmpty(addressList.get(position).getPhone()) || addressList.get(position).getPhone().equals("null"))) {
                holder.itemView.setBackground(null);
            }
        }

        // With three stops, rows 0, 1 and 2 get circle1, circle2 and circle3; with two stops they
        // get circle1 and circle3.
        if (addressList.size() == 1) {
            holder.point.setImageDrawable(circle0);
            holder.point.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            if (position == 0) {
                holder.point.setImageDrawable(circle1);
            } else if (position == addressList.size() - 1) {
                holder.point.setImageDrawable(circle3);
            } else {
                holder.point.setImageDrawable(circle2);
            }
            holder.point.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!TextUtils.isEmpty(addressList.get(position).getComment())) {
            holder.textComment.setText(addressList.get(position).getComment());
            holder.textComment.setVisibility(View.VISIBLE);
        } else {
            holder.textComment.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(addressList.get(position).getPhone()) && !addressList.get(position).getPhone().equals("null")) {
            // The stored phone has no plus sign, so "+" is added both for display and for the dial
            // or copy text.
            holder.textPhone.setText(String.format("+%s", addressList.get(position).getPhone()));
            holder.textPhone.setVisibility(View.VISIBLE);
            holder.textPhone.setOnClickListener(v -> {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // With a ready SIM, ACTION_DIAL opens the dialer with the number filled in.
                // Otherwise the number is copied to the clipboard and a toast is shown.
                boolean isSimCard = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
                // The position is read at click time so that rows moved since binding still
                // address the right Point. NO_POSITION, for a row on its way out, makes the click
                // a no-op.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (isSimCard) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + addressList.get(pos).getPhone())));
                } else {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("phone", "+" + addressList.get(pos).getPhone());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(context, context.getString(R.string.orderoffer_simcard_unavaidable), Toast.LENGTH_SHORT).show();
                }
            });
        } else holder.textPhone.setVisibility(View.GONE);
        // MODE_ALL_DELETABLE turns the handle into a themed close button.
        // MODE_WITHOUT_FIRST_EDITABLE hides the handle on row 0 only, and MODE_NON_EDITABLE hides
        // it on every row. MODE_ALL_EDITABLE, or any other string, makes the handle a drag grip.
        if (mode.equals(MODE_ALL_DELETABLE)) {
            TypedArray pic = context.getTheme().obtainStyledAttributes(new int[]{R.attr.close});
            holder.handleView.setImageDrawable(pic.getDrawable(0));
            pic.recycle();
            holder.handleView.setOnClickListener(view -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && listener != null) listener.onAddressDeleted(pos);
            });
        } else if ((position == 0 && mode.equals(MODE_WITHOUT_FIRST_EDITABLE))
                || mode.equals(MODE_NON_EDITABLE)) {
            holder.handleView.setVisibility(View.INVISIBLE);
        } else {
            holder.handleView.setVisibility(View.VISIBLE);
            holder.handleView.setOnTouchListener((view, event) -> {
                // The drag starts on touch down, and returning false lets the event continue to
                // other handlers.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) listener.onDragStarted(holder);
                }
                return false;
            });
        }
    }

    public void setAddressList(ArrayList<Point> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Each TypedArray is recycled once its single entry has been read.
     */
    private void prepareDrawable() {
        TypedArray circle0Attr = context.getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle});
        TypedArray circle1Attr = context.getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle1});
        TypedArray circle2Attr = context.getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle2});
        TypedArray circle3Attr = context.getTheme().obtainStyledAttributes(new int[]{R.attr.mini_circle3});
        circle0 = circle0Attr.getDrawable(0);
        circle1 = circle1Attr.getDrawable(0);
        circle2 = circle2Attr.getDrawable(0);
        circle3 = circle3Attr.getDrawable(0);
        circle0Attr.recycle();
        circle1Attr.recycle();
        circle2Attr.recycle();
        circle3Attr.recycle();
        TypedValue value = new TypedValue();
        // bg_second is resolved first, and its data is then used as the style resource from which
        // bg_second is read again as a colour.
        context.getTheme().resolveAttribute(R.attr.bg_second, value, true);
        TypedArray color = context.obtainStyledAttributes(value.data, new int[]{R.attr.bg_second});
        bgColor = color.getColor(0, -1);
        color.recycle();
    }

    @Override
    public void onItemDismiss(int position) {
        try {
            // Rows are removed only when there is more than one and the row is not the first, or
            // at any position in MODE_WITHOUT_FIRST_EDITABLE. For example, with three rows in
            // MODE_ALL_EDITABLE, dismissing row 0 is ignored while row 2 is removed. Any
            // exception, such as an out-of-range index, is printed and swallowed.
            if ((addressList.size() > 1 && position > 0) || mode.equals(MODE_WITHOUT_FIRST_EDITABLE)) {
                addressList.remove(position);
                notifyItemRemoved(position);
            }
            // Runs whether or not a row was removed, and clears the background of the last bound
            // row.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            // Moves that start or end at index 0 are ignored unless the mode is
            // MODE_WITHOUT_FIRST_EDITABLE. Moving 2 to 1 in A,B,C removes C and reinserts it at 1,
            // giving A,C,B; notifyItemMoved animates this without rebinding.
            if ((toPosition != 0 && fromPosition != 0) || mode.equals(MODE_WITHOUT_FIRST_EDITABLE)) {
                Point prev = addressList.remove(fromPosition);
                addressList.add(toPosition, prev);
                notifyItemMoved(fromPosition, toPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDropped() {
        // Hands over the live list, which already holds every move made during the drag.
        if (listener != null) listener.onDragFinished(holder, addressList, onlyFirstAddress);
    }

    /**
     * onDragStarted and onDragFinished must be implemented. The other two default to doing
     * nothing, so callers may ignore deletions and confirmation-code clicks.
     */
    public interface OnDragStartListener {
        void onDragStarted(RecyclerView.ViewHolder viewHolder);

        void onDragFinished(RecyclerView.ViewHolder holder, ArrayList<Point> pointList, boolean onlyFirstAddress);

        default void onAddressDeleted(int position) {
        }

        default void onConfirmationCodeClicked(int position) {
        }
    }

    /**
     * Inner, not static, so onItemSelected can read the adapter's bgColor. Selection paints that
     * colour and clearing makes the row transparent.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @BindView(R.id.iv_point)
        public ImageView point;

        @BindView(R.id.tv_location)
        public TextView textView;

        @BindView(R.id.tv_comment)
        public TextView textComment;

        @BindView(R.id.tv_phone)
        public TextView textPhone;
        @BindView(R.id.drag_drop_img)
        public ImageView handleView;
        @BindView(R.id.ll_confirm_layout)
        public LinearLayout llConfirm;
        @BindView(R.id.confirm_code_status)
        public ImageView confirmationStatus;


        ItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through OrderPointsAdapter$ItemViewHolder_ViewBinding,
            // and the returned Unbinder is discarded.
            ButterKnife.bind(this, view);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(bgColor);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
