package de.zalrinia.amfa.feature.couponcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.databinding.EditFormBinding;
import de.zalrinia.amfa.databinding.ListScreenBinding;
import de.zalrinia.amfa.databinding.PagerIndicatorBinding;
import de.zalrinia.amfa.databinding.TripleTextRowBinding;
import de.zalrinia.amfa.feature.couponcenter.account.login.LoginFragment;
import de.zalrinia.amfa.feature.couponcenter.login.OnboardingFragment;
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewFragment;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.time.Duration;

/**
 * The coupon center's gate: logged out it shows the onboarding, whose login form sends the
 * credentials to the loyalty stand-in; a wrong password is refused, the right one logs in and the
 * gate then shows the overview.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterLoginTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(CouponCenterFragment gate) {
        // The gate is attached by the activity's next transaction.
        return gate.isAdded() ? gate.getChildFragmentManager().findFragmentById(ViewIds.fragmentContainer) : null;
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensTheOverview() throws Exception {
        CouponCenterFragment gate = new CouponCenterFragment();
        activity.showFragment(gate, false);
        MainThread.await("the onboarding", () -> shown(gate) instanceof OnboardingFragment);

        PagerIndicatorBinding.bind(shown(gate).requireView()).secondButton.performClick();
        MainThread.await("the login form", () -> activity.getCurrentFragment() instanceof LoginFragment);
        EditFormBinding form = EditFormBinding.bind(activity.getCurrentFragment().requireView());
        form.emailInput.setText("fan@club.example");
        form.passwordInput.setText("Wrong-password");
        form.button.performClick();

        String refused = activity.getString(StringResourceIds.loginError);
        MainThread.await("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDao.getInstance().isLoggedIn());

        form.passwordInput.setText("Falcons2026!");
        form.button.performClick();
        MainThread.await("the login", () -> UserDao.getInstance().isLoggedIn());
        assertEquals("fan@club.example", UserDao.getInstance().getCurrentUser().getName());

        // The login screen closes itself once the credentials are offered to Smart Lock.
        MainThread.await("the overview", () -> shown(gate) instanceof OverviewFragment);
        assertTrue(gate.isResumed());
        // A frame drawn: the grid lays out its sections above the points bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListScreenBinding overview = ListScreenBinding.bind(shown(gate).requireView());
        assertTrue("the overview shows no sections", overview.recyclerView.getChildCount() > 0);
        // The points bar shows the fan's points once the overview has loaded them.
        String points = NumberFormat.getNumberInstance().format(1250);
        TripleTextRowBinding bar = TripleTextRowBinding.bind(overview.toolbar.getChildAt(0));
        MainThread.await("the points", () -> points.equals(bar.secondText.getText().toString()));
    }
}
