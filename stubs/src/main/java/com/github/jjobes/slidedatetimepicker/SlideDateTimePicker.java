// Stands in for SlideDateTimePicker's com.github.jjobes.slidedatetimepicker.SlideDateTimePicker:
// a dialog with Android's DatePicker and TimePicker (built in code) that reports the chosen Date to
// the listener, or onDateTimeCancel when dismissed without OK.
package com.github.jjobes.slidedatetimepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {

    private final Activity activity;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Date maxDate;
    private final boolean is24HourTime;
    private final int indicatorColor;

    private SlideDateTimePicker(Builder builder, Activity activity) {
        this.activity = activity;
        this.listener = builder.listener;
        this.initialDate = builder.initialDate != null ? builder.initialDate : new Date();
        this.maxDate = builder.maxDate;
        this.is24HourTime = builder.is24HourTime;
        this.indicatorColor = builder.indicatorColor;
    }

    /** Opens the dialog on the initial date; the date picker goes no later than the max date. */
    public void show() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initialDate);
        DatePicker datePicker = new DatePicker(activity);
        if (maxDate != null) datePicker.setMaxDate(maxDate.getTime());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(is24HourTime);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        LinearLayout pickers = new LinearLayout(activity);
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.addView(datePicker);
        pickers.addView(timePicker);
        ScrollView content = new ScrollView(activity);
        content.addView(pickers);

        final boolean[] set = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    set[0] = true;
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute());
                    if (listener != null) listener.onDateTimeSet(chosen.getTime());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener((DialogInterface d) -> {
            if (!set[0] && listener != null) listener.onDateTimeCancel();
        });
        dialog.show();
        if (indicatorColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(indicatorColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(indicatorColor);
        }
    }

    public static class Builder {

        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date maxDate;
        private boolean is24HourTime;
        private int indicatorColor;

        /**
         * This stub ignores the FragmentManager; the library's builder keeps it and shows the
         * picker as a dialog fragment through it, while here show() opens a plain AlertDialog on
         * the activity given to build().
         */
        public Builder(FragmentManager fragmentManager) {
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        /** Colour of the dialog's buttons. */
        public Builder setIndicatorColor(int indicatorColor) {
            // In the library this colour tints the picker's tab indicator; this stub applies it
            // only to the two buttons.
            this.indicatorColor = indicatorColor;
            return this;
        }

        public SlideDateTimePicker build(Activity activity) {
            return new SlideDateTimePicker(this, activity);
        }
    }
}
