/*
 * Fragment that shows the SOS button and toggles an SOS signal for the current driver. It injects
 * itself through the component, hands its actions to the presenter and tracks the on/off state in
 * the sos flag, which is changed only in enableSos and disableSos. A tap sends setSos or unSos
 * with the app's stored worker location, and the label changes when the presenter calls back.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.events.location.TrackingEvent;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.fragments.BaseFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SosButtonFragment extends BaseFragment implements SosButtonContract.IView {

    @Inject
    SosButtonPresenter presenter;

    @Inject
    public WorkShiftRepository workShiftRepository;

    @BindView(R.id.fab_sos)
    FloatingActionButton sosButton;

    @BindView(R.id.sos_text)
    TextView tvSos;

    /**
     * Example: false, tap, setSos succeeds, enableSos sets it true and shows the unset text; the
     * next tap sends unSos.
     */
    boolean sos = false;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_sosbutton;
    }

    @Override
    protected void initializeDaggerComponent() {

        // No GootaxApiModule is set, so the Builder creates a default one; this fragment becomes
        // the scoped view.
        DaggerSosButtonComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .sosButtonModule(new SosButtonModule(this))
                .build().inject(this);
    }

    @Override
    protected void initViews() {
        // Must run before checkCurrentDriver and any tap, which both use the driver cached here.
        presenter.initWorker();

        sosButton.setOnClickListener(view -> {
            Double lat = App.Companion.getWorkerLocation().latitude;
            Double lon = App.Companion.getWorkerLocation().longitude;

            if (!sos) {
                presenter.setSos(lat, lon);
            } else {
                presenter.unSos(lat, lon);
            }
        });

        presenter.checkCurrentDriver();
    }

    @Override
    public void enableSos() {
        tvSos.setText(R.string.sos_button_unset);
        sos = true;
    }

    @Override
    public void disableSos() {
        tvSos.setText(R.string.sos_button_set);
        sos = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class that has no @Subscribe method, which onEvent
        // provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(TrackingEvent event) {
    }
}
