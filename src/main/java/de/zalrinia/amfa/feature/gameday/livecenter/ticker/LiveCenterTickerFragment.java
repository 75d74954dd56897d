/*
 * Lists ticker events in a vertical RecyclerView, with a countdown entry pinned to the top while
 * it has not elapsed. updateEvents rebuilds the whole list from the ticker service. Bus events
 * trigger a rebuild, a clear, or a rebuild that may scroll to the top. The adapter receives this
 * fragment as its RefreshListener and can ask for the countdown to be dropped. Bus registration
 * lasts from onResume to onPause.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.ticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.listener.RefreshListener;
import de.zalrinia.amfa.common.networking.events.GameRefreshRequest;
import de.zalrinia.amfa.common.networking.events.GamesClearedEvent;
import de.zalrinia.amfa.common.networking.events.TickerStoredEvent;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.TickerEventAdapter;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.RecyclerViewBinding2;

import java.util.List;

public class LiveCenterTickerFragment extends BaseFragment implements RefreshListener {

	private TickerEventAdapter adapter;
	private RecyclerViewBinding2 binding;

	private void clearAdapter() {
		// The count is taken before clearing so the removal notice covers exactly the rows that
		// were shown.
		int count = adapter.getItemCount();
		adapter.clearItems();
		adapter.notifyItemRangeRemoved(0, count);
	}

	@SuppressLint("NotifyDataSetChanged")
	private void updateEvents(boolean notify) {
		int previousCount = adapter.getItemCount();
		List<TickerEvent> items = ServiceProvider.getTickerEventService().getAll();

		adapter.clearItems();
		TickerEvent betTickerEvent = ServiceProvider.getTickerEventService().getCountdown();
		// The countdown is only ever added here and always first, ahead of the regular events;
		// once it has elapsed it is left out.
		if (betTickerEvent != null && !betTickerEvent.isCountdownElapsed()) {
			adapter.addItem(betTickerEvent);
		}
		adapter.addAll(items);
		adapter.notifyDataSetChanged();
		if (notify && previousCount != adapter.getItemCount()) {
			binding.recyclerView.smoothScrollToPosition(0);
		}
	}

	private void setupRecyclerView() {
		adapter = new TickerEventAdapter(getActivity(), this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
		binding.recyclerView.setAdapter(adapter);
	}

	private void removeCountdown() {
		// Only index 0 is checked because updateEvents only ever puts the countdown there.
		// hasEvents guards get(0) against an empty list.
		if (adapter.hasEvents() && adapter.getItems().get(0).getType() == TickerEvent.Type.COUNTDOWN) {
			adapter.removeItem(0);
			adapter.notifyItemRemoved(0);
		}
	}

	@SuppressWarnings ("unused")
	public void onEvent(GameRefreshRequest event) {
		// Clears with a removal notice first, then rebuilds without scrolling.
		clearAdapter();
		updateEvents(false);
	}

	@SuppressWarnings ("unused")
	public void onEvent(GamesClearedEvent event) {
		if (adapter.hasEvents()) {
			clearAdapter();
		}
	}

	@Override
	public void onRefresh() {
		Activity activity = getActivity();
		// Skipped when the fragment is detached. The removal is posted to the UI thread because
		// adapter changes and notifications belong there.
		if (activity != null && isAdded()) {
			activity.runOnUiThread(this::removeCountdown);
		}
	}

	@SuppressWarnings ("unused")
	public void onEvent(TickerStoredEvent event) {
		updateEvents(true);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analyticsEnabled = false;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = RecyclerViewBinding2.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onPause() {
		// Unregisters before super.onPause, so no bus event is handled once pausing has begun.
		EventBusHelper.unregister(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBusHelper.register(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter must exist before updateEvents, which reads and fills it.
		setupRecyclerView();
		updateEvents(false);
	}
}
