/*
 * Lists stored events in a swipe-to-refresh list with sticky headers and lets the user add an
 * event to the device calendar as a reminder or remove it. Each resume shows the spinner, loads
 * events from EventDao and asks AdlerManager for fresh ones; EventListEvent reloads from the DAO
 * and EventsFailed only stops the spinner. Adding goes through a confirm dialog and a calendar
 * permission check, with pendingEvent holding the event while permissions are requested; both
 * calendar tasks run in the background and then update, save and redraw the event.
 */
package de.zalrinia.amfa.feature.team.news;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.EventListEvent;
import de.zalrinia.amfa.common.networking.events.EventsFailed;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.adapter.EventAdapter;
import de.zalrinia.amfa.common.util.ActionCallback;
import de.zalrinia.amfa.common.util.CalendarHelper;
import de.zalrinia.amfa.data.dao.EventDao;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.databinding.SwipeRefreshRecyclerBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.xrandroid.data.dao.EntityRepository;

import java.lang.ref.WeakReference;
import java.util.List;

public class EventsFragment extends MessageFragment {

    private SwipeRefreshRecyclerBinding binding;

    /**
     * Created in onCreate, so it outlives individual views; setupList attaches it to each newly
     * created RecyclerView.
     */
    private EventAdapter adapter;
    /**
     * The event whose calendar add waits on a permission answer, read back in
     * onRequestPermissionsResult.
     */
    private Event pendingEvent;

    public EventsFragment() {
        // The title is read through the application instance because the fragment is not yet
        // attached when its constructor runs, so its own getString cannot be used there.
        super(AMFAApplication.getInstance().getString(StringResourceIds.eventsTitle),
                new ToolbarConfig(
                        ToolbarBackground.RED,
                        NavigationAction.BACK
                )
        );
    }

    /**
     * Handler for the negative dialog button; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwipeRefreshRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Building the adapter here, before any view exists, lets setupList bind the same instance
        // each time the view is recreated.
        setupAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    private void setupAdapter() {
        adapter = new EventAdapter(getActivity(), this::onEventClicked);
    }

    private void setupList() {
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setPadding(0, 0, 0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        binding.recyclerView.addItemDecoration(decoration);
        // Pulling to refresh only starts a network sync; the spinner is turned off by one of the
        // onEvent handlers.
        binding.refreshLayout.setOnRefreshListener(this::syncEvents);
    }

    /**
     * Sets the flag, saves it when a DAO instance exists and redraws; with no DAO the change stays
     * only on the in-memory event.
     */
    private void setReminder(Event event) {
        event.setReminder(true);
        EntityRepository eventDao = EventDao.getInstance();
        if (eventDao != null) eventDao.save(event);
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirror of setReminder that clears the flag after the calendar entry is removed.
     */
    private void clearReminder(Event event) {
        event.setReminder(false);
        EntityRepository eventDao = EventDao.getInstance();
        if (eventDao != null) eventDao.save(event);
        adapter.notifyDataSetChanged();
    }

    private void onEventClicked(Event event) {
        // The reminder flag picks the action: no reminder opens the add dialog, an existing one
        // removes the calendar entry right away without asking.
        if (!event.isReminder()) {
            showAddDialog(event);
        } else {
            // Removal runs on the thread pool, and clearReminder runs afterwards from
            // onPostExecute on the main thread; the empty string argument is not read by the task.
            new RemoveReminderTask(event, () -> clearReminder(event)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * dialog and which are not used; the signature only matches the button listener shape.
     */
    private void confirmAddToCalendar(Event event, DialogInterface dialog, int which) {
        addWithPermission(event);
    }

    private void showAddDialog(final Event event) {
        // No dialog is shown when the fragment is detached.
        if (getContext() == null) return;
        // The headline is wrapped in quotes and put into the message format; the positive button
        // color is set after show because the dialog's buttons exist only once it is shown.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(StringResourceIds.reminderDialogTitle))
                .setMessage(String.format(getString(StringResourceIds.reminderDialogMessage), "\"" + event.getHeadline() + "\""))
                .setPositiveButton(StringResourceIds.reminderDialogConfirm, (dialog, which) -> confirmAddToCalendar(event, dialog, which))
                .setNegativeButton(StringResourceIds.cancel, EventsFragment::dismissDialog)
                .show()
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(AMFAApplication.getInstance(), ColorIds.dialogButtonText));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    private void refreshOnResume() {
        // The spinner stays on until EventListEvent or EventsFailed arrives.
        binding.refreshLayout.setRefreshing(true);
        // Stored events appear at once, before the sync started next has finished.
        loadEvents();
        syncEvents();
    }

    public void onEvent(EventListEvent event) {
        binding.refreshLayout.setRefreshing(false);
        loadEvents();
    }

    public void onEvent(EventsFailed throwable) {
        binding.refreshLayout.setRefreshing(false);
    }

    private void addWithPermission(Event event) {
        if (getContext() == null) return;
        // Both read and write calendar permissions must be granted before the event is added
        // directly.
        PermissionHelper.PermissionType[] calendarPerms = new PermissionHelper.PermissionType[]{PermissionHelper.PermissionType.CALENDAR_READ, PermissionHelper.PermissionType.CALENDAR_WRITE};
        if (PermissionHelper.getInstance().hasAllPermissions(getContext(), calendarPerms)) {
            addToCalendar(event);
        } else {
            // Parked so the add can be retried once the permission answer comes back.
            pendingEvent = event;
            PermissionHelper.getInstance().requestPermissionsFromFragment(this, calendarPerms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so any permission result with a pending event leads to the
        // retry below.
        if (getContext() == null) return;
        if (pendingEvent != null) {
            // Only CALENDAR_WRITE is checked here; addWithPermission then checks both again, so
            // with write granted but read denied the permissions are requested once more.
            if (PermissionHelper.getInstance().hasPermission(getContext(), PermissionHelper.PermissionType.CALENDAR_WRITE))
                addWithPermission(pendingEvent);
        }
    }

    private void loadEvents() {
        // Rows are ordered by the start_time column, with the flag true passed on to
        // findAllOrdered as given.
        List<Event> result = EventDao.getInstance().findAllOrdered("start_time", true);
        // A null or empty result leaves the current rows in place instead of clearing the list.
        if (result != null && !result.isEmpty()) {
            adapter.clearItems();
            adapter.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    private void syncEvents() {
        AdlerManager.instance.loadEvents();
    }

    private void addToCalendar(Event event) {
        // The context may already be null here; the task only holds it weakly and passes whatever
        // context.get() returns to CalendarHelper.
        new AddToCalendarTask(getContext(), event, () -> setReminder(event)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * The String parameter is not read and the String result is always null; only the completion
     * callback matters.
     */
    private static class AddToCalendarTask extends AsyncTask<String, Void, String> {

        /**
         * A weak reference keeps the running background task from holding the context alive.
         */
        private final WeakReference<Context> context;
        private final ActionCallback callback;
        private final Event event;

        @Override
        protected String doInBackground(String... strings) {
            CalendarHelper.addEventToCalendar(context.get(), event);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the main thread, so the callback may touch the adapter.
            callback.onAction();
        }

        private AddToCalendarTask(Context context, Event event, ActionCallback callback) {
            this.context = new WeakReference<>(context);
            this.event = event;
            this.callback = callback;
        }
    }

    private static class RemoveReminderTask extends AsyncTask<String, Void, String> {

        private final ActionCallback callback;
        private final Event event;

        @Override
        protected String doInBackground(String... strings) {
            // Removes the calendar entry by the id stored on the event.
            CalendarHelper.removeEntryFromCalendar(event.getCalendarEventId());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            callback.onAction();
        }

        private RemoveReminderTask(Event event, ActionCallback callback) {
            this.event = event;
            this.callback = callback;
        }
    }
}
