/*
 * Abstract RecyclerView holder for ticker rows that keeps the item view's Context and the event
 * that subclasses store when bind is called.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.data.entity.TickerEvent;

public abstract class BaseTickerViewHolder extends RecyclerView.ViewHolder {

    protected final Context context;
    protected TickerEvent event;

    public BaseTickerViewHolder(View view) {
        super(view);
        this.context = view.getContext();
    }

    public abstract void bind(TickerEvent event);

}
