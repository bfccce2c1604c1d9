/*
 * Each bind reads the row at its position and sets its formatted date, its sum and its status
 * text. Each holder finds its three text views once, when the row is inflated.
 */
package com.dorlato.driver.screen.income.withdraw.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.Withdraw;
import com.dorlato.driver.utils.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Withdrawal history: one row per request with its date, sum in the driver's currency and status.
 * The list is held by reference; the owner refills it and calls notifyDataSetChanged.
 */
public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Withdraw> withdrawList;
    private final CurrentDriver currentDriver;

    public WithdrawAdapter(Context context, ArrayList<Withdraw> withdrawList, CurrentDriver currentDriver) {
        this.context = context;
        this.withdrawList = withdrawList;
        this.currentDriver = currentDriver;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, while attachToRoot false leaves adding the row to
        // the RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_withdraw, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position must lie within the list the owner last reported through
        // notifyDataSetChanged.
        Withdraw withdraw = withdrawList.get(position);
        holder.tvDate.setText(formatDate(withdraw.getCreatedAt()));
        // Without a driver or a currency the sum is shown alone.
        if (currentDriver != null && currentDriver.getCurrency() != null) {
            // The currency comes from the driver passed at construction, so every row shows the
            // same one.
            holder.tvSum.setText(UiUtils.getCostWithCurrency(context, withdraw.getSum(), currentDriver.getCurrency()));
        } else {
            holder.tvSum.setText(withdraw.getSum());
        }
        // The status value is turned into text by BusinessConstants, one lookup per row.
        holder.tvStatus.setText(BusinessConstants.getWithdrawStatusDescription(withdraw.getStatus()));
    }

    @Override
    public int getItemCount() {
        return withdrawList.size();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" is shown as "dd.MM.yyyy, HH:mm"; any other text is shown as given.
     */
    private String formatDate(String createdAt) {
        try {
            // Both formats use the device's default locale and time zone, so the time is
            // reformatted without being shifted. DateFormat.parse reads from the start of the
            // text, so anything after the seconds is ignored.
            return new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createdAt));
        } catch (ParseException e) {
            // Text that does not match the input pattern is shown unchanged.
            return createdAt;
        }
    }

    /**
     * Keeps the three text views found at inflation, so binding a recycled row needs no new
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvSum;
        final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_withdraw_date);
            tvSum = itemView.findViewById(R.id.tv_withdraw_sum);
            tvStatus = itemView.findViewById(R.id.tv_withdraw_status);
        }
    }
}
