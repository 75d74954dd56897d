/*
 * Lists events in a RecyclerView and reports taps on a row's add area to an OnEventClickListener.
 * onBindViewHolder fills each row's title, description, reminder state and optional time range,
 * and stores the Event in its holder so the click listener can hand it back later. Sticky header
 * ids and header text both come from the item's start time, the ids from a hash of the string
 * a_2.i().g returns for it.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.Event;

import stickyheaders.StickyHeaderAdapter;

import recycler.ItemAdapter;

import org.joda.time.format.a_2;

public class EventListAdapter extends ItemAdapter<Event, RecyclerView.ViewHolder> implements
        StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private final OnEventClickListener listener;

    public EventListAdapter(Context context, OnEventClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_header, parent, false);

        return new RecyclerView.ViewHolder(view) {};
    }

    /**
     * The header layout's root is cast straight to TextView, so list_item_header must have a
     * TextView as its root; the text joins getStartTime().N().c() and the a_2.i().g string with a
     * comma.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.format("%s, %s",
                getItem(position).getStartTime().N().c(),
                a_2.i().g(getItem(position).getStartTime())));
    }

    @Override
    public long getHeaderId(int position) {
        String dayOfWeek = a_2.i().g(getItem(position).getStartTime());

        // hash of the formatted start date, used as header id
        long hash = 7;
        // Folds the characters into a polynomial hash starting at 7, so equal strings give equal
        // ids: for "ab", 7*31+97 = 314, then 314*31+98 = 9832. Long arithmetic wraps on overflow,
        // so long strings still yield an id.
        for (int i = 0; i < dayOfWeek.length(); i++) {
            hash = hash * 31 + dayOfWeek.charAt(i);
        }
        return hash;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because getItemViewType returns 0 for every position and
        // onCreateViewHolder creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        Event event = getItem(i);
        // Holders are reused across positions, so the event must be replaced on every bind or a
        // later tap would report the previously bound event.
        holder.setEvent(event);
        holder.title.setText(event.getHeadline());
        holder.description.setText(event.getContent());

        if (event.isReminder()) {
            holder.reminderText.setText(AMFAApplication.getInstance().getString(R.string.reminded_event));
            holder.reminderText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            holder.checkedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.reminderText.setText(AMFAApplication.getInstance().getString(R.string.remind_event_question));
            holder.reminderText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            holder.checkedImageView.setVisibility(View.GONE);
        }

        if (event.isShowTime()) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            String startTime;

            // When B() is 0 only A() is printed, for example A()=19 gives "19"; otherwise both are
            // joined as %d:%02d, so A()=19 and B()=5 give "19:05".
            if (event.getStartTime().B() == 0) {
                startTime = String.valueOf(event.getStartTime().A());
            } else {
                startTime = String
                        .format("%d:%02d", event.getStartTime().A(), event.getStartTime().B()).
                                replace(":00", "");
            }

            // A null end time, or one whose getMillis() is 0, shows only the start; otherwise the
            // end is formatted the same way with :00 stripped, so a start of 19:30 and an end with
            // A()=22, B()=0 read "19:30-22" followed by the oclock string.
            if(event.getEndTime() != null && event.getEndTime().getMillis() != 0) {
                String endTime = String.format("%d:%02d", event.getEndTime().A(),
                        event.getEndTime().B()).replace(":00", "");
                holder.time.setText(String.format("%s-%s %s", startTime, endTime,
                        getContext().getString(R.string.oclock)));
            } else {
                holder.time.setText(String.format("%s %s", startTime,
                        getContext().getString(R.string.oclock)));
            }
        } else {
            holder.timeLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_event, viewGroup, false), listener);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.event_title)
        public TypefaceTextView title;
        @InjectView(R.id.event_description)
        public TypefaceTextView description;
        @InjectView(R.id.event_checked_image_view)
        public ImageView checkedImageView;
        @InjectView(R.id.event_time_layout)
        public LinearLayout timeLayout;
        @InjectView(R.id.event_add_layout)
        public LinearLayout addLayout;
        @InjectView(R.id.event_reminder_text)
        public TypefaceTextView reminderText;
        @InjectView(R.id.event_time_text)
        public TypefaceTextView time;

        private Event event;

        ViewHolder(View view, final OnEventClickListener listener) {
            super(view);
            ButterKnife.inject(this, view);
            // Registered after inject, because addLayout is null until the injector fills it;
            // before the first bind the stored event is still null.
            addLayout.setOnClickListener(v -> notifyClicked(listener, v));
        }

        private void setEvent(Event event) {
            this.event = event;
        }

        private void notifyClicked(OnEventClickListener listener, View view) {
            listener.onEventClicked(event);
        }
    }

    public interface OnEventClickListener {
        void onEventClicked(Event event);
    }

}
