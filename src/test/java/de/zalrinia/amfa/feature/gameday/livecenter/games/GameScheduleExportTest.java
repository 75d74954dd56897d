/*
 * Registers CalendarHelperTest.Calendar as the provider for the calendar authority and opens the
 * season tabs on the schedule in MainActivity. It declines the permission the app asks for at
 * start, then waits for schedule rows. Next it taps the list title, confirms the explanation
 * dialog and grants the permission question that follows. Last it checks that WRITE_CALENDAR was
 * among the requested permissions, that the exported snackbar appears, and that the provider holds
 * one event per game of the game service.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.provider.CalendarContract;

import androidx.appcompat.app.AlertDialog;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.util.CalendarHelperTest;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.databinding.RecyclerFrameBinding;
import de.zalrinia.amfa.feature.team.season.SeasonTabsFragment;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The schedule's calendar export, touched where it shows: it asks for the calendar, and once the
 * user allows it, writes the season's games to it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScheduleExportTest {

    @Test
    public void exportAsksForTheCalendarAndWritesTheSeasonsGames() throws Throwable {
        // The provider is registered before the screen opens, so every calendar write of the
        // export lands in CalendarHelperTest.Calendar, whose events list is counted at the end.
        Robolectric.setupContentProvider(CalendarHelperTest.Calendar.class, CalendarContract.AUTHORITY);
        SeasonTabsFragment season = SeasonTabsFragment.newInstance(SeasonTabsFragment.SeasonTab.SCHEDULE);
        MainActivity activity = Screens.open(SharedStandIns.clubApi(), season);
        // The app asks for the location when it starts; the user declines.
        Screens.answerPermissionQuestion(activity, false);
        // Waits for a GameScheduleFragment that has a view and at least one list row. By then the
        // title is bound and games are loaded, and only then is the export touched.
        Screens.await("the schedule", () -> season.getChildFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof GameScheduleFragment && f.getView() != null && RecyclerFrameBinding.bind(f.requireView()).list.getChildCount() > 0));
        GameScheduleFragment schedule = (GameScheduleFragment) season.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameScheduleFragment).findFirst().orElseThrow();
        RecyclerFrameBinding screen = RecyclerFrameBinding.bind(schedule.requireView());
        // The list title carries the export label and serves as the button touched below.
        assertEquals(activity.getString(R.string.schedule_calendar_export), screen.title.getText().toString());

        Screens.touch(screen.title);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the export says why it needs the calendar", why != null && why.isShowing()
                && Screens.texts(why.getWindow().getDecorView()).contains(activity.getString(R.string.calendar_export_permission_title)));
        // The explanation's positive button leads on to the permission question. Answering true
        // grants it and returns the requested permission names.
        Screens.touch(why.getButton(DialogInterface.BUTTON_POSITIVE));
        String[] asked = Screens.answerPermissionQuestion(activity, true);
        assertTrue(Arrays.toString(asked), List.of(asked).contains(Manifest.permission.WRITE_CALENDAR));

        // The expected snackbar text is calendar_exported formatted with the app name as its one
        // argument.
        String exported = String.format(activity.getString(R.string.calendar_exported), activity.getString(R.string.app_name));
        Screens.await("the snackbar", () -> Screens.texts(activity.getWindow().getDecorView()).contains(exported));
        // Expects exactly one event per game in findAllGames, so a skipped or doubled game changes
        // the count.
        assertEquals(ServiceProvider.getGameService().findAllGames().size(), CalendarHelperTest.Calendar.events.size());
    }
}
