// Stands in for SlideDateTimePicker's com.github.jjobes.slidedatetimepicker.SlideDateTimeListener:
// told the date and time the user chose, or that the picker was cancelled.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
