/*
 * Shows ticker events in a RecyclerView with one extra trailing row. getItemCount reports one more
 * than the stored events, and getItemViewType gives that last position the END type while mapping
 * each event's type to a view type. onCreateViewHolder turns the view type back into a card holder
 * by enum ordinal. Only the countdown holder receives the refresh listener.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.listener.RefreshListener;
import de.zalrinia.amfa.common.ui.view.viewholder.BaseTickerViewHolder;
import de.zalrinia.amfa.common.ui.view.viewholder.TickerBannerViewHolder;
import de.zalrinia.amfa.common.ui.view.viewholder.TickerCountdownViewHolder;
import de.zalrinia.amfa.common.ui.view.viewholder.TickerEmptyViewHolder;
import de.zalrinia.amfa.common.ui.view.viewholder.TickerEventViewHolder;
import de.zalrinia.amfa.common.ui.view.viewholder.TickerInfoViewHolder;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.CardButtonListBinding;
import de.zalrinia.amfa.databinding.CardItemBinding;
import de.zalrinia.amfa.databinding.SingleLayoutBinding;
import de.zalrinia.amfa.databinding.TextCardLayoutBinding;
import de.zalrinia.amfa.databinding.TickerCardBinding;

/**
 * Adapter for displaying ticker events in a list.
 */
public class TickerEventAdapter extends EntityListAdapter<TickerEvent, BaseTickerViewHolder> {

    private final RefreshListener listener;

    /**
     * Ordinals are the view-type ints; EVENT is 0, which is also the fallback for events with no
     * type or an unmatched one.
     */
    private enum ItemViewType {
        EVENT,
        INFO,
        ADVERTISEMENT,
        COUNTDOWN,
        END
    }

    public TickerEventAdapter(Context context, RefreshListener refreshListener) {
        super(context);

        this.listener = refreshListener;
    }

    @Override
    public int getItemCount() {
        // The extra position is the END row, while super.getItemCount gives the real event count.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares with super.getItemCount because this class's count includes END; with 3 events,
        // positions 0 to 2 are events and position 3 is END.
        if (position == super.getItemCount()) {
            return ItemViewType.END.ordinal();
        } else {
            if (getItem(position).getType() != null) {
                switch (getItem(position).getType()) {
                    case GOAL:
                    case PENALTY:
                        return ItemViewType.EVENT.ordinal();
                    case COMMENT:
                        return ItemViewType.INFO.ordinal();
                    case ADVERTISEMENT:
                        return ItemViewType.ADVERTISEMENT.ordinal();
                    case COUNTDOWN:
                        return ItemViewType.COUNTDOWN.ordinal();
                    default:
                        break;
                }
            }
        }

        // A null or unlisted type falls through to 0, EVENT's ordinal, so it gets the event card.
        return 0;
    }

    public boolean hasEvents() {
        // True once there is anything besides the END row, meaning at least one stored event.
        return getItemCount() > 1;
    }

    @Override
    public void onBindViewHolder(BaseTickerViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of position. Both the END row and
        // NO_POSITION, which is -1, make getItem return null, so bind then receives null.
        holder.bind(getItem(holder.getBindingAdapterPosition()));
    }

    @NonNull
    @Override
    public BaseTickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Indexing values by viewType relies on view types being the ordinals returned by
        // getItemViewType.
        switch (ItemViewType.values()[viewType]) {
            case EVENT:
                return new TickerEventViewHolder(CardItemBinding.inflate(inflater, parent, false));
            case INFO:
                return new TickerInfoViewHolder(TickerCardBinding.inflate(inflater, parent, false));
            case COUNTDOWN:
                return new TickerCountdownViewHolder(TextCardLayoutBinding.inflate(inflater, parent, false), listener);
            case ADVERTISEMENT:
                return new TickerBannerViewHolder(CardButtonListBinding.inflate(inflater, parent, false));
            // END and any other type get the empty holder.
            case END:
            default:
                return new TickerEmptyViewHolder(SingleLayoutBinding.inflate(inflater, parent, false));
        }
    }

}
