/*
 * Builds a horizontal row of two text buttons in code: a like counter and a share button.
 * setTickerEvent binds an event and shows its count and colour. A tap on the like button asks
 * AdlerManager for the opposite of the current like state and sets likePending, which blocks
 * further taps. While the view is attached it is registered on the event bus, and a
 * TickerEventLiked reply flips the stored state, saves the entity and redraws. What a share tap
 * does, and whether the share button is visible, is left to the caller.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.TickerEventLiked;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.TickerEventDao;
import de.zalrinia.amfa.data.entity.TickerEvent;

/**
 * The reactions under a ticker card: the event's likes, which a tap gives or takes back through
 * the club API, and a share button.
 */
public class TickerReactionView extends LinearLayout {

    private final TextView likeButton;
    private final TextView shareButton;

    /**
     * Null until setTickerEvent is called; showLikes, toggleLike and onEvent all do nothing while
     * it is null.
     */
    @Nullable
    private TickerEvent tickerEvent;

    /** Whether this view sent a like that the server has not answered yet. */
    private boolean likePending;

    public TickerReactionView(Context context) {
        this(context, null);
    }

    public TickerReactionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of the addButton calls sets the order in the row: the like button first, the
        // share button after it.
        likeButton = addButton(context);
        shareButton = addButton(context);
        shareButton.setText(StringResourceIds.tickerShare);
        likeButton.setOnClickListener(view -> toggleLike());
    }

    private TextView addButton(Context context) {
        TextView button = new TextView(context);
        // Eight density-independent pixels turned into pixels and truncated by the cast; at
        // density 2.0 that is 16 px on every side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setTickerEvent(TickerEvent tickerEvent) {
        this.tickerEvent = tickerEvent;
        // Cleared when a new event is bound, so a reply to a request sent for the previous event
        // is ignored instead of being applied to this one.
        likePending = false;
        showLikes();
    }

    public void setShareClickListener(View.OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }

    public void setShareButtonVisibility(int visibility) {
        shareButton.setVisibility(visibility);
    }

    private void showLikes() {
        if (tickerEvent == null) {
            return;
        }
        // The count is filled into the string resource; the colour marks whether the user has
        // already liked the event.
        likeButton.setText(getContext().getString(StringResourceIds.tickerLikeCount, tickerEvent.getLikeCount()));
        likeButton.setTextColor(ContextCompat.getColor(getContext(),
                tickerEvent.hasLiked() ? ColorIds.tickerLiked : ColorIds.tickerText));
    }

    private void toggleLike() {
        // Only one request can be outstanding, so taps are ignored until a reply arrives; the
        // request asks for the opposite of the current hasLiked.
        if (tickerEvent != null && !likePending) {
            likePending = true;
            AdlerManager.instance.likeTickerEvent(tickerEvent, !tickerEvent.hasLiked());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription follows window attachment, so a detached view receives no events and
        // stays in pending state until it is attached again or rebound.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusHelper.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The server took this view's like or unlike: the stored event follows, then the view.
     */
    public void onEvent(TickerEventLiked event) {
        // Acts only when this view has a request outstanding; the posted event's fields are not
        // read.
        if (tickerEvent == null || !likePending) {
            return;
        }
        likePending = false;
        // Applies the flip that was requested: hasLiked false with a count of 4 becomes true with
        // 5; unliking at a count of 0 stays at 0 because of Math.max.
        boolean liked = !tickerEvent.hasLiked();
        tickerEvent.setHasLiked(liked);
        tickerEvent.setLikeCount(Math.max(0, tickerEvent.getLikeCount() + (liked ? 1 : -1)));
        // Saved so that the stored copy matches what the view shows from now on.
        TickerEventDao.getInstance().save(tickerEvent);
        // post queues showLikes on the view's message queue, so the text and colour change runs on
        // the UI thread whichever thread delivered the event.
        post(this::showLikes);
    }
}
