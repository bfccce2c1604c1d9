/*
 * Runs a step-by-step car photo inspection on the legacy Camera API. For each PhotoType passed in
 * the "types_array" intent extra, it shows an outline and a label, and it saves the picture to the
 * "photocontrol" folder. Once every type has a photo, a three-column gallery appears. Tapping a
 * photo deletes it and re-enters capture for just that type (RECAPTURE). Sending uploads the
 * photos one at a time: each presenter success calls setLoadingProgress, which starts the next
 * upload. After the last one, sendPhotoComplete leads to onPhotocontrolComplete, which clears the
 * folder, queues a chat message and opens the work-shift screen.
 */
package com.dorlato.driver.screen.photocontrol;

import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.photocontrol.PhotoType;
import com.dorlato.driver.data.events.chat.ChatEmitNewMessage;
import com.dorlato.driver.screen.base.BaseActivity;
import com.dorlato.driver.screen.base.views.CustomToast;
import com.dorlato.driver.screen.photocontrol.di.CarInspectionModule;
import com.dorlato.driver.screen.photocontrol.di.DaggerCarInspectionComponent;
import com.dorlato.driver.screen.photocontrol.list.GalleryAdapter;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.media.MediaTools;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class CarInspectionActivity extends BaseActivity implements CarInspectionContract.IView, View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Index into photoList of the type being captured. It is static, so it is shared by every
     * instance and outlives one, and initViews resets it to 0.
     */
    private static int CURRENT_PHOTO;

    /**
     * Number of successful uploads in the current send, reset by sendPhotosToReview.
     */
    private int progress = 0;
    /**
     * Stays -1 until findCamera sees a back-facing camera.
     */
    private int cameraId = -1;

    private Camera camera;
    /**
     * Whether the torch is requested; setParams reads it to choose FLASH_MODE_TORCH or
     * FLASH_MODE_OFF.
     */
    private boolean light = false;
    /**
     * Set by a gallery tap and never cleared afterwards, so every later capture returns straight
     * to the gallery instead of advancing to the next type.
     */
    private boolean RECAPTURE;
    /**
     * Replaced by the intent extra in initViews; each PhotoType holds its captured File once
     * taken.
     */
    private ArrayList <PhotoType> photoList = new ArrayList <>();

    @Inject
    CarInspectionPresenter presenter;

    @BindView(R.id.fab_capture)
    FloatingActionButton fab;
    @BindView(R.id.surface_view)
    SurfaceView preview;
    @BindView(R.id.layout_frame)
    ConstraintLayout frame;
    @BindView(R.id.layout_gallery)
    RelativeLayout gallery;
    @BindView(R.id.light_label)
    TextView lightLabel;
    @BindView(R.id.tv_capture)
    TextView tvCapture;
    @BindView(R.id.btn_light)
    LinearLayout lightBtn;
    @BindView(R.id.frame_image)
    ImageView ivFrame;
    @BindView(R.id.type_name)
    TextView tvName;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.pbar_capture)
    ProgressBar pbCapture;
    @BindView(R.id.rv_gallery)
    RecyclerView recyclerView;

    private ProgressDialog progressBarDialog;

    @Override
    protected void initializeDaggerComponent() {
        // Builds the screen's component from the application-wide network component and a module
        // that holds this activity as the view, then fills the injected presenter field.
        DaggerCarInspectionComponent.builder()
                .networkComponent(((App) getApplication()).getNetworkComponent())
                .carInspectionModule(new CarInspectionModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        // Runs first so the presenter has the current driver before any upload call.
        presenter.initCurrentDriver(this);

        photoList = (ArrayList <PhotoType>) getIntent().getSerializableExtra("types_array");

        // Camera opening and preview start are driven by the surface callbacks below, not by
        // initViews.
        preview.getHolder().addCallback(this);
        preview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        cameraId = findCamera();
        RECAPTURE = false;

        CURRENT_PHOTO = 0;

        btnSend.setOnClickListener(view -> sendPhotosToReview());
        // Toggles the torch and reapplies the parameters; setParams needs a non-null camera, so
        // failures are only printed.
        lightBtn.setOnClickListener(view -> {
            light = !light;
            try {
                setParams();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        fab.setOnClickListener(this);
    }

    /**
     * Expects a non-empty photoList, since the get(0) call below throws otherwise. Only the first
     * upload is started here; the rest are chained from setLoadingProgress.
     */
    private void sendPhotosToReview() {
        progress = 0;
        progressBarDialog = new ProgressDialog(this);
        progressBarDialog.setIcon(R.mipmap.ic_launcher);
        progressBarDialog.setTitle(getString(R.string.network_download_data));
        progressBarDialog.setCancelable(false);
        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The bar counts photos, so with 3 photos it runs from 0 to 3.
        progressBarDialog.setMax(photoList.size());
        // A null format hides the "n/max" text under the bar.
        progressBarDialog.setProgressNumberFormat(null);
        progressBarDialog.setProgress(0);

        if (!progressBarDialog.isShowing()) {
            progressBarDialog.show();
        }

        presenter.sendPhoto(photoList.get(0).getFile(), photoList.get(0).getTypeId(), 0, photoList.size());
    }

    @Override
    public void setLoadingProgress(int current, int size) {
        progress++;

        progressBarDialog.incrementProgressBy(progress);
        // The setProgress call leaves the bar at the number of finished uploads, whatever the
        // preceding increment did.
        progressBarDialog.setProgress(progress);

        int nextPhoto = current + 1;

        if (nextPhoto != size) {
            presenter.sendPhoto(photoList.get(nextPhoto).getFile(), photoList.get(nextPhoto).getTypeId(), nextPhoto, photoList.size());
        }

        if (progress == size) {
            presenter.sendPhotoComplete();

        }
    }

    /**
     * On API levels above 22, this opens Camera.open()'s default camera unless one is already
     * held. On older ones, it first releases any camera still held and then opens the back-facing
     * id. Any failure is only printed, and the preview stays empty.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (camera == null) {
                    camera = Camera.open();
                }
            } else {
                try {
                    releaseCameraAndPreview();
                    camera = Camera.open(findCamera());
                } catch (Exception e) {
                    Timber.e("failed to open Camera");
                    e.printStackTrace();
                }
            }

            camera.setPreviewDisplay(this.preview.getHolder());
            camera.startPreview();
            setParams();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Parameters and preview are touched only when a camera is held, but the frame is
        // refreshed either way.
        if (camera != null) {
            setParams();
        }
        // Shows the outline for the current index, or the gallery once the index has reached the
        // list size.
        onRefreshFrame(photoList, CURRENT_PHOTO);
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPhotocontrolComplete(String name, String car, CurrentDriver currentDriver) {
        // The toast and the Handler run on the UI thread. The Handler needs that thread's Looper,
        // so the chat message is posted 10000 ms later from there.
        runOnUiThread(() -> {
            CustomToast.showMessage(this, getString(R.string.photocontrol_photo_send_succesful));

            new Handler().postDelayed(() -> EventBus.getDefault()
                    .post(new ChatEmitNewMessage("worker", String.format(getString(R.string.photocontrol_required_text_message), name, car))), 10000);

        });

        // Removes the captured JPEGs now that the report is complete.
        clearDirectory();

        if (progressBarDialog.isShowing()) progressBarDialog.dismiss();

        // SINGLE_TOP reuses a WorkShiftActivity already at the top of the stack. The extra tells
        // it which screen it was opened from.
        startActivity(new Intent(this, WorkShiftActivity.class)
                .putExtra("called_from", "car_inspection")
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    private void clearDirectory() {
        FileUtils.clearFolder(this, "photocontrol");

    }

    /**
     * Example: with 3 types and currentPhoto 3, the index is past the end, so the gallery is
     * shown.
     */
    private void onRefreshFrame(ArrayList <PhotoType> list, int currentPhoto) {
        if (currentPhoto < list.size()) {
            PhotoType current = list.get(currentPhoto);
            prepareFrame(current);
        } else {
            onCaptureCompleted();
        }
    }

    /**
     * Restores the capture button and hint that onClick hid. Front and back share one outline, and
     * the interior, trunk and documents types clear it with resource 0. An unknown type name
     * leaves the previous outline and label in place.
     */
    private void prepareFrame(PhotoType current) {
        pbCapture.setVisibility(View.GONE);
        tvCapture.setVisibility(View.VISIBLE);
        fab.show();

        switch (current.getTypeName()) {
            case "front":
                ivFrame.setImageResource(R.drawable.countour_1);
                tvName.setText(getString(R.string.photocontrol_car_front));

                break;
            case "back":
                ivFrame.setImageResource(R.drawable.countour_1);
                tvName.setText(getString(R.string.photocontrol_car_back));
                break;
            case "right_side":
                ivFrame.setImageResource(R.drawable.contour_right);
                tvName.setText(getString(R.string.photocontrol_car_right_side));
                break;
            case "left_side":
                ivFrame.setImageResource(R.drawable.contour_left);
                tvName.setText(getString(R.string.photocontrol_car_left_side));
                break;
            case "front_interior":
                ivFrame.setImageResource(0);
                tvName.setText(getString(R.string.photocontrol_car_front_interior));
                break;
            case "back_interior":
                ivFrame.setImageResource(0);
                tvName.setText(getString(R.string.photocontrol_car_back_interior));
                break;
            case "truck":
                ivFrame.setImageResource(0);
                tvName.setText(getString(R.string.photocontrol_car_truck));
                break;
            case "documents":
                ivFrame.setImageResource(0);
                tvName.setText(getString(R.string.photocontrol_car_documents));
                break;
        }
    }

    /**
     * Requires a non-null camera. It keeps the current preview size and fixes pictures at 640x480.
     */
    private void setParams() {
        Camera.Parameters params = camera.getParameters();

        Camera.Size size = camera.getParameters().getPreviewSize();
        params.setPreviewSize(size.width, size.height);
        params.setPictureSize(640, 480);

        // The light button is shown only when the device reports a flash mode at all.
        if (params.getFlashMode() != null) {
            lightBtn.setVisibility(View.VISIBLE);

        } else {
            lightBtn.setVisibility(View.GONE);
        }

        if (light) {
            lightLabel.setText(R.string.photocontrol_light_turn_off);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }

        } else {
            lightLabel.setText(R.string.photocontrol_light_turn_on);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
        }

        // Continuous video focus is set only when the device lists it as supported; otherwise the
        // focus mode is left unchanged.
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // Nothing above reaches the camera until this single call applies the whole parameter set.
        camera.setParameters(params);
    }

    @Override
    public void onClick(View view) {
        fab.hide();
        tvCapture.setVisibility(View.GONE);
        pbCapture.setVisibility(View.VISIBLE);
        try {
            // Only the JPEG callback is supplied. The file name is the type name plus ".jpg", so a
            // recapture of a type overwrites that type's file name.
            camera.takePicture(null, null, (bytes, camera1) -> {
                File photo = MediaTools.writeFile(this,
                        "photocontrol",
                        photoList.get(CURRENT_PHOTO).getTypeName() + ".jpg",
                        bytes);

                photoList.get(CURRENT_PHOTO).setFile(photo);

                // takePicture stops the preview, so it is restarted for the next shot.
                camera1.startPreview();

                if (photoList.size() > CURRENT_PHOTO) {
                    CURRENT_PHOTO++;
                }

                // In normal flow, move on to the next type or to the gallery. After a recapture,
                // turn the torch off and go back to the gallery.
                if (!RECAPTURE) {
                    onRefreshFrame(photoList, CURRENT_PHOTO);
                } else {
                    light = false;
                    setParams();
                    onCaptureCompleted();
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns File.delete's result and logs whichever way it went.
     */
    private boolean deleteIncorrectPhoto(File photo) {
        if (photo.delete()) {
            Timber.i("Incorrect photo was deleted");
            return true;
        } else {
            Timber.e("Error on deleting photo!");
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reopens a camera released in onPause. It uses Camera.open's default camera rather than
        // cameraId.
        if (camera == null) {
            camera = getCameraInstance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the upload dialog so it does not outlive the window.
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }

        // Releases the camera and nulls the field, so onResume and surfaceCreated open a fresh
        // one.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void releaseCameraAndPreview() {

        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            e.printStackTrace();
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Switches from the capture layout to the gallery, turning off the torch if it is lit.
     */
    private void onCaptureCompleted() {
        frame.setVisibility(View.GONE);
        gallery.setVisibility(View.VISIBLE);

        recyclerView.setHasFixedSize(true);

        if (light) {
            light = false;
            setParams();
        }

        // The decoration is added only on the first showing; RECAPTURE is true on every later one,
        // so the spacing is not stacked again.
        if (!RECAPTURE) {
            recyclerView.addItemDecoration(new
                    GalleryAdapter.ItemDecorationGalleryColumns(getResources().getDimensionPixelSize(R.dimen.space_small_m),
                    200));
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // A tap finds the tapped type's index and deletes its file. If deletion succeeds, the
        // outline for that type is shown; if it fails, the activity closes.
        recyclerView.setAdapter(new GalleryAdapter(type -> {
            frame.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.GONE);
            RECAPTURE = true;
            CURRENT_PHOTO = photoList.indexOf(type);

            if (deleteIncorrectPhoto(photoList.get(CURRENT_PHOTO).getFile())) {
                prepareFrame(type);
            } else {
                finish();
            }

        }, photoList));
    }

    /**
     * Stores and returns the first back-facing id. Example: with ids 0 (front) and 1 (back), it
     * returns 1. With no back camera it returns cameraId's current value, -1 on a fresh instance.
     */
    private int findCamera() {
        //Search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Timber.d("Camera found");
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_car_inspection;
    }
}
