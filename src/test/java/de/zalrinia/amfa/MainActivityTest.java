/*
 * Drives MainActivity under Robolectric against a local HTTP server rule, checking the start page
 * tiles, the navigation drawer, back handling and screens opened from a notification intent or a
 * web link. Before each test, main-thread delivery and app state are reset and the server URL
 * preference is pointed at the rule's port, so the activity's requests reach that server. idle and
 * waitFor advance the main looper while drawing frames onto a bitmap, since the drawer only slides
 * as it is drawn. findText walks the view tree depth-first, looking for an exact text match.
 */
package de.zalrinia.amfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.feature.dashboard.StartPageFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;
import de.zalrinia.amfa.feature.team.season.SeasonTabsFragment;
import de.zalrinia.amfa.testing.AppState;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the start page with the club API stand-in's tiles, the drawer, links, back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * As a ClassRule, one server starts before the first test and stops after the last one, so its
     * port stays the same across all tests in the class.
     */
    @ClassRule
    public static final StubServer CLUB_API = new StubServer("club-api");

    @Before
    public void pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper();
        AppState.reset();
        // commit writes synchronously, so the URL is stored before any activity in the test is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:" + CLUB_API.port()).commit();
    }

    @Test
    public void startPageShowsTheServersTiles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getCurrentFragment() instanceof StartPageFragment);
        // The tiles come from an HTTP response, so the test waits for one tile's text instead of
        // asserting straight after setup.
        waitFor(activity, () -> findText(activity.getWindow().getDecorView(), "Mein Heimspiel") != null);
        // isShown also requires every ancestor to be visible, so this checks that the tile is
        // actually on screen.
        assertTrue(findText(activity.getWindow().getDecorView(), "Coupon Center").isShown());
    }

    @Test
    public void drawerItemOpensItsScreenAndBackClosesTheDrawerFirst() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View drawer = activity.findViewById(Fragments.navigationDrawerView);

        activity.findViewById(ViewIds.toolbarMenuButton).performClick();
        idle(activity);
        assertTrue(isOpen(activity));
        // While the drawer is open, the first back press only closes it, and the current screen
        // stays the start page.
        activity.onBackPressed();
        idle(activity);
        assertFalse(isOpen(activity));
        assertTrue(activity.getCurrentFragment() instanceof StartPageFragment);

        activity.findViewById(ViewIds.toolbarMenuButton).performClick();
        idle(activity);
        // The category is tapped and idled before its schedule entry is looked up inside the
        // drawer.
        findText(drawer, activity.getString(R.string.category_team)).performClick();
        idle(activity);
        // A tap on the item's row (its title is a plain label).
        ((View) findText(drawer, activity.getString(R.string.drawer_schedule)).getParent()).performClick();
        // Choosing the item closes the drawer; waitFor keeps idling until it is closed, for up to
        // ten seconds.
        waitFor(activity, () -> !isOpen(activity));

        assertTrue(activity.getCurrentFragment() instanceof SeasonTabsFragment);
    }

    @Test
    public void notificationAndLinkOpenTheirScreens() {
        // A tap on a news notification starts the app before any news was loaded.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("type", "NEWS").putExtra("id", "3002");
        // setup runs create, start and resume with the intent's extras already in place, as at a
        // cold start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        MainActivity activity = controller.get();
        idle(activity);
        assertTrue(activity.getCurrentFragment() instanceof NewsDetailFragment);

        // newIntent hands the link to the running activity rather than starting a fresh one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.club-website.example/livecenter")));
        idle(activity);
        assertTrue(activity.getCurrentFragment() instanceof LiveCenterFragment);
        // The link is consumed: coming back to the app does not open it again.
        assertEquals(null, activity.getIntent().getData());
    }

    /**
     * This relies on the fragment container sitting two levels below the DrawerLayout.
     */
    private static boolean isOpen(MainActivity activity) {
        View screens = activity.findViewById(Fragments.fragmentView);
        return ((androidx.drawerlayout.widget.DrawerLayout) screens.getParent().getParent())
                .isDrawerOpen(Gravity.END);
    }

    /**
     * Runs the main looper for a second, drawing a frame every 16 ms as a device's screen would:
     * the drawer slides in and out as it is drawn.
     */
    private static void idle(MainActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, so idle only works after setup has
        // laid out the window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance the looper by 960 ms per call.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static void waitFor(MainActivity activity, BooleanSupplier condition) {
        // The limit is ten seconds of wall-clock time. Each round idles for 960 ms of looper time
        // and also sleeps 50 ms of real time, which gives background work such as HTTP responses
        // time to arrive.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(activity);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the condition holds or time
                // runs out.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text; the match is
        // exact and case-sensitive.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The search is depth-first in child order, so the first match wins, and null means no
        // view anywhere in the subtree has the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
