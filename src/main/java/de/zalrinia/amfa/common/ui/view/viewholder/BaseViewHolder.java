/*
 * Base for list view holders that each bind one element of type T. It keeps the item view's
 * Context so subclasses can resolve strings and colors without passing the context around.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final View view;
    private final Context context;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
        this.context = view.getContext();
    }

    public abstract void bind(T element);

    protected Context getContext() {
        return this.context;
    }

    protected String getString(@StringRes int stringId) {
        return context.getString(stringId);
    }
}
