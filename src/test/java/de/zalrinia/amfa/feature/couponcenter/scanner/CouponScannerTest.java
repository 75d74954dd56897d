package de.zalrinia.amfa.feature.couponcenter.scanner;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import android.view.View;
import android.widget.EditText;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.databinding.ScannerBinding;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A barcode the scanner decodes, or a code typed in, is sent to the loyalty stand-in, which
 * credits its points; the screen then reloads the points.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponScannerTest {

    private MainActivity activity;

    @Before
    public void loggedIn() throws Throwable {
        SharedStandIns.fanLoggedIn();
        SapManager.INSTANCE.getPoints();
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
        assertEquals(expected, UserDao.getInstance().getCurrentUser().getPoints());
    }

    @Test
    public void aScannedCodeAddsItsPoints() throws Exception {
        int before = UserDao.getInstance().getCurrentUser().getPoints();
        CouponScannerFragment scanner = openScanner();

        scanner.onBarcodeDecodedResult(new Result("FALCONS-BONUS-50", null, null, BarcodeFormat.CODE_128));

        awaitPoints(before + 50);
    }

    @Test
    public void aTypedCodeAddsItsPoints() throws Exception {
        int before = UserDao.getInstance().getCurrentUser().getPoints();
        ScannerBinding screen = ScannerBinding.bind(openScanner().requireView());
        // The camera's segment comes first; the second one shows the input for a typed code.
        assertEquals(View.GONE, screen.scannerInput.getVisibility());
        screen.segmentedControl.getChildAt(1).performClick();
        // The field says what goes in it, the button what it does.
        EditText code = (EditText) Screens.labelled(screen.scannerInput, activity.getString(R.string.scanner_code_hint));
        code.setText(" ARENA-2026-200 ");
        Screens.touch(Screens.labelled(screen.scannerInput, activity.getString(R.string.scanner_code_submit)));

        awaitPoints(before + 200);
    }
}
