/*
 * Opens the settings shell through Screens.open with the shared club API and checks the preference
 * list it hosts in its fragment container. Each test goes through openSettings, which fails early
 * when that child fragment is missing, and then reads preferences by key. The checks cover which
 * keys are present or absent, the version summary, the analytics consent stored after a switch
 * click, and the activity that a click on the licences entry starts.
 */
package de.zalrinia.amfa.feature.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.util.AndroidUtils;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen (drawer SETTINGS): the blue toolbar shell hosts the preference list of
 * res/xml/preferences with the keys the code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens a new shell and takes the fragment in its fragment_container. The cast throws a
     * ClassCastException if a fragment of another type is there, and the assert fails when there
     * is none.
     */
    private PreferenceListFragment openSettings() throws Throwable {
        BlueBackToolbarFragment settings = new BlueBackToolbarFragment();
        Screens.open(SharedStandIns.clubApi(), settings);
        PreferenceListFragment list = (PreferenceListFragment) settings.getChildFragmentManager()
                .findFragmentById(de.zalrinia.amfa.R.id.fragment_container);
        assertNotNull("the shell hosts the preference list", list);
        return list;
    }

    @Test
    public void showsThePushSwitchesAndTheVersionAndHidesTheDeveloperSettings() throws Throwable {
        PreferenceListFragment list = openSettings();

        // Each key only has to resolve, and a missing one fails with the key as the message.
        for (String key : new String[] {"pushEnabled", "pushGoalEnabled", "pushStatusEnabled",
                "pushNewsEnabled", "pushMyHomeGameEnabled", "analyticsEnabled", "licenses"}) {
            assertNotNull(key, list.findPreference(key));
        }
        assertEquals(AndroidUtils.getVersionName(app), list.findPreference("versionName").getSummary());
        // The development group and the server URL entry must not be in the list at all, so
        // findPreference returns null for them.
        assertNull(list.findPreference("development"));
        assertNull(list.findPreference("sapServerUrl"));
        // Push is off until the user allows it (Android 13 and later), and so are its topics.
        assertFalse(list.findPreference("pushGoalEnabled").isEnabled());
    }

    @Test
    public void analyticsSwitchStoresTheConsent() throws Throwable {
        PreferenceListFragment list = openSettings();
        SwitchPreference analytics = list.findPreference("analyticsEnabled");
        assertTrue(analytics.isChecked());

        // Clicking the checked switch turns it off. The idle step then lets the change reach
        // SettingsPreferences before it is read back.
        analytics.performClick();
        Screens.idle();
        assertFalse(analytics.isChecked());
        assertFalse(SettingsPreferences.getInstance().isAnalyticsEnabled());
    }

    @Test
    public void licencesEntryOpensTheLicenceList() throws Throwable {
        PreferenceListFragment list = openSettings();
        Preference licences = list.findPreference("licenses");
        // Drains every activity started so far, so the read after the click returns the one the
        // click started.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        licences.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was opened", started);
        assertEquals("com.mikepenz.aboutlibraries.ui.LibsActivity", started.getComponent().getClassName());
    }
}
