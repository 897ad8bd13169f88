/*
 * Robolectric tests for the heart-rate measuring screen, driven through a shadow camera. `open`
 * sets up the camera's flash modes and an extra small preview size, then starts the activity.
 * `createSurface` makes the activity open the camera, and `feed` then pushes timed NV21 frames
 * into its preview callback. The assertions cover the views, the "Analytics" log tag, the activity
 * result, and what happens when the camera permission is denied or the camera rejects its
 * parameters. `t0` and `n` hold the frame schedule between calls to `feed`.
 */
package com.peltevo.heartrate.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.heartrate.widgets.GraphView;
import com.peltevo.heartratetracker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasureActivityTest.RejectingCamera.class)
public class MeasureActivityTest {
    /**
     * Frame size used by `frame` and added by `open` as a supported preview size, so the activity
     * can choose 16x12.
     */
    private static final int W = 16, H = 12;
    /**
     * Wall-clock start of the frame schedule; frame `n` is due at `t0 + 33 * n` ms.
     */
    private long t0;
    /**
     * Count of frames sent since `t0`, kept across `feed` calls so a later call continues the same
     * schedule.
     */
    private int n;
    /**
     * Controller of the activity opened last, which lets tests drive pause and resume.
     */
    private ActivityController<MeasureActivity> controller;

    /**
     * Grants CAMERA only when asked, so a denied run leaves the permission ungranted.
     */
    private MeasureActivity open(boolean granted, String... flashModes) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // The device: the given flash modes (none: no flash at all) and a small preview size
        // besides the shadow's defaults.
        Camera device = Camera.open();
        // With no modes given, the flash-mode list is removed from the parameters, so the camera
        // reports no flash support at all.
        if (flashModes.length == 0) {
            device.getParameters().remove("flash-mode-values");
        } else {
            shadowOf(device.getParameters()).setSupportedFlashModes(flashModes);
        }
        shadowOf(device.getParameters()).addSupportedPreviewSize(W, H);
        // The camera is configured and released before the activity starts, so that the activity's
        // own `Camera.open` sees these parameters.
        device.release();
        // `setup()` takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MeasureActivity.class).setup();
        return controller.get();
    }

    /**
     * Fires `surfaceCreated` on every callback registered on the fake holder, as a real surface
     * would once it exists.
     */
    private static void createSurface(MeasureActivity a) {
        SurfaceView view = a.findViewById(R.id.surface_preview);
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(view.getHolder());
        }
    }

    /**
     * Collects the messages logged under the "Analytics" tag, in order.
     */
    private static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            out.add(item.msg);
        }
        return out;
    }

    // NV21 frame of one colour; red when y is about 80 with v 200 and u 110.
    private static byte[] frame(int y, int v, int u) {
        // NV21 layout: W*H luma bytes, then interleaved V,U pairs for the quarter-size chroma
        // planes; 16x12 gives 192 + 96 = 288 bytes.
        byte[] f = new byte[W * H * 3 / 2];
        Arrays.fill(f, 0, W * H, (byte) y);
        for (int i = W * H; i < f.length; i += 2) {
            f[i] = (byte) v;
            f[i + 1] = (byte) u;
        }
        return f;
    }

    // Red frames about 33 ms apart in real time whose brightness pulses at bpm.
    private void feed(MeasureActivity a, double bpm, int count) throws InterruptedException {
        // Stops early once the activity finishes; `n` grows with each frame, even across calls.
        for (int k = 0; k < count && !a.isFinishing(); k++, n++) {
            long now;
            // Waits on the real clock until the frame's slot comes, so wall-clock timing sees
            // roughly 30 frames per second.
            while ((now = System.currentTimeMillis()) < t0 + 33L * n) {
                Thread.sleep(1);
            }
            double t = (now - t0) / 1000.0;
            // Luma swings between 76 and 84 at `bpm`/60 Hz; at 72 bpm that is 1.2 cycles a second.
            int y = (int) Math.round(80 + 4 * Math.sin(2 * Math.PI * bpm / 60 * t));
            shadowOf(a.camera).invokePreviewCallback(frame(y, 200, 110));
        }
    }

    /**
     * Sends up to 700 frames, about 23 s, and expects the activity to have finished by then with
     * RESULT_OK and a "rate" extra; 0 comes back if the extra is missing.
     */
    private float measure(MeasureActivity a, double bpm) throws InterruptedException {
        feed(a, bpm, 700);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getFloatExtra("rate", 0);
    }

    /**
     * Checks the whole flow: the camera opens only once the surface exists, the monitor appears on
     * red frames, a non-red frame resets, a final rate is returned, and a camera without flash
     * still works.
     */
    @Test
    public void measuresPulseOfRedFrames() throws InterruptedException {
        MeasureActivity a = open(true, Camera.Parameters.FLASH_MODE_TORCH);
        assertTrue(events().contains("measure_start"));
        assertNull(a.camera);
        createSurface(a);
        assertTrue(shadowOf(a.camera).isPreviewing());
        assertEquals(W, a.camera.getParameters().getPreviewSize().width);

        t0 = System.currentTimeMillis();
        n = 0;
        feed(a, 72, 100);
        View hint = a.findViewById(R.id.container_hint), monitor = a.findViewById(R.id.container_monitor);
        assertEquals(View.VISIBLE, monitor.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(((GraphView) a.findViewById(R.id.graph)).path.isEmpty());
        ClipDrawable fill = (ClipDrawable) ((ImageView) a.findViewById(R.id.image_heart_fill)).getDrawable();
        // Expected level is 46 * 10000 / 432, which is 1064 in integer arithmetic.
        assertEquals((100 - 64 + 10) * 10000 / 432, fill.getLevel());
        assertEquals("···", ((TextView) a.findViewById(R.id.label_rate)).getText().toString());

        // A frame that is not red starts over.
        shadowOf(a.camera).invokePreviewCallback(frame(80, 128, 128));
        // The non-red frame took a slot in the schedule, so `n` advances to keep later frames on
        // time.
        n++;
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, monitor.getVisibility());
        assertEquals(0, a.redMeans.size());

        float rate = measure(a, 72);
        assertEquals(72, rate, 3);
        assertEquals(String.format("%.0f", rate), ((TextView) a.findViewById(R.id.label_rate)).getText().toString());
        assertTrue(events().contains("measure_end"));

        // A camera without flash still previews; the clock set back a minute as the measurement
        // starts only spoils the first estimate.
        a = open(true);
        createSurface(a);
        assertTrue(shadowOf(a.camera).isPreviewing());
        // A last timestamp a minute in the future makes the first interval negative.
        a.lastTimestamp = System.currentTimeMillis() + 60_000;
        assertEquals(96, measure(a, 96), 3);
    }

    /**
     * With CAMERA not granted, the activity must ask for it; a denial logs "camera_denied", and
     * pause/resume still leaves the camera closed.
     */
    @Test
    public void deniedCameraOpensNoCamera() {
        MeasureActivity a = open(false, Camera.Parameters.FLASH_MODE_TORCH);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with a DENIED result delivers the user's refusal directly.
        a.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(events().contains("camera_denied"));
        assertFalse(events().contains("measure_start"));
        controller.pause().resume();
        assertNull(a.camera);
        assertNotNull(a.findViewById(R.id.container_hint));
    }

    /** A camera that rejects parameters while reject is set. */
    @Implements(Camera.class)
    public static class RejectingCamera extends ShadowCamera {
        /**
         * Static, so it holds for every shadowed camera and across the tests in this class until
         * it is set back.
         */
        static boolean reject;

        /**
         * Throws in place of applying parameters while `reject` is set; otherwise it applies them
         * as usual.
         */
        @Implementation
        protected void setParameters(Camera.Parameters params) {
            if (reject) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(params);
        }
    }

    /**
     * After a rejected `setParameters` the activity is left with no camera and shows the
     * camera_error toast; once rejection stops, pause and resume open it again and start preview.
     */
    @Test
    public void rejectedCameraIsReleasedAndUserTold() {
        RejectingCamera.reject = true;
        MeasureActivity a = open(true, Camera.Parameters.FLASH_MODE_TORCH);
        createSurface(a);
        assertNull(a.camera);
        assertEquals(a.getString(R.string.camera_error), ShadowToast.getTextOfLatestToast());
        RejectingCamera.reject = false;
        controller.pause().resume();
        assertTrue(shadowOf(a.camera).isPreviewing());
    }
}
