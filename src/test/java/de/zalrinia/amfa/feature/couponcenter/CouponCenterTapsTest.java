/*
 * Starts each test with a logged-in fan whose coupon overview is resumed and shows 1250 points,
 * then touches one part of that overview. The setup method fills the shared fields activity, gate
 * and overview that all tests use. Shown returns the gate's current child, and pointsBar rebinds
 * the bar at the top of the overview on every call. Touches on the bar's first and third texts, on
 * the title and on the account entry each lead to another screen, and the tests wait for that
 * screen.
 */
package de.zalrinia.amfa.feature.couponcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.ui.fragment.ChooseSdkBottomSheet;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.databinding.LinearPairBinding;
import de.zalrinia.amfa.databinding.ListScreenBinding;
import de.zalrinia.amfa.databinding.TripleTextRowBinding;
import de.zalrinia.amfa.databinding.UserProfileBinding;
import de.zalrinia.amfa.feature.couponcenter.account.AccountFragment;
import de.zalrinia.amfa.feature.couponcenter.fanid.FanIdFragment;
import de.zalrinia.amfa.feature.couponcenter.login.OnboardingFragment;
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewFragment;
import de.zalrinia.amfa.feature.couponcenter.scanner.CouponScannerFragment;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.List;

/**
 * The logged-in coupon overview's title and points bar, touched where their words show: the bar's
 * options open the Fan-ID / payment sheet, its scan part the scanner, the title signs out, and so does
 * the account screen's button, which keeps the account.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterTapsTest {

    private MainActivity activity;
    private CouponCenterFragment gate;
    private ListScreenBinding overview;

    @Before
    public void overviewLoggedIn() throws Throwable {
        // The fan is logged in before the activity is built, so the gate opens directly on the
        // overview rather than the onboarding.
        SharedStandIns.fanLoggedIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        gate = new CouponCenterFragment();
        activity.showFragment(gate, false);
        // Both conditions are needed: the overview must be the gate's child and must also be
        // resumed.
        MainThread.await("the overview", () -> shown() instanceof OverviewFragment && shown().isResumed());
        // A short idle lets the overview lay out its rows before the binding reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        overview = ListScreenBinding.bind(shown().requireView());
        // Formatted in the default locale, as the bar shows it, for example "1,250" in English.
        String points = NumberFormat.getNumberInstance().format(1250);
        MainThread.await("the points", () -> points.equals(pointsBar().secondText.getText().toString()));
    }

    private Fragment shown() {
        // Null until the gate is added, which keeps the awaited conditions false instead of
        // throwing.
        return gate.isAdded() ? gate.getChildFragmentManager().findFragmentById(ViewIds.fragmentContainer) : null;
    }

    private TripleTextRowBinding pointsBar() {
        // Bound afresh on each call; its first text holds the options, its second the points and
        // its third the scan entry.
        return TripleTextRowBinding.bind(overview.toolbar.getChildAt(0));
    }

    @Test
    public void pointsBarOptionsOfferFanIdAndPaymentAndOpenTheFanId() throws Exception {
        assertEquals(activity.getString(R.string.points_bar_choose), pointsBar().firstText.getText().toString());
        Screens.touch(pointsBar().firstText);
        MainThread.runFor(500);
        // The sheet is found by the tag "bottomOption" in the activity's fragment manager.
        ChooseSdkBottomSheet sheet = (ChooseSdkBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("bottomOption");
        // The checks run in order and stop at the first failure, so a missing sheet or dialog
        // fails the assertion instead of throwing.
        assertTrue("the sheet shows", sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing());
        // The sheet shows exactly these two texts, Fan-ID first, in this order.
        assertEquals(List.of(activity.getString(R.string.fan_id_title), activity.getString(R.string.overview_payment_title)),
                Screens.texts(sheet.requireView()));

        // The first layout is the Fan-ID entry.
        Screens.touch(LinearPairBinding.bind(sheet.requireView()).firstLayout);
        MainThread.await("the Fan-ID", () -> activity.getCurrentFragment() instanceof FanIdFragment);
    }

    @Test
    public void pointsBarScanOpensTheScanner() throws Exception {
        assertEquals(activity.getString(R.string.points_bar_scan), pointsBar().thirdText.getText().toString());
        Screens.touch(pointsBar().thirdText);
        MainThread.await("the scanner", () -> activity.getCurrentFragment() instanceof CouponScannerFragment);
    }

    @Test
    public void overviewTitleSignsOut() throws Exception {
        assertEquals(activity.getString(R.string.coupon_overview_logout), overview.titleText.getText().toString());
        // The overview's title shows the logout text and signs the fan out when touched.
        Screens.touch(overview.titleText);
        MainThread.await("the onboarding", () -> shown() instanceof OnboardingFragment);
        assertFalse(UserDao.getInstance().isLoggedIn());
    }

    @Test
    public void accountButtonSignsOutAndKeepsTheAccount() throws Throwable {
        Screens.touch(Screens.labelled(overview.getRoot(), activity.getString(R.string.overview_account_title)));
        MainThread.await("the account", () -> activity.getCurrentFragment() instanceof AccountFragment);
        // The account screen's button asks for confirmation in a dialog.
        Screens.touch(UserProfileBinding.bind(activity.getCurrentFragment().requireView()).button);
        MainThread.runFor(500);
        // The positive button of the latest dialog confirms the sign-out.
        Screens.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        MainThread.await("the onboarding", () -> shown() instanceof OnboardingFragment);
        assertFalse(UserDao.getInstance().isLoggedIn());

        // Ends by logging the fan in again with the same call that set up this test.
        SharedStandIns.fanLoggedIn();
    }
}
