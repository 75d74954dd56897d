/*
 * Runs a camera barcode scanner, with a segmented control that can swap the camera controls for
 * scannerInputView. The surface callback drives the flow: a created surface triggers a permission
 * check, and the camera is then opened off the main thread, bound to the surface and previewed.
 * Each preview frame may start a background decode. A successful decode shows a progress spinner,
 * which blocks further decoding until a points-added or barcode-error event hides it. The camera,
 * the running decode task and the surface and detection flags are shared between these callbacks
 * and the lifecycle methods that release them.
 */
package de.zalrinia.amfa.feature.couponcenter.scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.ScannerInputView;

import e6.c_2;
import e6.h_2;
import e6.k;
import e6.n;
import e6.o;
import e6.q;

import l6.m;

import java.io.IOException;
import java.util.IllegalFormatConversionException;
import java.util.List;

import ka.PermissionManager;

import la.BaseFragment2;

import li.d_2;

import sa.ImageUtils;
import sa.LoadingUtils;
import sa.SnackbarUtils;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

import tc.NavigationIcon;
import tc.ToolbarColor;
import tc.ToolbarConfig;

import x9.BarcodeErrorEvent;
import x9.PointsAddedEvent;

import ia.AnalyticsTracker;

import ja.ErrorMessageResolver;

import yd.Logger2;

import zd.StringUtils;

public class ScannerFragment extends BaseFragment2 implements SurfaceHolder.Callback {

    private final static String TAG = ScannerFragment.class.getSimpleName();
    /**
     * Registered in the constructor because AndroidX requires activity-result launchers to be
     * registered before the fragment is created. A granted result opens the camera.
     */
    private final ActivityResultLauncher<String> permissionLauncher;
    protected @InjectView(R.id.surface_scanner)
    SurfaceView surfaceView;
    protected @InjectView(R.id.button_flash)
    FrameLayout flashImageView;
    protected @InjectView(R.id.button_flash_text_view)
    TextView flashTextView;
    protected @InjectView(R.id.progress_scanner)
    ProgressBar progressCircle;
    protected @InjectView(R.id.monthSegmentedControl)
    SegmentedControl<String> segmentedControl;
    protected @InjectView(R.id.scannerDescriptionText)
    TextView scannerDescriptionText;
    protected @InjectView(R.id.scannerInputView)
    ScannerInputView scannerInputView;
    /**
     * Android Camera
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Only OpenCameraTask.onPostExecute assigns this, and surface loss or destroy clears it. Null
     * means no camera is held, and callers check for that first.
     */
    private Camera camera;
    /**
     * Fetched fresh in each startPreview and reused by onFlashButtonClick, so flash toggles edit
     * the parameters of the latest preview setup.
     */
    private Parameters cameraParameters;
    /**
     * Non-null while a decode is in flight. onPreviewFrame starts a new decode only when this is
     * null, so frames that arrive during a decode are dropped.
     */
    private DecodeTask decodeTask;
    private Size previewSize;
    /**
     * Holds the last format seen by surfaceChanged, which onCameraInitialized2 replays when it
     * starts the preview itself.
     */
    private int surfaceFormat;
    /**
     * True between surfaceCreated and surfaceDestroyed. OpenCameraTask checks it so that a camera
     * which opens after the surface is gone is released rather than kept.
     */
    private boolean hasSurface;
    /**
     * Settings
     */
    private boolean barcodeDetected;
    private boolean flashOn;

    public ScannerFragment() {
        super(R.string.scanner, new ToolbarConfig(ToolbarColor.BLUE, NavigationIcon.BACK));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scanner;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the soft keyboard from resizing this screen; onDestroy switches the window back to
        // adjust-resize.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // Set up the views
        setupViews();
    }

    /**
     * method that calculates an optimal preview size using predefined width and height
     * @param sizes list of supported preview sizes
     * @param w required width
     * @param h required height
     * @return optimal preview size
     */
    private Size getOptimalPreviewSize(final List<Size> sizes, final int w, final int h) {
        final double ASPECT_TOLERANCE = 0.1;
        // The target is h / w while each size uses width / height, so a portrait surface matches
        // landscape-shaped sizes, in line with the 90 degree display orientation. For example, a
        // 1080x1920 surface gives 1.778: a 1920x1080 size passes with 1.778, while 640x480 gives
        // 1.333 and is skipped.
        final double targetRatio = (double) h / w;
        // A null or empty list gives null, and any non-empty list yields a size through the
        // fallback loop.
        if (sizes == null)
            return null;
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find an size match with required aspect ratio
        for (Size size : sizes) {
            final double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // Among the sizes within tolerance, keeps the one whose height is closest to h, and
            // ties keep the earlier size. In the example, 1920x1080 (diff 840) beats 1280x720
            // (diff 1200).
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Applies the same closest-height rule over all sizes, so a size is still chosen when
            // no aspect ratio fits.
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    @OnClick(R.id.button_flash)
    protected void onFlashButtonClick() {
        Logger2.debug(TAG, "onFlashButtonClick");
        // Does nothing until startPreview has produced parameters for an opened camera.
        if (cameraParameters != null && camera != null) {
            flashOn = !flashOn;

            if (flashOn) {
                // The mode is changed only when getFlashMode is non-null, which the camera API
                // reports when flash is supported. The label colour follows flashOn either way.
                if (cameraParameters.getFlashMode() != null)
                    cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                flashTextView.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (cameraParameters.getFlashMode() != null)
                    cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                flashTextView.setTextColor(getResources().getColor(R.color.gray));
            }

            // The parameter changes take effect only once they are written back to the camera.
            camera.setParameters(cameraParameters);
        }
    }

    private boolean hasFlash() {
        return getContext() != null && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void openCamera() {
        // Camera.open can block, so it runs on an AsyncTask and the result comes back in
        // OpenCameraTask.onPostExecute.
        new OpenCameraTask().execute();
    }

    @Override
    public void onDestroy() {
        // Check Camera
        if (camera != null) {
            // Clearing the callback before release stops further frames from reaching
            // previewCallback.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

        // Stop DecodeTask
        if (decodeTask != null) {
            // With cancel(false), a running decode finishes without interruption, but AsyncTask
            // then skips its onPostExecute, so clearing the field here is what resets it.
            decodeTask.cancel(false);
            decodeTask = null;
        }

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Uses the holder obtained in setupViews, so setupViews must have run first. After this,
        // surface events no longer reach the fragment once its view is gone.
        surfaceHolder.removeCallback(this);
        super.onDestroyView();
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
        // The format is saved even when there is no camera yet, so that onCameraInitialized2 can
        // replay it later.
        this.surfaceFormat = format;
        if (camera != null) {
            startPreview(w, h);
        } else {
            Log.d(TAG, "camera is null");
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Init Camera
        hasSurface = true;
        // Every new surface re-runs the permission check and opens a camera, which is how scanning
        // resumes after surfaceDestroyed has released it.
        checkCameraPermission();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // Cleared first so that an OpenCameraTask still in flight releases its camera instead of
        // adopting it for a dead surface.
        hasSurface = false;
        // Check Camera
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void setupViews() {
        if (!hasFlash()) {
            flashImageView.setVisibility(View.GONE);
        }
        // register controllers
        segmentedControl.setUnSelectedTextColor(getResources().getColor(R.color.white));
        segmentedControl.c(this::onSegmentSelected);
        segmentedControl.setSelectedSegment(0);
        segmentedControl.H();

        // Initialize SurfaceHolder
        this.surfaceHolder = surfaceView.getHolder();
        // Adding this callback starts the chain: surfaceCreated follows once the surface exists.
        surfaceHolder.addCallback(this);
    }

    private void onSegmentSelected(final d_2 segment) {
        // When i() is 1, scannerInputView replaces the flash button and the description.
        // DecodeTask also skips frames while scannerInputView is visible.
        if (segment.i() == 1) {
            scannerInputView.setVisibility(View.VISIBLE);
            flashImageView.setVisibility(View.GONE);
            scannerDescriptionText.setVisibility(View.GONE);
        } else {
            scannerInputView.setVisibility(View.GONE);
            flashImageView.setVisibility(View.VISIBLE);
            scannerDescriptionText.setVisibility(View.VISIBLE);
        }
    }

    private void onPermissionResult(final Boolean isGranted) {
        // A denial leaves the camera closed, and nothing retries until a new surface triggers
        // another check.
        if (isGranted) {
            openCamera();
        }
    }

    private void onCameraInitialized2() {
        Log.e(TAG, "onCameraInitialized()");
        // Runs on the main thread once the camera is stored. The preview display is set before the
        // explicit surfaceChanged call, which starts the preview at the view's current size,
        // because the real surfaceChanged may already have fired while the camera was still null.
        if (camera != null) {
            // Set Display Orientation
            camera.setDisplayOrientation(90);

            // Set Preview
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                Log.e(TAG, "setPreviewDisplay");
            }

            // Init Preview
            surfaceChanged(surfaceHolder, surfaceFormat, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    private void checkCameraPermission() {
        // Without a context the check falls through to a permission request, which is made only
        // while an activity is attached.
        if (getContext() != null && PermissionManager.getInstance().hasPermission(getContext(), PermissionManager.Permission.CAMERA)) {
            openCamera();
        } else {
            if (getActivity() != null) {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    private void startPreview(final int width, final int height) {
        // Both callers check that camera is non-null first. The frame callback is installed before
        // the preview starts so that the first frames are delivered.
        camera.setPreviewCallback(previewCallback);

        cameraParameters = camera.getParameters();

        // Prefers continuous-picture focus and falls back to auto focus; if neither is listed, the
        // camera's default focus is kept.
        List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
        if (supportedFocusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
            cameraParameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        }
        // Kept in previewSize because DecodeTask needs the frame dimensions.
        previewSize = getOptimalPreviewSize(cameraParameters.getSupportedPreviewSizes(), width, height);
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(cameraParameters);
        camera.startPreview();
    }

    /**
     * A frame starts a decode only if none is running, the spinner is hidden and the 2000 ms
     * detection hold has passed; every other frame is dropped.
     */
    private final PreviewCallback previewCallback = new PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, final Camera camera) {
            // Check if already decoding
            // Check if progress is shown (avoid scanning multiple codes)
            // If all conditions match, start decoding
            if (decodeTask == null &&
                    progressCircle.getVisibility() != View.VISIBLE
                    && !barcodeDetected) {
                decodeTask = new DecodeTask();
                decodeTask.execute(data);
            }
        }
    };

    /**
     * Hiding the spinner lets decoding resume; the snackbar reports the point value.
     */
    public void onEvent(PointsAddedEvent event) {
        if (isAdded() && getContext() != null) {
            progressCircle.setVisibility(View.INVISIBLE);
            LoadingUtils.hide(getContext());
            String title = getString(R.string.n_points_added);
            // The unformatted string stays as the title if formatting with the point value throws.
            try {
                title = getString(R.string.n_points_added, String.valueOf(event.data.pointValue));
            } catch (IllegalFormatConversionException exception) {
                Log.e(TAG, exception.getMessage());
            }

            if (getActivity() != null) {
                SnackbarUtils.show(getActivity().findViewById(R.id.main_container), title);

                ((MainActivity) getActivity()).onPointsAdded();
            }
        }
        // This is tracked even when the fragment is no longer added, unlike the UI updates above.
        AnalyticsTracker.getInstance().trackPointsAdded();
    }

    public void onEvent(BarcodeErrorEvent event) {
        if (isAdded() && getContext() != null) {
            progressCircle.setVisibility(View.INVISIBLE);
            LoadingUtils.hide(getContext());
            // A numeric error code goes through ErrorMessageResolver, while a missing error or a
            // non-numeric code gets the generic invalid-barcode text.
            if (event.error != null && StringUtils.isNumeric(event.error.errorCode)) {
                SnackbarUtils.showError(getContext(), ErrorMessageResolver.resolve(Integer.parseInt(event.error.errorCode)));
            } else {
                SnackbarUtils.showError(getContext(), getString(R.string.barcode_invalid));
            }
        }
    }

    /**
     * Opens the camera off the main thread, then either adopts it or releases it in onPostExecute.
     */
    private class OpenCameraTask extends AsyncTask<Void, Void, Void> {
        private Camera openedCamera;

        @Override
        protected Void doInBackground(Void... voids) {
            // Camera.open() returns null when there is no back-facing camera and throws
            // RuntimeException when the camera is busy or unavailable; both cases leave
            // openedCamera null.
            try {
                // Open Camera
                openedCamera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to open Camera");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The fragment may be detached, its surface gone or another camera set by the time the
            // camera opens.
            if (isAdded() && hasSurface && camera == null) {
                camera = openedCamera;
                if (camera != null) {
                    onCameraInitialized2();
                } else {
                    Log.e(TAG, "Camera is null");
                }
            } else if (openedCamera != null) {
                // A camera that is not adopted is released, so the device camera is not held by an
                // unused instance.
                openedCamera.release();
            }
        }
    }

    private class DecodeTask extends AsyncTask<byte[], Void, q> {

        @Override
        protected q doInBackground(byte[]... params) {
            q decodeHints = null;
            // Frames are skipped, returning null, while scannerInputView is visible or before any
            // preview size is known.
            if (scannerInputView.getVisibility() != View.VISIBLE && previewSize != null) {
                // Width and height are swapped relative to previewSize, matching the rotated frame
                // and the 90 degree display orientation.
                int width = previewSize.height;
                int height = previewSize.width;
                byte[] frameData = params[0];
                frameData = ImageUtils.rotateFrame(frameData, previewSize.height, previewSize.width);
                final n source = new n(frameData, width, height, 0, 0, width, height, false);
                final c_2 binaryBitmap = new c_2(new m(source));
                final o testBarcodeDecoder = new k();

                try {
                    decodeHints = testBarcodeDecoder.a(binaryBitmap);
                } catch (e6.m notFound) {
                    // no barcode in this frame
                } catch (e6.d_2 | h_2 | ArrayIndexOutOfBoundsException exception) {
                    Logger2.warning(TAG, "Exception while decoding barcode (probably no Barcode found on image)");
                }
            }
            return decodeHints;
        }

        @Override
        protected void onPostExecute(q result) {
            if (isAdded() && result != null) {
                barcodeDetected = true;
                // The handler runs clearBarcodeDetected on the main thread 2000 ms later, so
                // scanning holds off for that window.
                new Handler(Looper.getMainLooper()).postDelayed(this::clearBarcodeDetected, 2000);
                showDecodedBarcode(result.f());
            }
            // Cleared whether or not a barcode was found, so the next frame can start a new
            // decode.
            decodeTask = null;
        }

        private void clearBarcodeDetected() {
            barcodeDetected = false;
        }

        private void showDecodedBarcode(final String decodedBarcode) {
            AnalyticsTracker.getInstance().trackBarcodeScanned(decodedBarcode);
            // While the spinner is visible, onPreviewFrame starts no decodes, until an event
            // handler hides it.
            progressCircle.setVisibility(View.VISIBLE);
        }
    }
}
