/*
 * Screen that offers a driver three actions: open the system developer settings, end the current
 * shift, or restart MainService. initializeDaggerComponent injects a FakeGpsPresenter that uses
 * this activity as its view. initViews loads the current driver through initWorker before wiring
 * the buttons. Ending the shift goes through the presenter, which either asks for car mileage or
 * ends the shift at once, and on success calls back exitShiftWork.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.screen.base.BaseActivity;
import com.dorlato.driver.screen.dialogs.CarMileageDialog;
import com.dorlato.driver.screen.entrancescreen.EntranceActivity;
import com.dorlato.driver.screen.workshiftscreen.fakegps.di.DaggerFakeGpsComponent;
import com.dorlato.driver.screen.workshiftscreen.fakegps.di.FakeGpsModule;

import javax.inject.Inject;

public class FakeGpsActivity extends BaseActivity implements FakeGpsContract.IView {
    private CarMileageDialog carMileageDialog;

    @BindView(R.id.btn_opensettings)
    Button buttonOpenSettings;
    @BindView(R.id.btn_close_shift)
    Button btnCloseShift;
    @BindView(R.id.btn_reload_service)
    Button btnReloadService;

    @Inject
    FakeGpsPresenter presenter;


    @Override
    protected int layoutResId() {
        return R.layout.activity_fakegps;
    }


    @Override
    protected void initializeDaggerComponent() {
        DaggerFakeGpsComponent.builder()
                .networkComponent(((App) getApplication()).getNetworkComponent())
                .fakeGpsModule(new FakeGpsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must run before any button click, because checkCarMileage and endWorkShift both read the
        // driver this loads.
        presenter.initWorker();

        buttonOpenSettings.setOnClickListener(view -> {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));

        });
        btnCloseShift.setOnClickListener(view -> presenter.checkCarMileage());
        btnReloadService.setOnClickListener(view -> {
            // Stopping first and then starting turns this button into a restart. From Android 8.0
            // on, a foreground-started service has to call startForeground promptly or the system
            // stops it.
            stopService(new Intent(getApplicationContext(), MainService.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Если версия операционной системы Android 8.0 или выше
                startForegroundService(new Intent(this, MainService.class));
            } else {
                // Если версия операционной системы ниже Android 8.0
                // то продолжаем работу как обычно
                startService(new Intent(this, MainService.class));
            }
        });
    }


    @Override
    public void exitShiftWork() {
        AppPreferences appPreferences = new AppPreferences(this);
        // Marks the driver as off shift in preferences, stored as the text "0".
        appPreferences.saveText("on_shift", "0");
        stopService(new Intent(this, MainService.class));

        // CLEAR_TOP removes any activities above an existing EntranceActivity in the task, so back
        // navigation does not return here.
        startActivity(new Intent(this, EntranceActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        finish();
    }

    @Override
    public void showCarMileageDialog() {
        // A new dialog is created on each call, and the field lets the listener dismiss the one
        // just shown.
        carMileageDialog = new CarMileageDialog();
        carMileageDialog.setListener(s -> {
            presenter.endWorkShift(s);
            carMileageDialog.dismiss();
        });
        carMileageDialog.show(getSupportFragmentManager(), carMileageDialog.getClass().getSimpleName());
    }
}
