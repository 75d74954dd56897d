/*
 * Exercises the events tab against a calendar provider that records events in
 * CalendarHelperTest.Calendar.events. One test walks the whole cycle: it waits for the events list
 * to fill, reads the first row's reminder label, taps the row's title view, confirms the dialog
 * and then taps again to remove the event. The event count in the provider is checked after each
 * change, so the row's label and the calendar have to agree.
 */
package de.zalrinia.amfa.feature.team.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.util.CalendarHelperTest;
import de.zalrinia.amfa.databinding.DetailRowBinding;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The events tab: a tap on an event puts it in the calendar with a reminder, a second tap takes it out. */
@RunWith(RobolectricTestRunner.class)
public class EventReminderTest {

    @Test
    public void tappingAnEventSetsItsReminderAndTappingAgainRemovesIt() throws Throwable {
        // Registers the test provider under the real calendar authority, so the app's calendar
        // inserts and deletes land in its events list. The granted read and write permissions keep
        // any permission request out of the flow.
        Robolectric.setupContentProvider(CalendarHelperTest.Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        NewsContainerFragment hub = NewsContainerFragment.newInstance(NewsContainerFragment.Section.EVENTS);
        Screens.open(SharedStandIns.clubApi(), hub);
        // The condition holds once an EventsFragment child exists and its list has at least one
        // row, since row 0 is read below.
        Screens.await("the events", () -> hub.getChildFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof EventsFragment && Screens.find(f.requireView(), RecyclerView.class).getChildCount() > 0));
        RecyclerView list = hub.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof EventsFragment)
                .findFirst().map(f -> Screens.find(f.requireView(), RecyclerView.class)).orElseThrow();
        // Runs main-looper tasks due within the next 100 ms before the first row is bound and
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DetailRowBinding row = DetailRowBinding.bind(list.getChildAt(0));
        String off = list.getContext().getString(StringResourceIds.reminderOff);
        String on = list.getContext().getString(StringResourceIds.reminderOn);
        assertEquals(off, row.label2.getText().toString());

        Screens.touch(row.label4);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Builds the expected dialog text: the reminder message format with the event title in
        // double quotes as its argument.
        String question = String.format(list.getContext().getString(StringResourceIds.reminderDialogMessage), "\"" + row.label4.getText() + "\"");
        assertTrue("the offer to add the event to the calendar", offer != null && offer.isShowing()
                && Screens.texts(offer.getWindow().getDecorView()).contains(question));
        Screens.touch(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.await("the reminder on", () -> on.equals(DetailRowBinding.bind(list.getChildAt(0)).label2.getText().toString()));
        // Confirming the dialog leaves exactly one event in the provider.
        assertEquals(1, CalendarHelperTest.Calendar.events.size());

        // No dialog is confirmed for removal. Position 0 is bound afresh on each read, so every
        // check sees the view currently in that slot.
        Screens.touch(DetailRowBinding.bind(list.getChildAt(0)).label4);
        Screens.await("the reminder off", () -> off.equals(DetailRowBinding.bind(list.getChildAt(0)).label2.getText().toString()));
        assertEquals(0, CalendarHelperTest.Calendar.events.size());
    }
}
