/*
 * Opens MainActivity, shows a WebRadioFragment in it and clicks its morph button. Services started
 * while the app itself started are drained first. The next started service after the click is
 * therefore the one the click caused, and it must be MediaPlayerService, with the loading view
 * visible.
 */
package de.zalrinia.amfa.feature.gameday.webradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.media.MediaPlayerService;
import de.zalrinia.amfa.databinding.ProgressMorphBinding;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web radio screen: its play button starts the radio's media player service through
 * MainActivity and shows the spinner until playback starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRadioTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        // Runs after the main-looper and club API setup, so the activity starts with both in
        // place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void playButtonStartsTheMediaPlayerService() {
        WebRadioFragment radio = new WebRadioFragment();
        activity.showFragment(radio, false);
        // Idling lets the fragment transaction run so the fragment has a view to bind.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressMorphBinding view = ProgressMorphBinding.bind(radio.requireView());
        // Drop what the start of the app itself started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }

        view.morphButton.performClick();
        // Lets work posted by the click run before the started services are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("a service was started", started);
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
        // Nothing in the test starts playback, so the spinner is still showing.
        assertEquals(View.VISIBLE, view.loading.getVisibility());
    }
}
