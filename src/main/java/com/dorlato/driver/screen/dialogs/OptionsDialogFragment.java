/*
 * Shows a titled list of BorderOption items and passes the options back through SelectOptListener
 * when Confirm is pressed. The caller must call setOptions, setTitle and setListener before
 * showing it. onAttach copies the options into the adapter, and onCreateDialog binds the views and
 * wires the list and button. onStart then stretches the window to full width.
 */
package com.dorlato.driver.screen.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.border.BorderOption;
import com.dorlato.driver.screen.base.adapter.BaseItemsAdapter;

import java.util.ArrayList;
import java.util.List;

public class OptionsDialogFragment extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.opt_list)
    RecyclerView rvOptions;

    @BindView(R.id.opt_confirm)
    Button confirmButton;

    private BaseItemsAdapter adapter;
    protected List<BorderOption> options;
    private SelectOptListener listener;
    private String title;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new BaseItemsAdapter(null);
        // The adapter gets its own copy of the list, so later changes to the caller's list are not
        // seen by the adapter.
        adapter.setItem(new ArrayList<>(options));
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_options, null);
        ButterKnife.bind(this, view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        tvTitle.setText(title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rvOptions.setHasFixedSize(true);
        rvOptions.setLayoutManager(layoutManager);
        rvOptions.setAdapter(adapter);

        // Passes the options field, not the adapter's copy, and requires a listener to have been
        // set, since a null listener throws on click.
        confirmButton.setOnClickListener(v -> listener.onSelectOptions(options));

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width with wrapped height; the window can only be sized after the dialog has
            // been shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also dismisses the dialog object after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        dialog.dismiss();
    }

    public List<BorderOption> getOptions() {
        return options;
    }

    public void setOptions(List<BorderOption> options) {
        this.options = options;
    }

    public SelectOptListener getListener() {
        return listener;
    }

    public void setListener(SelectOptListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    /**
     * Receives the options list when the user confirms.
     */
    public interface SelectOptListener {
        void onSelectOptions(List<BorderOption> options);
    }
}
