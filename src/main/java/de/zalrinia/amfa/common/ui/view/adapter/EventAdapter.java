/*
 * Lists events in one view type and groups them under sticky date headers. getHeaderId gives every
 * event on the same short-formatted start date one id, and the headers library then binds a
 * weekday-and-date label for each group. Each row shows the headline, the content, the reminder
 * state and, when the event asks for it, a start or start-end time. Tapping a row's header area
 * reports the bound event to the EventClickListener passed to the constructor.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.databinding.DetailRowBinding;

import java.util.Locale;

public class EventAdapter extends EntityListAdapter<Event, RecyclerView.ViewHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

	/**
	 * Receives every row click; it is set once in the constructor and never replaced.
	 */
	private final EventClickListener listener;

	public EventAdapter(Context context, EventClickListener listener) {
		super(context);
		this.listener = listener;
	}

	private void notifyEventClicked(Event event, View v) {
		this.listener.onEventClicked(event);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.stickyHeader, parent, false);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextView headerText = (TextView) holder.itemView;
		// The header text is the localized weekday name, a comma, then the short date, both taken
		// from the start time of the first event in the group.
		headerText.setText(String.format(Locale.getDefault(), "%s, %s", getItem(position).getStartTime().dayOfWeek().getAsText(),
				org.joda.time.format.DateTimeFormat.shortDate().print(getItem(position).getStartTime())));
	}

	@Override
	public long getHeaderId(int position) {
		// Events on the same formatted date share one header
		String s = org.joda.time.format.DateTimeFormat.shortDate().print(getItem(position).getStartTime());
		// Builds a 31-based polynomial hash over the date string, wrapping silently on overflow;
		// equal dates always give equal ids. For the string "ab" it runs 7*31+97=314, then
		// 314*31+98=9832.
		long hash = 7;
		for (int i = 0; i < s.length(); i++) {
			hash = hash * 31 + s.charAt(i);
		}
		return hash;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		EventViewHolder viewHolder = (EventViewHolder) holder;
		Event event = getItem(position);
		// The listener is set again on every bind because holders are recycled, so the lambda has
		// to capture the event now at this position.
		viewHolder.binding.headerLayout.setOnClickListener(v -> notifyEventClicked(event, v));

		viewHolder.binding.label4.setText(event.getHeadline());
		viewHolder.binding.label1.setText(event.getContent());

		// Both branches set text, colour and icon visibility, so a recycled row never keeps the
		// reminder look of the event it showed before.
		if (event.isReminder()) {
			viewHolder.binding.label2.setText(AMFAApplication.getInstance().getString(StringResourceIds.reminderOn));
			viewHolder.binding.label2.setTextColor(ContextCompat.getColor(getContext(), ColorIds.reminderOnText));
			viewHolder.binding.imageView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding.label2.setText(AMFAApplication.getInstance().getString(StringResourceIds.reminderOff));
			viewHolder.binding.label2.setTextColor(ContextCompat.getColor(getContext(), ColorIds.reminderOffText));
			viewHolder.binding.imageView.setVisibility(View.GONE);
		}

		if (event.isShowTime()) {
			viewHolder.binding.footerLayout.setVisibility(View.VISIBLE);
			String startTime;
			// A start on the full hour prints only the hour, so 19:00 becomes "19", while 19:30
			// becomes "19:30".
			if (event.getStartTime().getMinuteOfHour() == 0) {
				startTime = String.valueOf(event.getStartTime().getHourOfDay());
			} else {
				startTime = String.format("%d:%02d", event.getStartTime().getHourOfDay(), event.getStartTime().getMinuteOfHour())
						.replace(":00", "");
			}
			// A null end time or one at epoch millisecond 0 counts as no end time, and only the
			// start is shown.
			if (event.getEndTime() != null && event.getEndTime().getMillis() != 0) {
				// For the end time the ":00" replace trims full hours, so a 19:00 start with a
				// 21:30 end reads "19-21:30" and a 21:00 end reads "19-21", each followed by the
				// time suffix.
				String endTime = String.format("%d:%02d", event.getEndTime().getHourOfDay(),
						event.getEndTime().getMinuteOfHour()).replace(":00", "");
				viewHolder.binding.label3.setText(String.format(Locale.getDefault(), "%s-%s %s", startTime, endTime,
						getContext().getString(StringResourceIds.timeSuffix)));
			} else {
				viewHolder.binding.label3.setText(String.format(Locale.getDefault(), "%s %s", startTime,
						getContext().getString(StringResourceIds.timeSuffix)));
			}
		} else {
			// Hiding the footer here clears a time row left on a recycled holder.
			viewHolder.binding.footerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same detail-row layout, so one view type is enough.
		return 0;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		DetailRowBinding binding = DetailRowBinding.inflate(LayoutInflater.from(getContext()), parent, false);
		return new EventViewHolder(binding);
	}

	/**
	 * Holds the generated binding so onBindViewHolder can reach the labels, layouts and image
	 * without looking up views.
	 */
	public static class EventViewHolder extends RecyclerView.ViewHolder {
		public final DetailRowBinding binding;

		EventViewHolder(DetailRowBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	public interface EventClickListener {
		void onEventClicked(Event event);
	}

}
