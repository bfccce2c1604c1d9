/*
 * Shows whether the driver's car photo inspection is a first one or a retake, and opens
 * CarInspectionActivity with the photo types from the pass button once camera permission is held.
 * initViews asks the presenter to load the profile, and the presenter answers through
 * initPassButton, which stores photoList and picks the blank or retake layout. close returns the
 * host WorkShiftActivity to its main fragment. Permission results arrive as a
 * RequestPermissionsEvent on EventBus. When none is denied, the pass button is clicked again after
 * 200 ms; that delay is dropped on pause and rescheduled on resume while still pending.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.photocontrol.PhotoType;
import com.dorlato.driver.data.events.RequestPermissionsEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.photocontrol.CarInspectionActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.di.DaggerPhotocontrolInfoComponent;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.di.PhotocontrolInfoModule;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.list.PhotoReviewAdapter;
import com.dorlato.driver.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhotocontrolInfoFragment extends BaseFragment implements PhotocontrolInfoContract.IView {
    @Inject PhotocontrolInfoPresenter presenter;

    @BindView(R.id.layout_blank) ConstraintLayout layoutBlank;
    @BindView(R.id.btn_pass) Button btnPass;
    @BindView(R.id.pb_capture) ProgressBar pBarCapture;
    @BindView(R.id.layout_recapture) ConstraintLayout layoutRecapture;
    @BindView(R.id.rv_review) RecyclerView rvCapture;

    private final Handler handler = new Handler();
    /**
     * Only the camera permission is checked and requested here.
     */
    String [] PERMISSIONS = { Manifest.permission.CAMERA };

    private ArrayList<PhotoType> photoList;

    @Override
    protected void initializeDaggerComponent() {
        // Builds a new component with this fragment as the view and the application's network
        // component, then fills the presenter field.
        DaggerPhotocontrolInfoComponent.builder()
                .networkComponent(((App)getActivity().getApplication()).getNetworkComponent())
                .photocontrolInfoModule(new PhotocontrolInfoModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        presenter.initProfile();
        // The intent extra carries whatever list the latest initPassButton call stored.
        btnPass.setOnClickListener(v -> {
            if (Tools.hasPermissions(getActivity(), PERMISSIONS)) {
                Intent i = new Intent(getActivity(), CarInspectionActivity.class);
                // With CLEAR_TOP, an existing CarInspectionActivity in the task is brought forward
                // and the activities above it are finished, instead of a second one being stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("types_array", photoList);
                startActivity(i);
            } else {
                // Asks through the activity with request code 1; this fragment reacts to the
                // outcome in onEvent.
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
            }
        });
    }

    @Override
    public void initPassButton(ArrayList<PhotoType> body, boolean isNew) {
        // Any exception while switching layouts is printed and swallowed.
        try {
            photoList = body;
            // isNew selects the blank layout for a first inspection. Otherwise the retake layout
            // is shown and the review list is filled from the same photo types.
            if (isNew) {
                layoutBlank.setVisibility(View.VISIBLE);
                layoutRecapture.setVisibility(View.GONE);
            } else {
                layoutBlank.setVisibility(View.GONE);
                layoutRecapture.setVisibility(View.VISIBLE);
                recapture();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recapture() {
        LinearLayoutManager llm;
        DividerItemDecoration divider = null;
        // Landscape uses a two-column grid with horizontal dividers and portrait a single column
        // with vertical ones. GridLayoutManager extends LinearLayoutManager, which lets llm hold
        // either.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llm = new GridLayoutManager(getActivity(), 2);
            rvCapture.setLayoutManager(llm);
            divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        }else {
            llm = new LinearLayoutManager(getActivity());
            rvCapture.setLayoutManager(llm);
            divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        }
        try {
            divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        }catch (Exception e) {e.printStackTrace();}
        // A single photo type gets no divider at all.
        if (photoList.size()>1) {
            rvCapture.addItemDecoration(divider);
        }

        PhotoReviewAdapter adapter = new PhotoReviewAdapter(getActivity(), photoList);
        rvCapture.setHasFixedSize(true); //Optimization
        rvCapture.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(RequestPermissionsEvent event) {
        // Each entry is a grant result. The first denied one picks the message and stops
        // processing, so no click follows. Indexes 0 and 1 show the memory message, index 2 the
        // camera message, and any other index shows no message.
        List<Integer> result = event.getResult();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) == PackageManager.PERMISSION_DENIED) {
                switch (i) {
                    case 0:
                    case 1:
                        showSnackbar(getString(R.string.photocontrol_error_memory_permission));
                        break;
                    case 2:
                        showSnackbar(getString(R.string.photocontrol_error_camera_permission));
                        break;
                }
                return;
            }
        }
        // Reached when every result is granted or the list is empty; the pass button click is then
        // retried.
        btnClickRunnable.run();
    }

    @Override
    public void close() {
        ((WorkShiftActivity) getActivity()).replaceMainFragment();
    }

    /**
     * Sets clickPending before posting, so onResume can reschedule the click if a pause cancelled
     * it.
     */
    private final Runnable btnClickRunnable = new Runnable() {

        @Override
        public void run() {
            clickPending = true;
            handler.postDelayed(delayedClick, 200);
        }
    };

    private boolean clickPending;

    private final Runnable delayedClick = new Runnable() {

        @Override
        public void run() {
            clickPending = false;
            try {
                // performClick reruns the pass button's listener, which checks the permission
                // again and either opens the inspection or asks again.
                btnPass.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the queued click but leaves clickPending set, so onResume posts it again.
        handler.removeCallbacks(delayedClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clickPending) {
            // Removing first prevents a second copy of the callback being queued if one is still
            // pending.
            handler.removeCallbacks(delayedClick);
            handler.postDelayed(delayedClick, 200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate already registers this fragment. This guard registers again only when it is
        // absent, since EventBus rejects a second registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters once per fragment lifetime, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_photocontrol_info;
    }
}
