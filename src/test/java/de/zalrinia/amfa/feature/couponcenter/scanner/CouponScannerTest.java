package de.zalrinia.amfa.feature.couponcenter.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.databinding.ScannerBinding;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.ShadowDeviceCamera;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A barcode the scanner decodes, or a code typed in, is sent to the loyalty stand-in, which
 * credits its points; the screen then reloads the points.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponScannerTest {

    private MainActivity activity;

    /** The device's camera, keeping each camera the app opens. */
    @Implements(Camera.class)
    public static class OpenedCameras extends ShadowDeviceCamera {
        /**
         * Static, because the shadowed Camera.open is static; the test reads the list after the
         * scanner has gone.
         */
        static final List<Camera> opened = new ArrayList<>();

        @Implementation
        protected static Camera open() {
            // Robolectric's ShadowCamera makes the camera, and this shadow only records it.
            Camera camera = ShadowCamera.open();
            opened.add(camera);
            return camera;
        }
    }

    @Before
    public void loggedIn() throws Throwable {
        SharedStandIns.fanLoggedIn();
        SapManager.INSTANCE.getPoints();
        // The starting points must be loaded before the activity starts, since each test takes its
        // baseline from them.
        MainThread.await("the points", () -> UserDao.getInstance().getCurrentUser().getPoints() > 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private CouponScannerFragment openScanner() throws InterruptedException {
        CouponScannerFragment scanner = new CouponScannerFragment();
        activity.showFragment(scanner, false);
        MainThread.await("the scanner", scanner::isResumed);
        return scanner;
    }

    private static void awaitPoints(int expected) throws InterruptedException {
        MainThread.await("the points added", () -> UserDao.getInstance().getCurrentUser().getPoints() == expected);
        // The wait is repeated as an assertion on the stored points.
        assertEquals(expected, UserDao.getInstance().getCurrentUser().getPoints());
    }

    @Test
    public void aScannedCodeAddsItsPoints() throws Exception {
        int before = UserDao.getInstance().getCurrentUser().getPoints();
        CouponScannerFragment scanner = openScanner();

        // Calls the decode handler directly with a CODE_128 result, so no camera frame is needed.
        scanner.onBarcodeDecodedResult(new Result("FALCONS-BONUS-50", null, null, BarcodeFormat.CODE_128));

        // From 120 points, the test waits for 170.
        awaitPoints(before + 50);
    }

    @Test
    public void aTypedCodeAddsItsPoints() throws Exception {
        int before = UserDao.getInstance().getCurrentUser().getPoints();
        ScannerBinding screen = ScannerBinding.bind(openScanner().requireView());
        // The camera's segment comes first; the second one shows the input for a typed code.
        assertEquals(View.GONE, screen.scannerInput.getVisibility());
        // Child 1 is the second segment, which makes the typed-code input visible.
        screen.segmentedControl.getChildAt(1).performClick();
        // The field says what goes in it, the button what it does.
        EditText code = (EditText) Screens.labelled(screen.scannerInput, activity.getString(R.string.scanner_code_hint));
        // The code is padded with blanks and still expected to credit 200, so surrounding spaces
        // must not stop it.
        code.setText(" ARENA-2026-200 ");
        Screens.touch(Screens.labelled(screen.scannerInput, activity.getString(R.string.scanner_code_submit)));

        awaitPoints(before + 200);
    }

    @Test
    @Config(shadows = OpenedCameras.class)
    public void leavingWhileTheCameraOpensReleasesIt() throws Exception {
        ShadowDeviceCamera.install();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is collected here instead of run, which holds the camera's opening back
        // until after the scanner is left.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        CouponScannerFragment scanner = openScanner();
        ShadowDeviceCamera.showPreview(ScannerBinding.bind(scanner.requireView()).cameraPreview);

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The scanner counts as left once it is detached and getActivity returns null.
        MainThread.await("the scanner left", () -> scanner.getActivity() == null);
        // the camera finishes opening after the scanner was left
        new ArrayList<>(background).forEach(Runnable::run);
        // Gives the main looper time for callbacks posted by the finished background work.
        MainThread.runFor(500);

        // Exactly one camera was opened, and it must be released even though its opening finished
        // after the scanner was gone.
        assertEquals(1, OpenedCameras.opened.size());
        assertTrue(shadowOf(OpenedCameras.opened.get(0)).isReleased());
    }
}
