/*
 * Scans barcodes from the live camera preview and submits the decoded text to SapManager, with a
 * manual-input mode chosen through a segmented control. When the surface is created, the fragment
 * sets hasSurface and checks camera permission. OpenCameraTask then opens the camera on a worker
 * thread and, back on the main thread, hands it to setupPreviewDisplay. That method calls
 * surfaceChanged and startCameraPreview to pick a preview size and start frames. Each frame may
 * start one DecodeTask, which runs a ZXing MultiFormatReader off the main thread. A hit shows a
 * progress bar and sends the code; ScanResultEvent or ErrorEvent then hides the bar again.
 * decodeTask, codeFound, the progress bar and the manual-input view together gate which frames get
 * decoded.
 */
package de.zalrinia.amfa.feature.couponcenter.scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.dto.ErrorDto;
import de.zalrinia.amfa.common.networking.events.ErrorEvent;
import de.zalrinia.amfa.common.networking.events.ScanResultEvent;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.util.AndroidUtils;
import de.zalrinia.amfa.common.util.ImageUtils;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.databinding.ScannerBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.xrandroid.ResourceIds;
import de.zalrinia.xrandroid.logger.Logger;
import de.zalrinia.xrandroid.util.StringUtils;

import java.io.IOException;
import java.util.IllegalFormatConversionException;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public class CouponScannerFragment extends MessageFragment implements SurfaceHolder.Callback {
    private static final String TAG = CouponScannerFragment.class.getSimpleName();

    private ScannerBinding binding;

    /**
     * Current torch state, flipped by toggleFlash; it also picks the title text colour.
     */
    private boolean flashOn;
    private Camera camera;
    private Camera.Parameters cameraParams;
    /**
     * The last format reported by surfaceChanged, reused when setupPreviewDisplay invokes
     * surfaceChanged itself.
     */
    private int previewFormat;
    /**
     * Non-null while a decode is in flight; onBarcodeDecodedResult resets it so a later frame can
     * start the next decode.
     */
    private DecodeTask decodeTask;
    private Camera.Size previewSize;
    /**
     * Set after a successful decode and cleared 2000 ms later, so the same code is not sent again
     * right away.
     */
    private boolean codeFound;
    private SurfaceHolder surfaceHolder;
    /**
     * Set between surfaceCreated and surfaceDestroyed.
     */
    private boolean hasSurface;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the callback result goes to onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> onPermissionResult(isGranted));

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // A frame is decoded only when manual input is hidden, no decode is running, no scan
            // request is pending (progress bar hidden) and no code was found in the last two
            // seconds; all other frames are dropped.
            if (binding.scannerInput.getVisibility() != View.VISIBLE
                    && decodeTask == null && binding.progressBar.getVisibility() != View.VISIBLE
                    && !codeFound) {
                decodeTask = new DecodeTask(CouponScannerFragment.this, previewSize);
                decodeTask.execute(data);
            }
        }
    };

    private static class DecodeTask extends AsyncTask<byte[], Void, Result> {
        private final CouponScannerFragment scanner;
        private final Camera.Size previewSize;

        public DecodeTask(CouponScannerFragment scanner, Camera.Size previewSize) {
            this.scanner = scanner;
            this.previewSize = previewSize;
        }

        @NonNull
        private BinaryBitmap toBinaryBitmap(byte[]... data) {
            // Width and height are swapped before transposing the frame, so a 1280x720 preview
            // yields a luminance image 720 wide and 1280 high, matching the 90° display rotation
            // set in setupPreviewDisplay.
            int width = previewSize.height;
            int height = previewSize.width;
            byte[] scaledImage = ImageUtils.transposeBytes(data[0], width, height);
            // The crop rectangle covers the whole transposed image and no horizontal mirroring is
            // applied.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(scaledImage,
                    width, height, 0, 0, width, height, false);
            return new BinaryBitmap(new HybridBinarizer(source));
        }

        @Override
        protected Result doInBackground(byte[]... data) {
            // previewSize is only set by startCameraPreview; before that no frame can be
            // interpreted, so the task reports no result.
            if (previewSize == null) {
                return null;
            }

            BinaryBitmap binBitmap = toBinaryBitmap(data);
            Reader reader = new MultiFormatReader();
            Result result = null;
            try {
                // NotFoundException is the normal outcome for a frame without a barcode, so it is
                // silenced; the other decode failures are logged. In every failure case result
                // stays null.
                result = reader.decode(binBitmap);
            } catch (NotFoundException e) {
                // ignored
            } catch (ChecksumException | FormatException | ArrayIndexOutOfBoundsException e) {
                Logger.logException(TAG, "Exception while decoding barcode (probably no Barcode found on image)", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // Runs on the main thread and passes even a null result, so onBarcodeDecodedResult
            // always gets to clear decodeTask.
            scanner.onBarcodeDecodedResult(result);
        }
    }

    // opens the camera off the main thread
    private static class OpenCameraTask extends AsyncTask<Void, Void, Void> {
        private final CouponScannerFragment scanner;
        /**
         * Holds the camera opened in the background until onPostExecute either hands it to the
         * fragment or releases it.
         */
        private Camera camera;

        public OpenCameraTask(CouponScannerFragment scanner) {
            this.scanner = scanner;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Camera.open opens the first back-facing camera and returns null on devices
                // without one, which the null branch below handles.
                camera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to open Camera");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            // The fragment may have been detached, its view or surface destroyed, or another camera
            // set while this one was opening. In that case it is released and no preview is set up.
            if (!scanner.isAdded() || scanner.binding == null || scanner.camera != null
                    || !scanner.hasSurface) {
                if (camera != null) {
                    camera.release();
                }
                return;
            }
            // From here the fragment owns the camera and releases it in surfaceDestroyed or
            // onDestroy.
            scanner.camera = camera;

            if (scanner.camera != null) {
                scanner.setupPreviewDisplay();
            } else {
                Log.e(TAG, "Camera is null");
            }
        }
    }


    public CouponScannerFragment() {
        super(StringResourceIds.scanner_title, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    // returns null if "previewSizes" is null
    private Camera.Size findBestPreviewSize(List<Camera.Size> previewSizes, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;
        // Camera sizes are landscape while the view is portrait, so the view's height/width is
        // compared with each size's width/height. For a 1080x1920 view the target is about 1.78,
        // which a 1920x1080 size matches within the 0.1 tolerance.
        double targetRatio = (double) height / width;

        if (previewSizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = height;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : previewSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // Among sizes with a matching ratio, the one whose height is closest to the view
            // height wins; on a tie the first one listed stays.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Second pass, used when no size has a matching ratio: it takes the size with the
            // closest height regardless of shape; an empty list still yields null.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    private boolean hasFlash() {
        // Also reports no flash when the fragment has no context, in which case setupViews hides
        // the flash control.
        return getContext() != null && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void openCameraAsync() {
        // Uses the thread pool so opening the camera does not queue behind other AsyncTasks on the
        // default serial executor, where DecodeTask runs.
        new OpenCameraTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startCameraPreview(int width, int height) {
        // The callback is attached before the preview starts so the very first frames reach the
        // decode gate.
        camera.setPreviewCallback(previewCallback);

        cameraParams = camera.getParameters();

        List<String> focusModes = cameraParams.getSupportedFocusModes();
        // Prefers continuous focus, falls back to auto focus, and otherwise leaves the camera's
        // default focus mode.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
        // Width and height are the surface's size as passed through surfaceChanged.
        previewSize = findBestPreviewSize(previewSizes, width, height);
        cameraParams.setPreviewSize(previewSize.width, previewSize.height);

        camera.setParameters(cameraParams);
        camera.startPreview();
    }

    private void setupViews() {
        if (!hasFlash()) {
            binding.previewContainer.setVisibility(View.GONE);
        }

        SegmentedControl control = binding.segmentedControl;
        control.setUnSelectedTextColor(getResources()
                .getColor(ResourceIds.highlight_text));
        // Segment 1 switches to manual input; any other segment shows the camera status and flash
        // control.
        control.addOnSegmentClickListener(this::onSegmentSelected);
        // Starts in camera mode, so the manual input is hidden and frames can be decoded.
        control.setSelectedSegment(0);
        control.notifyConfigIsChanged();

        surfaceHolder = binding.cameraPreview.getHolder();
        // Registering this fragment drives the camera lifecycle through surfaceCreated,
        // surfaceChanged and surfaceDestroyed.
        surfaceHolder.addCallback(this);

        binding.previewContainer.setOnClickListener(this::onFlashClick);
    }

    private void onSegmentSelected(SegmentViewHolder selectedSegment) {
        if (selectedSegment.getAbsolutePosition() == 1) {
            binding.scannerInput.setVisibility(View.VISIBLE);
            binding.previewContainer.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.GONE);
        } else {
            binding.scannerInput.setVisibility(View.GONE);
            binding.previewContainer.setVisibility(View.VISIBLE);
            binding.statusText.setVisibility(View.VISIBLE);
        }
    }

    private void onFlashClick(View view) {
        toggleFlash();
    }

    private void onPermissionResult(Boolean allowed) {
        // A denial does nothing, so the preview simply stays empty.
        if (allowed) {
            openCameraAsync();
        }
    }

    private void requestCameraPermission() {
        // With permission already granted the camera opens at once; otherwise the system prompt is
        // launched and its answer arrives in onPermissionResult.
        if (getContext() != null
                && PermissionHelper.getInstance().hasPermission(getContext(), PermissionHelper.PermissionType.CAMERA)) {
            openCameraAsync();
        } else if (getActivity() != null) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void clearCodeFound() {
        codeFound = false;
    }

    public void onBarcodeDecodedResult(Result result) {
        // Results are ignored once the view is gone, but decodeTask is cleared in every case so
        // scanning can continue.
        if (isAdded() && binding != null && result != null) {
            codeFound = true;
            // Posted to the main looper, it lifts the codeFound block after 2000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(this::clearCodeFound, 2000);
            showScannedCode(result.getText());
        }
        decodeTask = null;
    }

    private void setupPreviewDisplay() {
        Log.e(TAG, "onCameraInitialized()");

        if (camera != null) {
            // Rotates the preview by 90° for portrait display.
            camera.setDisplayOrientation(90);
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                Log.e(TAG, "setPreviewDisplay");
            }
            int viewWidth = binding.cameraPreview.getWidth();
            int viewHeight = binding.cameraPreview.getHeight();
            // Called directly because the surface's own surfaceChanged may have fired before the
            // camera existed, when it only logged; the view's current size stands in for that
            // callback's arguments.
            surfaceChanged(surfaceHolder, previewFormat, viewWidth, viewHeight);
        }
    }

    private void toggleFlash() {
        Logger.log(TAG, "onFlashButtonClick");
        if (cameraParams == null || camera == null) {
            return;
        }

        // getFlashMode returns null when the camera has no flash, so only the title colour changes
        // then; the parameters are still written back.
        flashOn = !flashOn;

        if (flashOn) {
            if (cameraParams.getFlashMode() != null) {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }

            binding.titleText.setTextColor(getResources().getColor(ResourceIds.highlight_text));
        } else {
            if (cameraParams.getFlashMode() != null) {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            binding.titleText.setTextColor(getResources().getColor(ColorIds.default_text));
        }

        camera.setParameters(cameraParams);
    }

    private void showScannedCode(String code) {
        // The progress bar also blocks new decodes until a ScanResultEvent or ErrorEvent hides it.
        SapManager.INSTANCE.scanBarcode(code);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScannerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releases a camera still held, in case surfaceDestroyed did not already do it.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

        if (decodeTask != null) {
            // Passing false lets a running decode finish, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so no late result is delivered.
            decodeTask.cancel(false);
            decodeTask = null;
        }
        if (getActivity() != null) {
            // Restores the resize mode that onViewCreated replaced with ADJUST_NOTHING.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        surfaceHolder.removeCallback(this);
        super.onDestroyView();
        binding = null;
    }

    public void onEvent(ScanResultEvent event) {
        if (isAdded() && getContext() != null) {
            // Hiding the progress bar re-opens the decode gate for preview frames.
            binding.progressBar.setVisibility(View.INVISIBLE);
            AndroidUtils.vibrate(getContext());
            // This text without arguments is the fallback used if formatting with the point value
            // throws.
            String success = getString(StringResourceIds.points_added_message);
            try {
                success = getString(StringResourceIds.points_added_message,
                        String.valueOf(event.scanResult.pointValue));
            } catch (IllegalFormatConversionException e) {
                Log.e(TAG, "Couldn't create pointsAddedMessage.", e);
            }

            if (getActivity() != null) {
                ViewUtils.showMessage(getActivity().findViewById(ViewIds.main_content), success);
                ((MainActivity) getActivity()).clearBackStack();
            }
        }
        // The points refresh is requested even when the fragment is no longer attached.
        SapManager.INSTANCE.getPoints();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // With ADJUST_NOTHING, the window is not resized when the soft keyboard opens for
            // manual input.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            );
        }
        setupViews();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        previewFormat = format;
        if (camera != null) {
            // Starting the preview here also reapplies the focus mode and preview size for the new
            // surface dimensions.
            startCameraPreview(width, height);
        } else {
            Log.d(TAG, "camera is null");
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Set before the permission check so OpenCameraTask's surface check passes once the camera
        // opens.
        hasSurface = true;
        requestCameraPermission();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Cleared first, so a camera that finishes opening after this point is released by
        // OpenCameraTask instead of being attached.
        hasSurface = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void onEvent(ErrorEvent event) {
        if (!isAdded() || getContext() == null) {
            return;
        }
        binding.progressBar.setVisibility(View.INVISIBLE);
        AndroidUtils.vibrate(getContext());

        ErrorDto error = event.error;
        String localizedError;
        // A server error code is parsed as an integer and mapped to a message by ApiHelper; a
        // missing error or code gives the generic message.
        if (error != null && StringUtils.isValid(error.errorCode)) {
            int errorCode = Integer.parseInt(error.errorCode);
            localizedError = ApiHelper.getErrorMessage(errorCode);
            ViewUtils.showToast(getContext(), localizedError);
        } else {
            localizedError = getString(StringResourceIds.generic_error);
            ViewUtils.showToast(getContext(), localizedError);
        }
    }
}
