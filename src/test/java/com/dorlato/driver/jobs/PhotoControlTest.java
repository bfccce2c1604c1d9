/*
 * Runs the car photo inspection that the server asks of driver 101 on shift: the shift screen
 * shows the photo control, the driver grants the camera, and CarInspectionActivity shoots one
 * picture per photo type and uploads them. The DeviceCamera shadow, registered through @Config,
 * makes each shot deliver a generated JPEG to the app's callbacks. backCamera sets up the device's
 * camera before the shift starts, and Host.onShift brings the driver onto shift. Surface and
 * permission events that the system would send are fed in by hand, in the order the system would
 * send them.
 */
package com.dorlato.driver.jobs;

import static com.dorlato.driver.Host.onShift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorlato.driver.Host;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.photocontrol.CarInspectionActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The car photo inspection the server asks for on shift. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoControlTest.DeviceCamera.class)
public class PhotoControlTest {

    /**
     * Stops the shared server once the class is done.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void requiredInspectionIsPassedWithAPhotoOfEachTypeAndReported() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera must exist before the app looks for one; the returned parameters show what
        // the app sets on it.
        Camera.Parameters device = backCamera();
        WorkShiftActivity shift = onShift();
        // Flagged only after the driver is on shift, so it arrives with a later report.
        Host.server().state().requireInspection("101", true);

        // The next position report brings REQUIRED_INSPECTION_CAR: the shift screen shows the photo control.
        assertTrue(Host.waitUntil(() -> info(shift) != null && info(shift).getView() != null
                && info(shift).getView().findViewById(R.id.layout_blank).getVisibility() == View.VISIBLE, 30000));
        // The driver is not put on pause by the inspection.
        assertFalse(((android.widget.CompoundButton) shift.findViewById(R.id.switch_pause)).isChecked());
        // The photo types are fetched once, when the control is shown.
        assertEquals(1, Host.server().requests("get_photo_types").size());

        // Pass asks for the camera; the driver allows it and the app goes on by itself.
        info(shift).getView().findViewById(R.id.btn_pass).performClick();
        Host.advance(100);
        // Pass first asks for the camera, which shows up as a permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest ask = shadowOf(shift).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver the permission answer, so the activity gets it directly.
        shift.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Host.advance(300);
        CarInspectionActivity inspection = Host.startNext(CarInspectionActivity.class);

        // The preview surface comes up as the system would bring it.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) shadowOf((SurfaceView) inspection.findViewById(R.id.surface_view))).getFakeSurfaceHolder();
        // The fake holder does not call surfaceCreated on its own, so each callback is called
        // here.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reports the surface size as 1080 by 1920, as the system would after creating it.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1920);
        TextView type = inspection.findViewById(R.id.type_name);
        // The first type to shoot is the car's front.
        assertEquals(inspection.getString(R.string.photocontrol_car_front), type.getText().toString());
        inspection.findViewById(R.id.btn_light).performClick();
        // The light button turns the torch on through the camera's parameters, and its label
        // changes to turning it off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, device.getFlashMode());
        assertEquals(inspection.getString(R.string.photocontrol_light_turn_off),
                ((TextView) inspection.findViewById(R.id.light_label)).getText().toString());

        // One shot per type (six in the seed), then the gallery; the torch goes off.
        for (int i = 0; i < 6; i++) {
            // Each shot goes through DeviceCamera.takePicture and moves on to the next type.
            inspection.findViewById(R.id.fab_capture).performClick();
            Host.advance(100);
        }
        assertEquals(View.VISIBLE, inspection.findViewById(R.id.layout_gallery).getVisibility());
        // Once all the shots are taken the torch is turned off.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, device.getFlashMode());

        inspection.findViewById(R.id.btn_send).performClick();
        // Sending counts as one report on the server.
        assertTrue(Host.waitUntil(() -> Host.server().state().driver("101").photoReports == 1, 20000));
        // One upload per type, in the order they were shot.
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), Host.server().requests("send_photos_to_review").stream()
                .map(r -> r.params.get("type_ids[0]")).collect(Collectors.toList()));
        // A finished report clears the inspection flag.
        assertFalse(Host.server().state().driver("101").requiredInspection);
        assertTrue(Host.waitUntil(() -> inspection.getString(R.string.photocontrol_photo_send_succesful)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(inspection.isFinishing());
        // The app goes back to the shift screen.
        assertEquals(WorkShiftActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Ten seconds later the dispatcher gets the driver's message.
        Host.advance(10000);
        // The message starts with the driver's full name from the seed.
        assertTrue(Host.waitUntil(() -> Host.server().state().chatLog().stream()
                .anyMatch(m -> String.valueOf(m.get("message")).startsWith("Ivanov Petr Sergeevich, ")), 10000));
    }

    /** The device's camera: JPEG pictures of the scene in front of it. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * The camera the app opened, handed back to its JPEG callback.
         */
        @RealObject private Camera real;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture(), real);
            }
        }

        /**
         * A 640 by 480 gradient: red rises with x, green with y, and blue is fixed at 0x40; at x
         * 320 and y 240, red is 320*255/640 = 127 and green is 240*255/480 = 127.
         */
        private static byte[] picture() {
            BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 640; x++) {
                    image.setRGB(x, y, (x * 255 / 640) << 16 | (y * 255 / 480) << 8 | 0x40);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // JPEG is encoded in memory, the format the app's JPEG callback expects.
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                // ImageIO's checked exception becomes unchecked, since takePicture cannot throw
                // it.
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
    }

    /** The phone has one back camera with a flash and continuous focus; returns its parameters. */
    private static Camera.Parameters backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Camera 0 faces back.
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        // Continuous focus is one of the supported modes, alongside auto.
        shadowOf(params).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        // Flash off and torch are the flash modes the light button switches between.
        shadowOf(params).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        // Released so that the app can open camera 0 itself.
        camera.release();
        return params;
    }

    private static Fragment info(WorkShiftActivity shift) {
        // Null until the shift screen shows the photo control.
        return shift.getSupportFragmentManager().findFragmentByTag("ftPhotocontrol");
    }

}
