/*
 * Checks that a start-page label turns the live center into a header showing only that label. A
 * StubServer started with a label argument serves the club API, and its port goes into the
 * preferences as the club API URL. After MainActivity starts, the test waits until
 * SettingsPreferences holds a non-empty dashboard label, and only then opens the live center. The
 * header must be visible with that label, the tab layout must have no tabs, and no
 * LiveCenterTickerFragment may be among its child fragments.
 */
package de.zalrinia.amfa.feature.gameday.livecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.amfa.databinding.LiveCenterBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.LiveCenterTickerFragment;
import de.zalrinia.amfa.testing.AppState;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.StubServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A label on the start page (the club API stand-in started with one) turns the live center into
 * an overlay that shows just that label.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCenterOverlayTest {

    /**
     * The same constant goes to the server's arguments and into the header check, so the two
     * cannot disagree.
     */
    private static final String LABEL = "Playoffs 2026/27";

    @ClassRule
    public static final StubServer CLUB_API = new StubServer("club-api", "--label", LABEL);

    @Test
    public void withAStartPageLabelTheLiveCenterShowsOnlyThatLabel() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        AppState.reset();
        // The URL is built from the server's port alone, with no path after it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:" + CLUB_API.port()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TextUtils.isEmpty treats null and an empty label alike, so the wait lasts until a real
        // label is stored.
        MainThread.await("the start page's label", () ->
                !TextUtils.isEmpty(SettingsPreferences.getInstance().getDashboardLabel()));

        // Created only after the label is stored, so the live center starts with the label already
        // present.
        LiveCenterFragment liveCenter = LiveCenterFragment.createLiveCenter();
        activity.showFragment(liveCenter, false);
        // Both a resumed fragment and a view are required, so requireView below cannot throw.
        MainThread.await("the live center", () -> liveCenter.isResumed() && liveCenter.getView() != null);
        LiveCenterBinding header = LiveCenterBinding.bind(liveCenter.requireView());

        assertEquals(View.VISIBLE, header.headerContainer.getVisibility());
        assertEquals(LABEL, header.headerText.getText().toString());
        assertEquals(0, header.tabLayout.getTabCount());
        // noneMatch also holds when the live center has no child fragments at all.
        assertTrue(liveCenter.getChildFragmentManager().getFragments().stream()
                .noneMatch(LiveCenterTickerFragment.class::isInstance));
    }
}
