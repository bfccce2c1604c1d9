/*
 * Shows experimental settings stored through AppPreferences: a switch for the start reminder,
 * saved under "pref_remind_start" as "1" or "0", and a three-position seek bar for GPS accuracy,
 * saved under "GPS_ACCURACY". onCreateDialog reads the stored values into the widgets before
 * attaching the seek bar listener. updateSeekState maps between bar positions and stored values in
 * both directions.
 */
package com.dorlato.driver.screen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;

public class ExperimentalOptionsDialog extends DialogFragment {

    /**
     * Modes for SeekBar
     */
    private static final int MODE_WRITE = 1;
    /**
     * MODE_JUST_READ only moves the bar and label and never saves, so restoring the stored state
     * does not rewrite the preference.
     */
    private static final int MODE_JUST_READ = 2;


    private AppPreferences appPreferences;

    @BindView(R.id.sw_reminder)
    Switch swReminder;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.tv_gps_mode)
    TextView tvMode;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_experimental_options, null);
        ButterKnife.bind(this, view);
        appPreferences = new AppPreferences(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        builder.setView(view);
        //Init Start Reminder Switch
        swReminder.setChecked(appPreferences.getText("pref_remind_start").equals("1"));
        // The listener is attached after the stored state is applied, so setting the initial check
        // does not save it back.
        swReminder.setOnCheckedChangeListener((buttonView, isChecked) -> appPreferences.saveText("pref_remind_start", (isChecked) ? "1" : "0"));

        //Init SeekBar
        if (appPreferences.getText("pref_remind_start").isEmpty()) {//Init App Preferences if first time
            // When the reminder preference has never been set, accuracy is written as "0" before
            // the next check. It is then no longer empty, so the bar starts at position 1.
            appPreferences.saveText("GPS_ACCURACY", "0");
        }

        //Init SeekBar
        if (appPreferences.getText("GPS_ACCURACY").isEmpty()) {//Init App Preferences if first time
            appPreferences.saveText("GPS_ACCURACY", String.valueOf(100));
        }
        // Stored "0" selects position 1, "102" selects position 0, and anything else, including
        // the default "100", selects position 2. These calls run before the bar listener exists,
        // so setProgress does not trigger a write.
        if (appPreferences.getText("GPS_ACCURACY").equals(String.valueOf(0))) {
            updateSeekState(1, MODE_JUST_READ);
        } else if (appPreferences.getText("GPS_ACCURACY").equals(String.valueOf(102))) {
            updateSeekState(0, MODE_JUST_READ);
        } else {
            updateSeekState(2, MODE_JUST_READ);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each progress change, including each step while dragging, saves the value for
                // the new position right away.
                updateSeekState(i, MODE_WRITE);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar at position 0 shows a long toast with the
                // setting_experimetal_gps_alert string. The value was already saved during
                // dragging.
                if (seekBar.getProgress() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.setting_experimetal_gps_alert), Toast.LENGTH_LONG).show();
                }
            }
        });

        return builder.create();
    }


    /**
     * Method for updating the position of the SeekBar + Preference
     *
     * @param state : pos of progress
     * @param mode  : MODE_WRITE for write new values, MODE_JUST_READ for just read and update progress
     */
    private void updateSeekState(int state, int mode) {

        // Position 0 pairs with "102", position 1 with "0", and any other position with "100". For
        // example, dragging to 2 in MODE_WRITE saves "100" and shows the high label.
        switch (state) {
            case 0:

                if (mode == MODE_WRITE)
                    appPreferences.saveText("GPS_ACCURACY", String.valueOf(102));
                if (mode == MODE_JUST_READ)
                    seekBar.setProgress(0);

                tvMode.setText(R.string.setting_experimetal_gps_low);
                break;
            case 1:
                if (mode == MODE_WRITE)
                    appPreferences.saveText("GPS_ACCURACY", String.valueOf(0));
                if (mode == MODE_JUST_READ)
                    seekBar.setProgress(1);
                tvMode.setText(R.string.setting_experimetal_gps_auto);
                break;
            default:
                if (mode == MODE_WRITE)
                    appPreferences.saveText("GPS_ACCURACY", String.valueOf(100));
                if (mode == MODE_JUST_READ)
                    seekBar.setProgress(2);
                tvMode.setText(R.string.setting_experimetal_gps_high);
        }
    }
}
