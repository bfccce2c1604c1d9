/*
 * Shows a dialog for picking a quantity of a tariff unit and seeing its total price. Callers must
 * set the tariff, driver, starting count and listener before the dialog is created, because
 * onCreateDialog reads all four. The count lives only as text in etCount. The minus and plus
 * buttons rewrite that text, getCount parses it back, and the summary line shows unit price times
 * count with the driver's currency. Confirm hands the count and the unrounded total to the
 * listener.
 */
package com.dorlato.driver.screen.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;

import java.text.DecimalFormat;

public class QuantitativePickerDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_minus)
    ImageButton btnMinus;
    @BindView(R.id.btn_plus)
    ImageButton btnPlus;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_summary)
    TextView tvSummary;

    ConfirmListener listener;
    ClientTariff tariff;
    CurrentDriver currentDriver;
    Double count;

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent because the AlertDialog supplies the
        // container. Binding must run before any bound view below is touched.
        View viewInflated = getActivity().getLayoutInflater().inflate(R.layout.dialog_quantitative_picker, null);
        ButterKnife.bind(this, viewInflated);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        builder.setView(viewInflated);
        Dialog dialog = builder.create();
        // A Double prints with a fraction, so a starting count of 2 shows as "2.0", and getCount
        // parses that form back.
        etCount.setText(String.valueOf(count));
        tvSummary.setText(String.format("%s %s", getSumPrice(), currentDriver.getCurrency()));
        tvTitle.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right drawable. With a width of 300 and a 48-pixel drawable, a press at
                // x 252 or more dismisses the dialog and consumes the event. Any other touch
                // returns false and passes through.
                if (event.getX() >= (tvTitle.getWidth() - tvTitle.getCompoundDrawables()[2].getBounds().width())){
                dismiss();
                    return true;
                }
            }

            return false;
        });
        btnConfirm.setOnClickListener(v -> {
            // The total passed here is not rounded, unlike the summary text. A price unit of "2.5"
            // and a count of 3 give 7.5.
            listener.onConfirm(getCount(), Double.parseDouble(tariff.getPriceUnit())*getCount());
            dialog.dismiss();
        });
        return dialog;
    }

    @OnClick(R.id.btn_minus)
    void onMinus() {
        // A fractional count below one is clamped to zero: a count of 0.5 becomes max(0, -0.5) =
        // 0.
        if (getCount() > 0){
            etCount.setText(String.valueOf(Math.max(0, getCount()-1)));
            tvSummary.setText(String.format("%s %s", getSumPrice(), currentDriver.getCurrency()));
        }else {
            etCount.setText(String.valueOf(0));
        }
    }

    @OnClick(R.id.btn_plus)
    void onPlus() {
        etCount.setText(String.valueOf(getCount() + 1));
        tvSummary.setText(String.format("%s %s", getSumPrice(), currentDriver.getCurrency()));
    }

    /**
     * An empty field counts as 0. Any other text goes straight to Double.parseDouble, which throws
     * NumberFormatException on text it cannot read.
     */
    private Double getCount(){
        String value = "0";
        if (etCount.getText().toString().length() > 0){
            value = etCount.getText().toString();
        }
        return Double.parseDouble(value);
    }

    /**
     * "#.##" keeps at most two fraction digits and drops trailing zeros, so 7.333 shows as "7.33"
     * and 7.5 as "7.5". The price unit string is parsed again on every call.
     */
    private String getSumPrice(){
        DecimalFormat df=new DecimalFormat("#.##");
        return df.format(Double.parseDouble(tariff.getPriceUnit())*getCount());
    }

    public void setCurrentDriver(CurrentDriver currentDriver) {
        this.currentDriver = currentDriver;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setTariff(ClientTariff tariff) {
        this.tariff = tariff;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    /**
     * Receives the chosen count and its total, which is unit price times count.
     */
    public interface ConfirmListener{
        void onConfirm(double value, Double sumPrice);
    }
}
