package de.zalrinia.amfa.feature.gameday.livecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.databinding.LiveCenterBinding;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live center refreshes the current game by itself every 20 seconds while it is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCenterPollingTest {

    @Test
    public void theCurrentGameIsReloadedTwentySecondsLater() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        LiveCenterFragment liveCenter = LiveCenterFragment.createLiveCenter();
        activity.showFragment(liveCenter, false);
        MainThread.await("the live center", () -> liveCenter.isResumed() && liveCenter.getView() != null);
        long resumed = System.currentTimeMillis();
        LiveCenterBinding header = LiveCenterBinding.bind(liveCenter.requireView());
        MainThread.await("the current game in the header", () -> header.scoreText.getVisibility() == View.VISIBLE);
        // Let the loads of the opening settle, then change the stored score behind the app's back.
        for (int i = 0; i < 40; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        Game game = ServiceProvider.getGameService().findLastGame();
        int served = game.getHomeScore();
        game.setHomeScore(served + 40);
        ServiceProvider.getGameService().save(game);

        // The poll runs on the app's timer in real time: wait up to 30 s for it.
        while (ServiceProvider.getGameService().findLastGame().getHomeScore() != served
                && System.currentTimeMillis() - resumed < 30_000) {
            Screens.idle();
            Thread.sleep(50);
        }
        long seconds = (System.currentTimeMillis() - resumed) / 1000;
        assertTrue("reloaded after " + seconds + " s", seconds >= 19 && seconds <= 30);
        assertEquals(served, ServiceProvider.getGameService().findLastGame().getHomeScore());
    }
}
