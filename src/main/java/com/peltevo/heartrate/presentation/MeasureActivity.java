/*
 * Runs a camera-based heart-rate measurement screen: it asks for camera permission, opens the
 * camera with its flash lit on a small preview, and routes every preview frame to one
 * MeasurePreviewCallback built with this activity. surfaceCreated, onResume and a granted
 * permission result all call startCamera, and only the call that finds the surface ready and the
 * camera not yet started opens it. onPause releases the camera and clears cameraStarted so that a
 * later call can reopen it. Frame statistics and filtering run in native code.
 */
package com.peltevo.heartrate.presentation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.misc.MeasurePreviewCallback;

import app.util.ViewUtilsKt;

import com.peltevo.heartratetracker.R;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import androidx.lifecycle.LifecycleCoroutineScope;

public final class MeasureActivity extends AppCompatActivity {

	static {
		// Loaded once, when the class initializes, so the native methods are bound before any
		// frame arrives; a missing library fails class loading with UnsatisfiedLinkError.
		System.loadLibrary("heartrate");
	}

	public SurfaceHolder surfaceHolder = null;

	public Camera camera = null;

	// Flags to track the status of the surface and camera
	public boolean surfaceReady = false;
	public boolean cameraStarted = false;

	public ArrayList<Double> redMeans = new ArrayList<>();
	public ArrayList<Long> frameIntervals = new ArrayList<>();
	public long lastTimestamp;
	public int acceptedFrames;
	public int estimateCount;
	public static final int INITIAL_STATE = 0;
	/**
	 * One callback instance, built at construction, is attached on each camera open and detached
	 * in onPause.
	 */
	public final Camera.PreviewCallback previewCallback = new MeasurePreviewCallback(this);
	public boolean finished;
	/**
	 * Values averaged by getTrimmedMean, which copies the list and leaves it unchanged.
	 */
	public ArrayList<Float> samples = new ArrayList<>();

	public boolean hasPermission;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_measure);
		ViewUtilsKt.setTransparentStatusBar(this, false);

		hasPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		// Without permission the system dialog is shown and measure_start is logged only when the
		// grant reaches onRequestPermissionsResult; request code 1 ties that answer back here.
		if (!hasPermission) {
			String[] permissions = new String[] { Manifest.permission.CAMERA };
			if (Build.VERSION.SDK_INT >= 23) {
				validateRequestPermissionsRequestCode(1);
				requestPermissions(permissions, 1);
			} else {
				ActivityCompat.requestPermissions(this, permissions, 1);
			}
		} else {
			AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("measure_start", null);
		}

		// Setup the surface holder.
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_preview);
		this.surfaceHolder = surfaceView.getHolder();
		// The surface appears later, once the view is attached, and surfaceCreated then makes the
		// camera start attempt.
		surfaceHolder.addCallback(surfaceCallback);

		final LifecycleCoroutineScope s = LifecycleOwnerKt.getLifecycleScope(this);
		Button buttonBack = (Button) findViewById(R.id.button_back);
		ViewUtilsKt.throttledClick(s, buttonBack, it -> { getOnBackPressedDispatcher().onBackPressed(); return Unit.INSTANCE; });
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		if (requestCode == 1) {
			// An empty result array, delivered when the request is interrupted, counts as a
			// denial; after a denial the camera stays closed.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("camera_allowed", null);
				AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("measure_start", null);
				hasPermission = true;
				// Does nothing yet if the surface is not ready; surfaceCreated opens the camera
				// instead.
				startCamera();
			} else {
				AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("camera_denied", null);
				hasPermission = false;
			}
		}
	}

	/**
	 * Averages samples after dropping the largest and smallest quarter. For samples 1..8, range is
	 * 2, the rounds drop 8 and 1, then 7 and 2, leaving 3..6 with a mean of 4.5.
	 */
	public final float getTrimmedMean() {
		// Empty input returns 0 instead of dividing 0 by 0.
		if (samples.size() == 0)
			return 0;

		List<Float> working = new ArrayList<>(samples);

		// Remove outliers (top/bottom 25%)
		for (int i = 0, range = working.size() / 4; i < range; i++) {
			Float max = null;
			Iterator<Float> maxIterator = working.iterator();
			if (maxIterator.hasNext()) {
				float value = maxIterator.next();
				while (maxIterator.hasNext()) {
					value = Math.max(value, maxIterator.next());
				}
				max = value;
			}
			// remove(Object) drops only the first equal element, so duplicate extremes go one per
			// round.
			working.remove(max);

			Float min = null;
			Iterator<Float> minIterator = working.iterator();
			if (minIterator.hasNext()) {
				float value = minIterator.next();
				while (minIterator.hasNext()) {
					value = Math.min(value, minIterator.next());
				}
				min = value;
			}
			working.remove(min);
		}

		return CollectionsKt.sumOfFloat(working) / working.size();
	}

	public final void startCamera() {
		// Only start the camera once the surface exists and the
		// camera hasn't started
		if (surfaceReady && !cameraStarted) {
			try {
				this.camera = Camera.open();

				// Camera.open returns null when there is no back-facing camera; cameraStarted is
				// still set below, so no retry happens until onPause clears it.
				if (this.camera != null) {
					// Set orientation
					this.camera.setDisplayOrientation(90);

					// Start camera
					Camera.Parameters params;
					this.camera.setPreviewDisplay(surfaceHolder);
					this.camera.setPreviewCallback(this.previewCallback);
					params = this.camera.getParameters();
					
					// Torch keeps the light on for the whole preview. FLASH_MODE_ON is the
					// fallback when torch is not listed; a camera with neither (or with no flash,
					// where the list is null) keeps its own mode.
					List<String> flashModes = params.getSupportedFlashModes();
					if (flashModes != null && flashModes.contains( Camera.Parameters.FLASH_MODE_TORCH)) {
						params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					} else if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
						params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					}

					// Find a small preview size
					int min = Integer.MAX_VALUE;
					Camera.Size minSize = null;
					List<Camera.Size> sizes = params.getSupportedPreviewSizes();
					for (Camera.Size size : sizes) {
						int area = size.width * size.height;
						if (area < min) {
							min = area;
							minSize = size;
						}
					}
					if (minSize != null) {
						params.setPreviewSize(minSize.width, minSize.height);
					}

					// Set 30 FPS
					List<Integer> frameRates = params.getSupportedPreviewFrameRates();
					boolean supports30fps = false;
					// 30 fps is set only if the legacy rate list holds 30 and an exact
					// 30000-to-30000 range exists, measured in thousandths of a frame per second;
					// otherwise the default rate stays.
					if (frameRates.contains(30)) {
						for (int[] range : params.getSupportedPreviewFpsRange()) {
							if (range.length == 2
									&& range[0] == 30000
									&& range[1] == 30000) {
								supports30fps = true;
								break;
							}
						}
					}
					if (supports30fps) {
						params.setPreviewFrameRate(30);
						params.setPreviewFpsRange(30000, 30000);
					}
					// All changes are applied in one call; if the set is rejected, the call throws
					// and the catch below handles it.
					this.camera.setParameters(params);

					// Start camera preview
					this.camera.startPreview();
				}

				cameraStarted = true;
			} catch (Exception e) {
				// A camera that is busy or rejects the parameters is released and the user told.
				Log.e("MeasureActivity", "camera not started", e);
				if (this.camera != null) {
					this.camera.release();
					this.camera = null;
				}
				Toast.makeText(this, R.string.camera_error, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (hasPermission) {
			startCamera();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The callback is cleared before stopPreview and release so that no frame arrives for a
		// released camera.
		if(this.camera != null) {
			this.camera.setPreviewCallback(null);
		}

		if (this.camera != null) {
			this.camera.stopPreview();
		}

		if (this.camera != null) {
			this.camera.release();
		}

		this.camera = null;
		this.cameraStarted = false;
	}

	public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		public void surfaceCreated(SurfaceHolder holder) {
			Log.d("MeasureActivity", "surfaceCreated");

			surfaceReady = true;

			// Surface is up, start the camera
			startCamera();
		}

		public void surfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			Log.d("MeasureActivity", "surfaceChanged");
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d("MeasureActivity", "surfaceDestroyed");
			// Only the flag is cleared here; the camera itself is released in onPause.
			surfaceReady = false;
		}
	};

	/* Native methods for frame statistics and band-pass filtering */
	public final native double[] calculateYUV420FrameStatistics(byte[] pixels, int width, int height);
	public final native double[] calculateBandpassFilter(double value);
}
